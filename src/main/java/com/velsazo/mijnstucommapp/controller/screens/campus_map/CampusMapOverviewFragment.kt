/*
 * Lists every campus building in a RecyclerView inside a scroll view. It uses the activity-scoped
 * CampusMapViewModel shared with the detail screen, and scrolls back to the top when a custom
 * event arrives.
 */
package com.velsazo.mijnstucommapp.controller.screens.campus_map

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.databinding.CampusMapBinding2
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijntio.R

class CampusMapOverviewFragment : BaseFragment<CampusMapBinding2, CampusMapViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.campus_map_overview_fragment
    }

    override fun createViewModelProvider(): ViewModelProvider? {
        // Scoped to the activity so that openBuilding, called from a row, leaves its state for the
        // detail screen. getActivity()!! throws if the fragment is detached.
        return ViewModelProvider(getActivity()!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is read once when the view is created. viewLifecycleOwner ties the row bindings
        // to this view's lifetime rather than the fragment's.
        val adapter = BuildingAdapter(viewModel.buildings ,viewModel, viewLifecycleOwner)

        // Turned off so the list moves with the enclosing scroll view instead of scrolling on its
        // own.
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.adapter = adapter
        UiUtils.applyRefreshColors(binding.swipeRefresh)
    }

    override fun onCustomEventReceived() {
        // Scrolls the outer scrollView, not the RecyclerView, to the top.
        binding.scrollView.smoothScrollTo(0,0)
    }

    private var viewCache: HashMap<*,*>? = null

    fun clearViewCache(){
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
