/*
 * Shows the pass code settings screen and binds the activity-scoped SettingsViewModel2 into the
 * layout as its settings variable, so the toggle state is shared with other screens of the same
 * activity. If the fragment has no activity in onCreate, the shared model stays null and the
 * layout is bound to null.
 */
package com.velsazo.mijnstucommapp.controller.screens.passcode.passcode_settings;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.velsazo.mijnstucommapp.basescreen.BaseFragment;
import com.velsazo.mijnstucommapp.settings.SettingsViewModel2;
import com.velsazo.mijnstucommapp.databinding.PasscodeSettingsBinding;
import com.velsazo.mijntio.R;

public class SettingsPassCodeFragment extends BaseFragment<PasscodeSettingsBinding, SettingsPassCodeViewModel> {
    private SettingsViewModel2 sharedViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.passcode_fragment_settings;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            // Passing the activity rather than this scopes the ViewModel to the activity, so every
            // fragment that asks for it the same way gets the same instance.
            sharedViewModel = new ViewModelProvider(this.getActivity()).get(SettingsViewModel2.class);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.setSettings(sharedViewModel);
    }
}
