/*
 * Lists buddies in a recycler view backed by a GenericAdapter and keeps it in step with the view
 * model's buddies LiveData. onViewCreated first builds and attaches the adapter, then observes
 * buddies for the view's lifetime, so each new list emission replaces the adapter's items. It also
 * tints the swipe-refresh and progress bar, and scrolls back to the top when a custom event
 * arrives.
 */
package com.velsazo.mijnstucommapp.controller.screens.buddy.beginner

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.basescreen.GenericAdapter
import com.velsazo.mijnstucommapp.databinding.BuddyBeginnerBinding
import com.velsazo.mijnstucommapp.models.buddy.Buddy
import com.velsazo.mijnstucommapp.util.applyRefreshColors
import com.velsazo.mijnstucommapp.util.setProgressBarColor
import com.velsazo.mijntio.R

class BuddyBeginnerOverviewFragment : BaseFragment<BuddyBeginnerBinding, BuddyBeginnerViewModel>() {

    override fun getLayoutId(): Int = R.layout.buddy_beginner_overview_fragment

    private fun setupBuddyList(): GenericAdapter<Buddy> {

        val adapter = GenericAdapter<Buddy>(R.layout.buddy_overview_list_item)
        // 58 is the data binding variable id the view model is bound to
        adapter.setExtraVariable(58, viewModel)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isNestedScrollingEnabled = false


        return adapter
    }

    private fun observeBuddies(adapter: GenericAdapter<Buddy>) {

        // viewLifecycleOwner ties the observer to the view, so it is removed when the view is
        // destroyed rather than when the fragment is.
        viewModel.buddies.observe(
            viewLifecycleOwner,
            ListObserver(
                adapter
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = setupBuddyList()
        observeBuddies(adapter)
        applyRefreshColors(binding.swipeRefresh)
        setProgressBarColor(binding.progressBar, viewModel.getIconColor())
    }

    override fun onCustomEventReceived() {
        // Scrolls the outer scroll view back to its top-left position.
        binding.scrollView.smoothScrollTo(0, 0)
    }

    class ListObserver(private val adapter: GenericAdapter<Buddy>) : Observer<List<Buddy>?> {
        /**
         * The value may be null and is forwarded as is to setItems.
         */
        override fun onChanged(value: List<Buddy>?) {
            adapter.setItems(value)
        }
    }
}
