/*
 * Shows the four-digit pass code entry screen and reflects the state of PassCodeViewModel in the
 * UI. The fragment observes the model's pin length and events to fill or clear four dots, shake
 * them on a wrong code, raise the keyboard on each refresh and update a flag on an activity-scoped
 * SettingsViewModel2 when the stored code changes. The action to perform comes from the "passCode"
 * argument, read after the observers are attached.
 */
package com.velsazo.mijnstucommapp.controller.screens.passcode.passcode_crud;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import com.velsazo.mijnstucommapp.basescreen.BaseFragment;
import com.velsazo.mijnstucommapp.settings.SettingsViewModel2;
import com.velsazo.mijnstucommapp.databinding.PassCodeBinding;
import com.velsazo.mijnstucommapp.util.PasscodeUtils;
import com.velsazo.mijnstucommapp.util.UiUtils;
import com.velsazo.mijntio.R;

public class PassCodeFragment extends BaseFragment<PassCodeBinding, PassCodeViewModel> {

    private SettingsViewModel2 sharedViewModel;

    private void submitSharedPassCode() {
        // The flag mirrors whether a pass code is now stored, written to the activity-scoped
        // model.
        sharedViewModel.setPrimaryFlag(PasscodeUtils.hasPassCode());
    }

    private void readPassCodeArgument() {
        // Without arguments or a "passCode" entry no action is set, and the view model then
        // ignores completed entries.
        if (getArguments() != null && getArguments().containsKey("passCode")) {
            PassCodeAction action = (PassCodeAction) getArguments().getSerializable("passCode");
            viewModel.setPassCodeAction(action);
        }
    }

    private void observeViewModel() {

        viewModel.refreshEvent.observe(getViewLifecycleOwner(), firstShow -> showKeyboard());
        viewModel.pinLength.observe(getViewLifecycleOwner(), this::updatePinDots);
        viewModel.clearPinEvent.observe(getViewLifecycleOwner(), event -> resetPinDots());
        viewModel.passCodeChangedEvent.observe(getViewLifecycleOwner(), event -> submitSharedPassCode());
        viewModel.wrongCodeEvent.observe(getViewLifecycleOwner(), event -> shakePinDots());
    }


    //PASSCODE DOTS ANIMATION
    //######################//

    private void resetPinDots() {
        // Assumes the first four children of binding.dotsContainer are ImageViews.
        for (int i = 0; i < 4; i++) {
            ImageView view = (ImageView) binding.dotsContainer.getChildAt(i);
            view.setImageResource(R.drawable.ic_pass_code_circle_grey);
        }
        binding.pinInput.setText("");
    }

    private void updatePinDots(int pinLength) {
        // Example: pinLength 2 turns dots 0 and 1 blue and leaves dots 2 and 3 grey; a length of 0
        // greys all four.
        for (int i = 0; i < 4; i++) {
            ImageView view = (ImageView) binding.dotsContainer.getChildAt(i);
            if (i < pinLength) {
                view.setImageResource(R.drawable.ic_pass_code_circle_blue);
            } else {
                view.setImageResource(R.drawable.ic_pass_code_circle_grey);
            }
        }
    }

    private void showKeyboard() {

        // Focus goes to the pin field first, so the soft keyboard opens for that field.
        binding.pinInput.requestFocus();
        if (getContext() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(binding.pinInput, InputMethodManager.SHOW_FORCED);
            }
        }
    }

    private void shakePinDots() {
        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        binding.dotsContainer.startAnimation(shake);
    }


    //FRAGMENT LIFECYCLE
    //##################//

    @Override
    public void onResume() {
        super.onResume();
        // Each resume triggers refreshEvent, whose observer reopens the keyboard.
        viewModel.triggerRefresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending snackbar events are dropped when the screen stops.
        viewModel.snackbarEvents.clear();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.passcode_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            // Scoped to the activity, so other fragments of the same activity share this instance;
            // without an activity it stays null and null is bound.
            sharedViewModel = new ViewModelProvider(getActivity()).get(SettingsViewModel2.class);
        }
        UiUtils.attachHideKeyboardOnTouch(binding.container, getActivity());
        binding.setSharedViewModel(sharedViewModel);
        binding.pinInput.setInputType(InputType.TYPE_CLASS_NUMBER); //NUMBER only
        observeViewModel();
        readPassCodeArgument();
    }
}
