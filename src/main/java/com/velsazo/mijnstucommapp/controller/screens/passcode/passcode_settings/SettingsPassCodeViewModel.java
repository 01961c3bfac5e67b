/*
 * Manages the pass code on/off setting. passCodeEnabled starts from the fingerprint flag and
 * changes only through enablePassCode and disablePassCode. Toggling on opens the pass code screen
 * in new mode only when no pass code exists. Toggling off opens it in remove mode when one exists
 * and always clears the flag. Every toggle is reported to analytics with its new value.
 */
package com.velsazo.mijnstucommapp.controller.screens.passcode.passcode_settings;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.velsazo.mijnstucommapp.controller.screens.passcode.passcode_crud.PassCodeAction;
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.util.PasscodeUtils;
import com.velsazo.mijntio.R;

public class SettingsPassCodeViewModel extends BaseViewModel {
    public final MutableLiveData<Boolean> passCodeEnabled = new MutableLiveData<>();

    public SettingsPassCodeViewModel() {
        passCodeEnabled.setValue(PasscodeUtils.isFingerPrintEnabled());
    }

    /**
     * disablePassCode runs whether or not navigation happened, so the flag goes off before the
     * removal screen has finished.
     */
    private void removePassCode() {
        if (PasscodeUtils.hasPassCode()) {
            navigateToScreen(R.id.action_PasscodeSettings_to_Passcode, false, "passCode", PassCodeAction.REMOVE_PASS_CODE);
        }

        disablePassCode();
    }

    /**
     * Leaves the enabled flag alone. Turning it on is left to setPassCodeEnabled.
     */
    private void addPassCode() {
        if (!PasscodeUtils.hasPassCode()) {
            navigateToScreen(R.id.action_PasscodeSettings_to_Passcode, false, "passCode", PassCodeAction.NEW_PASS_CODE);
        }
    }

    private void disablePassCode() {
        PasscodeUtils.disableFingerPrint2();
        passCodeEnabled.setValue(false);
    }

    private void enablePassCode() {
        PasscodeUtils.enableFingerPrint2();
        passCodeEnabled.setValue(true);
    }

    /**
     * Does nothing when no pass code is stored.
     */
    public void editPassCode()
    {
        if (PasscodeUtils.hasPassCode()) {
            navigateToScreen(R.id.action_PasscodeSettings_to_Passcode, false, "passCode", PassCodeAction.EDIT_PASS_CODE);
        }
    }

    /**
     * Sets the stored flag and the LiveData together, without any navigation.
     */
    public void setPassCodeEnabled(boolean enabled) {
        if (enabled) {
            enablePassCode();
        } else {
            disablePassCode();
        }
    }

    public void onPassCodeToggled(boolean enabled) {
        Bundle bundle = new Bundle();

        if (enabled) {
            bundle.putBoolean("enabled", true);
            addPassCode();
        } else {
            bundle.putBoolean("enabled", false);
            removePassCode();
        }

        // Tracks the toggle after the add or remove step, with the "enabled" extra matching the
        // requested value.
        screenRouter.trackEvent("passcode_toggled", bundle);

    }
}
