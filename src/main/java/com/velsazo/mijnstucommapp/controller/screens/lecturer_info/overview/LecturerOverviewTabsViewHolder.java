/*
 * Binds the search-and-tabs card. On construction it fills the TabLayout from the view model's
 * active tab title resources and observes selectedTab. Each selected tab value selects the
 * matching tab and empties and unfocuses the search box. A selection listener that reports to the
 * view model is added only when more than one tab exists.
 */
package com.velsazo.mijnstucommapp.controller.screens.lecturer_info.overview;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velsazo.mijnstucommapp.databinding.LecturerOverviewCardSearchTabsBinding;
import com.velsazo.mijnstucommapp.tabs.TabSelectionListener;

import java.util.List;

class LecturerOverviewTabsViewHolder extends RecyclerView.ViewHolder {
    private final LecturerOverviewCardSearchTabsBinding binding;
    private final LecturerOverviewViewModel viewModel;
    private final LifecycleOwner lifecycleOwner;

    public LecturerOverviewTabsViewHolder(LecturerOverviewCardSearchTabsBinding binding, LecturerOverviewViewModel viewModel, LifecycleOwner owner) {
        super(binding.getRoot());
        this.binding = binding;
        this.viewModel = viewModel;
        lifecycleOwner = owner;
        // Lets the binding's LiveData expressions update with the given lifecycle.
        binding.setLifecycleOwner(owner);
        addTabs(this.viewModel.getActiveTabIds());
        // Tabs are added before observing, so the tab at the delivered index already exists when
        // the current value arrives.
        observeSelectedTab();
    }

    /**
     * Selects the tab at the given index; an index with no tab is ignored.
     */
    private void deselectTab(int index) {
        TabLayout.Tab t = binding.tabLayout.getTabAt(index);
        if(t != null) {
            t.select();
        }
    }
    /**
     * Clear the searchbox content and remove focus from the searchbox in cases where the selected
     * tab changes
     */
    private void clearSearch() {
        binding.searchView.setText("");
        binding.searchView.clearFocus();
    }
    private void onTabChanged(int selectedTabId) {
        deselectTab(selectedTabId);
        clearSearch();
    }
    private void observeSelectedTab() {
        viewModel.selectedTab.observe(lifecycleOwner, this::onTabChanged);
    }
    private void addTabs(List<Integer> titles) {
        for(Integer i : titles) {
            //skip tabs without a title resource
            if(i != 0) {
                // Each id is a string resource id for the tab title.
                String title = binding.tabLayout.getContext().getResources().getString(i);
                TabLayout tabLayout = binding.tabLayout;
                TabLayout.Tab newTab = tabLayout.newTab();
                newTab.setText(title);
                tabLayout.addTab(newTab);
            }
        }
        // With one tab or none there is nothing to switch, so no listener is added.
        if(binding.tabLayout.getTabCount() > 1) {
            attachTabListener();
        }
    }
    private void attachTabListener() {
        binding.tabLayout.addOnTabSelectedListener(new TabSelectionListener(viewModel));
    }
}
