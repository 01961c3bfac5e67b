/*
 * Builds the search tabs item from the tab names in the view model. It also keeps the selected tab
 * in step with the view model's selected position. Each new selected position selects the matching
 * tab and clears the search field. All setup runs in init, where the lifecycle owner is set on the
 * binding before the position is observed.
 */
package com.velsazo.mijnstucommapp.controller.screens.results.overview

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.ResultsCardSearchTabsBinding
import com.velsazo.mijnstucommapp.tabs.TabSelectionListener

class SearchTabsViewHolder(
    private val binding: ResultsCardSearchTabsBinding,
    private val viewModel: ResultsOverviewViewModel,
    private val lifecycleOwner: LifecycleOwner
) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        binding.apply {
            this.lifecycleOwner = this@SearchTabsViewHolder.lifecycleOwner
            // If getTabNames returns null, the assertion throws while the holder is being created.
            this@SearchTabsViewHolder.viewModel.getTabNames()!!.also {
                addTabs(it)
                observeSelectedTab()
            }
        }
    }

    private fun onTabSelected(position: Int) {
        selectTab(position)
        clearSearchInput()
    }

    private fun clearSearchInput() {
        binding.etSearch.apply {
            setText("")
            clearFocus()
        }
    }

    private fun selectTab(position: Int) {
        binding.tabLayout.getTabAt(position)?.select()
    }

    private fun observeSelectedTab() =
        viewModel.getSelectedTabPosition().observe(
            lifecycleOwner
        ) { position -> onTabSelected(position) }

    private fun addTabs(tabs: List<String>) {
        tabs.forEach {
            // Empty names are skipped, so tab positions count only the non-empty names.
            if (it.isNotEmpty()) {
                binding.tabLayout.newTab().also { tab ->
                    tab.text = it
                    binding.tabLayout.addTab(tab)
                }
            }
        }

        // The selection listener is attached only when more than one tab exists.
        if (binding.tabLayout.tabCount > 1) attachTabListener()
    }

    private fun attachTabListener() =
        binding.tabLayout.addOnTabSelectedListener(TabSelectionListener(viewModel))
}
