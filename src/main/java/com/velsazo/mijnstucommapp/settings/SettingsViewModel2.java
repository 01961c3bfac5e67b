package com.velsazo.mijnstucommapp.settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.velsazo.mijnstucommapp.util.PasscodeUtils;

public class SettingsViewModel2 extends ViewModel {
    /**
     * Starts with whether a passcode is set. Can be overwritten through
     * {@link SettingsViewModel2#setPrimaryFlag(boolean)}.
     */
    private final MutableLiveData<Boolean> primaryFlag = new MutableLiveData<>();
    /**
     * Whether fingerprint unlock is available and a passcode is set.
     */
    private final MutableLiveData<Boolean> derivedFlag = new MutableLiveData<>();

    public SettingsViewModel2() {
        primaryFlag.setValue(PasscodeUtils.hasPassCode());
        // derivedFlag keeps only the value from construction; getDerivedFlag does not read it but
        // checks the passcode and fingerprint state again.
        derivedFlag.setValue(computeFlag());
    }

    private boolean computeFlag() {
        return PasscodeUtils.isFingerPrintAvailable() && PasscodeUtils.hasPassCode();
    }

    /**
     * @return the primaryFlag live data.
     */
    public LiveData<Boolean> getPrimaryFlag() {
        return primaryFlag;
    }

    /**
     * Manually sets the state.
     * @param value some new state
     */
    public void setPrimaryFlag(boolean value) {
        primaryFlag.setValue(value);
    }

    /**
     * @return live data that recomputes the flag whenever derivedFlag changes.
     */
    public LiveData<Boolean> getDerivedFlag() {
        // The lambda ignores its input and calls computeFlag, so each emitted value reflects the
        // state at emit time rather than the stored one.
        return Transformations.map(derivedFlag, input -> computeFlag());
    }

}
