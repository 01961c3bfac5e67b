/*
 * Runs the startup lock screen. It offers a biometric prompt when the view model's hasPassCode
 * reports true, and otherwise falls back to typing a four-digit PIN on the soft keyboard. The view
 * model holds the state and fires events. observeViewModel, called from onCreate, routes each
 * event to one view method here: fill dots, reset dots, shake, show the keyboard, slide the card,
 * or finish. Because setupBiometricPrompt must run before onResume calls showBiometricPrompt,
 * onCreate builds the prompt first. The back button does not close the screen; it hands off to the
 * view model's refresh instead.
 */
package com.velsazo.mijnstucommapp.controller.screens.passcode.passcode_enter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.velsazo.mijnstucommapp.basescreen.BaseActivity;
import com.velsazo.mijnstucommapp.databinding.ActivityPassCodeBinding;
import com.velsazo.mijnstucommapp.util.UiUtils;
import com.velsazo.mijntio.R;

import java.util.concurrent.Executor;

public class PassCodeStartupActivity extends BaseActivity<ActivityPassCodeBinding, PassCodeStartupViewModel> {
    BiometricPrompt.PromptInfo promptInfo;
    BiometricPrompt biometricPrompt;

    /**
     * Greys out the first four children of dotsContainer and empties the PIN field. The container
     * must hold at least four ImageView children at indices 0–3, or the cast or the access fails.
     */
    private void resetPasscodeDots() {
        for(int i = 0; i < 4; i++) {
            ImageView circle = (ImageView) binding.dotsContainer.getChildAt(i);
            circle.setImageResource(R.drawable.ic_pass_code_circle_grey);
        }

        binding.pinInput.setText("");
    }

    /**
     * Colours dots with an index below newInputLength blue and the rest grey. For example, a
     * length of 2 makes dots 0 and 1 blue and dots 2 and 3 grey. A length of 0 makes all four
     * grey, and anything of 4 or more makes all four blue.
     */
    private void updatePasscodeDots(int newInputLength) {
        for(int i = 0; i < 4; i++) {
            ImageView circle = (ImageView) binding.dotsContainer.getChildAt(i);
            if(i < newInputLength) {
                circle.setImageResource(R.drawable.ic_pass_code_circle_blue);
            } else {
                circle.setImageResource(R.drawable.ic_pass_code_circle_grey);
            }
        }
    }

    /**
     * Besides hiding the keyboard now, this sets the window mode to always hidden, which undoes
     * the always-visible mode that showKeyboard set.
     */
    private void hideKeyboard() {
        UiUtils.hideKeyboard(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Builds the prompt once, in onCreate. Callbacks run on the executor returned by
     * ContextCompat.getMainExecutor. Success goes through navigateToMain, which unlocks and finishes this
     * screen.
     */
    private void setupBiometricPrompt() {
        Executor executor = ContextCompat.getMainExecutor(this);
        biometricPrompt = new BiometricPrompt(PassCodeStartupActivity.this,
                executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // Only the three cancel-type errors fall back to PIN entry. Any other error code
                // leaves the screen as it is, with no keyboard raised.
                if (errorCode == BiometricPrompt.ERROR_USER_CANCELED
                        || errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON
                        || errorCode == BiometricPrompt.ERROR_CANCELED) {
                    showKeyboard();
                }
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                viewModel.navigateToMain();
            }
        });

        BiometricPrompt.PromptInfo.Builder promptInfoBuilder = new BiometricPrompt.PromptInfo.Builder();
        promptInfoBuilder.setTitle(getString(R.string.fingerprint_dialog_title));
        // PromptInfo.Builder.build() throws unless a negative button text is set when device
        // credentials are not allowed, so this line is required.
        promptInfoBuilder.setNegativeButtonText(getString(android.R.string.cancel));

        promptInfo = promptInfoBuilder.build();
    }

    /**
     * These observers use the activity as lifecycle owner, so they only receive values between
     * onStart and onStop. The view model sets cardHidden to true in its constructor, so the first
     * delivery on start is moveCard(true).
     */
    private void observeViewModel() {
        viewModel.enteredDigitCount.observe(this, newInputLength -> updatePasscodeDots(newInputLength));
        viewModel.finishEvent.observe(this, v -> finish());
        viewModel.resetDotsEvent.observe(this, v -> resetPasscodeDots());
        viewModel.showKeyboardEvent.observe(this, v -> showKeyboard());
        viewModel.cardHidden.observe(this, this::moveCard);
        viewModel.wrongPinEvent.observe(this, v -> shakePasscodeDots());
    }

    /**
     * Requires setupBiometricPrompt to have run, because biometricPrompt and promptInfo stay null
     * until then.
     */
    private void showBiometricPrompt() {
        biometricPrompt.authenticate(promptInfo);
    }

    /**
     * Focuses pinInput before asking the input method to show, because showSoftInput targets the
     * focused view. SHOW_FORCED keeps the keyboard up until it is explicitly hidden, which onStop
     * does through hideKeyboard.
     */
    private void showKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        binding.pinInput.requestFocus();

        InputMethodManager imm = (InputMethodManager) this.getApplicationContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        if(imm != null) {
            imm.showSoftInput(binding.pinInput, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Shakes the whole dots row as one unit with the shake animation resource.
     */
    private void shakePasscodeDots() {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        binding.dotsContainer.startAnimation(shake);
    }

    /**
     * Measures the card at the parent width minus its side margins, with unbounded height.
     * Math.max keeps that width from going negative when the margins exceed it. Hiding shifts the
     * card up by its height plus half the gap between cards. For example, a measured height of 400
     * px and a gap of 16 px gives translationY -416, and showing returns it to 0, animated over
     * 325 ms.
     */
    private void moveCard(boolean isCardHidden) {
        // The first call comes from onStart, before layout, when the parent has no width yet; the
        // screen width stands in for it then.
        int parentWidth = ((View) binding.pinCard.getParent()).getWidth();
        if (parentWidth == 0) {
            parentWidth = getResources().getDisplayMetrics().widthPixels;
        }
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) binding.pinCard.getLayoutParams();
        binding.pinCard.measure(
                View.MeasureSpec.makeMeasureSpec(Math.max(0, parentWidth - margins.leftMargin - margins.rightMargin), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        final float pinCardHeight =  binding.pinCard.getMeasuredHeight()
                + getResources().getDimension(R.dimen.vertical_margin_half_between_cards);

        float toYPosition =  isCardHidden ? -pinCardHeight : 0f;

        binding.pinCard.animate()
                .translationY(toYPosition)
                .setDuration(325)
                .start();
    }

    /**
     * Leaves super.onBackPressed() uncalled, so the activity stays open. The view model's refresh
     * brings the card back and either shows a message or runs the base refresh.
     */
    @Override
    public void onBackPressed() {
        viewModel.refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupBiometricPrompt();
        observeViewModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume prompts again, so returning from the background or from the biometric dialog
        // re-runs this choice between prompt and keyboard.
        viewModel.registerScreen(getLocalClassName(), "PassCodeStartup");

        if(viewModel.hasPassCode()) {
            showBiometricPrompt();
        } else {
            showKeyboard();
        }
    }

    @Override
    protected void onStop() {
        // Hides the keyboard here because showKeyboard forced it open and the window mode would
        // otherwise keep it visible.
        super.onStop();
        hideKeyboard();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.passcode_activity;
    }

}
