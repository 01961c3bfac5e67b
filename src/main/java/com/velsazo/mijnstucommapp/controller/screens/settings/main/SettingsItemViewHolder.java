/*
 * Holds one settings section card, where the card binds the shared view model and a module, and an
 * inner list shows that module's child modules as rows. The inner adapter is created once per
 * holder and bind only swaps its items, so recycled holders reuse it.
 */
package com.velsazo.mijnstucommapp.controller.screens.settings.main;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.basescreen.GenericAdapter;
import com.velsazo.mijnstucommapp.databinding.SettingsSectionCardBinding;
import com.velsazo.mijnstucommapp.models.config.Module;
import com.velsazo.mijntio.R;

import java.util.Arrays;

public class SettingsItemViewHolder extends RecyclerView.ViewHolder {
    private final SettingsSectionCardBinding binding;

    public SettingsItemViewHolder(SettingsSectionCardBinding binding, SettingsViewModel viewModel, LifecycleOwner lifecycleOwner) {
        super(binding.getRoot());
        this.binding = binding;

        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(lifecycleOwner);

        GenericAdapter nestedAdapter = new GenericAdapter(R.layout.settings_section_row);
        // 58 is the binding variable id under which the rows receive the view model
        nestedAdapter.setExtraVariable(58, viewModel);

        binding.recyclerView.setAdapter(nestedAdapter);
        binding.recyclerView.setNestedScrollingEnabled(false);
    }

    public void bind(Module module) {
        binding.setModule(module);
        // Applies the new module at once, so a recycled card does not show the previous section's
        // data.
        binding.executePendingBindings();
        // With a null module the inner list keeps the rows it already had.
        if (binding.recyclerView.getAdapter() != null && module != null) {
            ((GenericAdapter) binding.recyclerView.getAdapter()).setItems(Arrays.asList(module.getModules()));
        }
    }
}
