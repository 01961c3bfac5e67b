/*
 * Shows the settings screen: a list of module sections fed by the view model, plus a dropdown
 * dialog for picking the theme. Once the view exists it builds the dialog, attaches the section
 * adapter and then observes the view model. New modules refresh the adapter, a theme event opens
 * the dialog at the current mode, and a refresh event closes it and redraws the list.
 */
package com.velsazo.mijnstucommapp.controller.screens.settings.main;

import android.os.Bundle;
import android.view.View;

import com.velsazo.mijnstucommapp.basescreen.BaseFragment;
import com.velsazo.mijnstucommapp.databinding.SettingsBinding;
import com.velsazo.mijnstucommapp.util.ThemeUtils.ThemeMode;
import com.velsazo.mijnstucommapp.views.DropdownDialog;
import com.velsazo.mijntio.R;

public class SettingsFragment extends BaseFragment<SettingsBinding, SettingsViewModel> {
    private DropdownDialog<ThemeMode> themeDialog;
    private SettingsSectionAdapter adapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        themeDialog = new DropdownDialog<>(getContext());
        themeDialog.setup(viewModel.getThemeTypes(), R.layout.setting_theme_type_dropdown_dialog_list_item, viewModel);

        // The adapter must exist before observeViewModel, because adapter::updateModules is bound
        // at registration and a null adapter would throw a NullPointerException there.
        setupAdapter();
        observeViewModel();
    }

    private void setupAdapter() {
        adapter = new SettingsSectionAdapter(viewModel, getViewLifecycleOwner());
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setNestedScrollingEnabled(false);
    }

    private void observeViewModel() {
        viewModel.modules.observe(getViewLifecycleOwner(), adapter::updateModules);
        viewModel.themeChangeEvent.observe(getViewLifecycleOwner(), this::showThemeDialog);
        viewModel.refreshEvent.observe(getViewLifecycleOwner(), event -> dismissDialogAndRefresh());
    }

    private void showThemeDialog(ThemeMode themeType) {
        // The mode's id is passed as the selected position, so it has to line up with the order of
        // the list from getThemeTypes.
        themeDialog.setSelectedIndex(themeType.getId());
        themeDialog.show();
    }

    private void dismissDialogAndRefresh() {
        themeDialog.dismiss();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCustomEventReceived() {
        binding.scrollView.smoothScrollTo(0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_fragment;
    }
}
