/*
 * Lists followed persons. Each resume asks the view model to refresh as a swipe would, so the list
 * reloads whenever the fragment comes back. setupRecyclerView attaches a GenericAdapter that also
 * passes the view model to every item layout, and the static updateDevices pushes a device list
 * into that adapter.
 */
package com.velsazo.mijnstucommapp.controller.screens.followfunction.overview

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.basescreen.GenericAdapter
import com.velsazo.mijnstucommapp.databinding.FollowFunctionOverviewBinding3
import com.velsazo.mijnstucommapp.models.external.ExternalDevice
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijntio.R

class FollowFunctionOverviewFragment :
    BaseFragment<FollowFunctionOverviewBinding3, FollowFunctionOverviewViewModel>() {

    override fun getLayoutId(): Int = R.layout.follow_function_fragment_overview

    override fun onResume() {
        super.onResume()
        viewModel.onSwipeRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UiUtils.applyRefreshColors(binding.refreshLayout)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.adapter = GenericAdapter<ExternalDevice>(R.layout.follow_function_person_following_item).apply {
            // 58 is the data binding variable id under which the view model is passed to the items
            setExtraVariable(58, viewModel)
        }
        // Scroll gestures on the list are not shared with a nested-scrolling parent.
        binding.recyclerView.isNestedScrollingEnabled = false
    }

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun updateDevices(recyclerView: RecyclerView, devices: List<ExternalDevice>?) {
            // Until setupRecyclerView has set the adapter, the list is dropped; the unchecked cast
            // assumes a GenericAdapter of ExternalDevice, and null devices go to setItems
            // unchanged.
            if (recyclerView.adapter != null) {
                (recyclerView.adapter as GenericAdapter<ExternalDevice>?)?.setItems(devices)
            }
        }
    }
}
