package com.velsazo.mijnstucommapp.settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.b0;
import androidx.lifecycle.c0;
import androidx.lifecycle.t;

import com.velsazo.mijnstucommapp.util.PasscodeUtils;

public class SettingsViewModel2 extends c0 {
    /**
     * Starts with whether a passcode is set. Can be overwritten through
     * {@link SettingsViewModel2#setPrimaryFlag(boolean)}.
     */
    private final t<Boolean> primaryFlag = new t<>();
    /**
     * Whether fingerprint unlock is available and a passcode is set.
     */
    private final t<Boolean> derivedFlag = new t<>();

    public SettingsViewModel2() {
        primaryFlag.m(PasscodeUtils.hasPassCode());
        // derivedFlag keeps only the value from construction; getDerivedFlag does not read it but
        // checks the passcode and fingerprint state again.
        derivedFlag.m(computeFlag());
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
        primaryFlag.m(value);
    }

    /**
     * @return live data that recomputes the flag whenever derivedFlag changes.
     */
    public LiveData<Boolean> getDerivedFlag() {
        // The lambda ignores its input and calls computeFlag, so each emitted value reflects the
        // state at emit time rather than the stored one.
        return b0.a(derivedFlag, input -> computeFlag());
    }

}
