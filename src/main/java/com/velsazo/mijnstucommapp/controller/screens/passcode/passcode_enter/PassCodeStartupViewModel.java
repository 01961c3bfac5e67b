/*
 * Holds the state and events for the startup lock screen. It counts typed digits, checks a
 * complete four-digit PIN, and on a match unlocks the app, navigates to the main screen and asks
 * the activity to finish. On a wrong PIN it fires the shake event, then resets the count and dots
 * 200 ms later. One-off signals are SingleEventLiveData fields that are fired by calling clear(),
 * and cardHidden drives the activity's card slide.
 */
package com.velsazo.mijnstucommapp.controller.screens.passcode.passcode_enter;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.resource.SingleEventLiveData;
import com.velsazo.mijnstucommapp.util.PassCodeValidator;
import com.velsazo.mijnstucommapp.util.PasscodeUtils;
import com.velsazo.mijnstucommapp.views.modal_dialog.ModalDialogData;
import com.velsazo.mijntio.R;

public class PassCodeStartupViewModel extends BaseViewModel {
    public final MutableLiveData<Integer> enteredDigitCount = new MutableLiveData<>();
    public final SingleEventLiveData<Object> wrongPinEvent = new SingleEventLiveData<>();
    public final SingleEventLiveData<Object> finishEvent = new SingleEventLiveData<>();
    public final SingleEventLiveData<Boolean> checkingPin = new SingleEventLiveData<>();
    public final SingleEventLiveData<Object> showKeyboardEvent = new SingleEventLiveData<>();
    public final SingleEventLiveData<Boolean> cardHidden = new SingleEventLiveData<>();
    public final SingleEventLiveData<Object> resetDotsEvent = new SingleEventLiveData<>();

    /**
     * Returns the fingerprint-enabled flag rather than checking whether a pass code is stored. The
     * activity uses it to choose between the biometric prompt and the keyboard.
     */
    public boolean hasPassCode() {
        return PasscodeUtils.isFingerPrintEnabled();
    }

    public PassCodeStartupViewModel() {
        checkingPin.setValue(false);
        // Starting at true makes the activity's first moveCard slide the card up out of view.
        cardHidden.setValue(true);
    }

    private void onPinRejected() {
        checkingPin.setValue(true);
        wrongPinEvent.clear();

        // The reset runs on the main looper 200 ms after the shake event, so the filled dots shake
        // before they turn grey and the field clears. checkingPin stays true after this in the
        // shown code.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            enteredDigitCount.setValue(0);
            resetDotsEvent.clear();
        }, 200);
    }

    private void checkPin(String pin) {
        if (PasscodeUtils.isPassCodeValid(pin)) {
            navigateToMain();
        } else {
            onPinRejected();
        }
    }

    @Override
    public void refresh() {
        // Sets cardHidden to false first, so the card slides back into view whichever branch runs.
        cardHidden.setValue(false);

        if (PasscodeUtils.shouldLock()) {
            messageEvents.setValue(R.string.pass_code_back_button_clicked);
        } else {
            super.refresh();
        }
    }

    public void navigateToMain() {
        // Unlocks before navigating, so the main screen is reached in the unlocked state. Then it
        // fires the snackbar and finish events.
        PasscodeUtils.unlockApp();
        navigateToScreen(R.id.Main);
        snackbarEvents.clear();
        finishEvent.clear();
    }

    public void showLogoutDialog() {
        ModalDialogData data = new ModalDialogData();
        data.setTitleResId(R.string.pass_code_logout_dialog_title);
        data.setMessageResId(R.string.pass_code_logout_dialog_description);
        data.setPositiveButtonTextResId(R.string.dialog_ok);
        data.setPositiveAction(this::navigateToSplash);
        data.setNegativeButtonTextResId(R.string.dialog_cancel);
        data.setCancelable(false);

        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", data);
    }

    public void onPinInputChanged(CharSequence text) {
        // Accepts only text that PassCodeValidator accepts, or empty text; anything else leaves
        // the digit count unchanged. For example, "12" sets the count to 2, and "1234" sets it to
        // 4 and then checks the PIN.
        if (PassCodeValidator.isValid(text.toString()) || text.toString().equals("")) {
            enteredDigitCount.setValue(text.length());

            if (text.length() == 4) {
                checkPin(text.toString());
            }
        }
    }

    public void showPinCard() {
        // Sets cardHidden to true, which moveCard turns into sliding the card up by its height,
        // and then fires the keyboard event.
        cardHidden.setValue(true);
        showKeyboardEvent.clear();
    }

    public void hidePinCard() {
        // Sets cardHidden to false, which slides the card back to translation 0, and fires a
        // snackbar event.
        cardHidden.setValue(false);
        snackbarEvents.clear();
    }

}
