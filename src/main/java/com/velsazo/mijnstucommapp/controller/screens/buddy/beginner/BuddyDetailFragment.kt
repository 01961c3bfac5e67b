/*
 * Shows one buddy's details using the view model shared with its parent fragment. It binds the
 * buddy read from its arguments and fills a GenericAdapter with the rows that createDetailItems
 * builds for it.
 */
package com.velsazo.mijnstucommapp.controller.screens.buddy.beginner

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.basescreen.GenericAdapter
import com.velsazo.mijnstucommapp.basescreen.GenericDetailItem
import com.velsazo.mijnstucommapp.databinding.BuddyDetailBinding
import com.velsazo.mijnstucommapp.models.buddy.Buddy
import com.velsazo.mijntio.R

class BuddyDetailFragment : BaseFragment<BuddyDetailBinding, BuddyBeginnerViewModel>() {

    override fun getLayoutId(): Int = R.layout.buddy_detail_fragment

    /**
     * Scoping to the parent fragment makes this screen reuse the parent's BuddyBeginnerViewModel
     * instead of creating its own; requireParentFragment throws if there is no parent fragment.
     */
    override fun createViewModelProvider(): ViewModelProvider {
        return ViewModelProvider(requireParentFragment())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = GenericAdapter<GenericDetailItem>(R.layout.item_generic_detail)
        // 58 is the data binding variable id the view model is bound to
        adapter.setExtraVariable(58, viewModel)
        binding.rvDetailItems.adapter = adapter
        binding.rvDetailItems.isNestedScrollingEnabled = false

        // Without arguments nothing is bound and the list stays empty; the cast throws if "BUDDY"
        // is missing or not a Buddy.
        arguments?.let {
            val buddy = it.getSerializable("BUDDY") as Buddy
            binding.buddy = buddy
            adapter.setItems(viewModel.createDetailItems(buddy))
            // Applies the buddy binding at once instead of on the next frame.
            binding.executePendingBindings()
        }
    }
}
