package com.velsazo.mijnstucommapp.controller.screens.dashboard

import android.os.Bundle
import android.view.View
import androidx.databinding.BindingAdapter
import androidx.lifecycle.Observer
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.databinding.DashboardFragmentBinding
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijnstucommapp.views.RecyclerViewWithTransparentHeader
import com.velsazo.mijntio.R

class DashboardFragment : BaseFragment<DashboardFragmentBinding, DashboardViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.dashboard_fragment
    }

    override fun onCustomEventReceived() {
        // A custom event scrolls the dashboard back to its first item.
        binding.rvwthDashboard.scrollToPosition(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view lifecycle owner is passed through to the item holders, so they are tied to this
        // fragment's view rather than the fragment itself.
        val dashboardItemsAdapter = DashboardItemsAdapter(viewModel, viewLifecycleOwner)
        binding.rvwthDashboard.adapter = dashboardItemsAdapter
        binding.rvwthDashboard.isNestedScrollingEnabled = false

        // Adjust color to theme
        UiUtils.applyRefreshColors(binding.srlDashboard)

        observeViewModel()
    }

    /**
     * LifeCycle function for the fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds behaviour for observing the dashboard view model.
     */
    private fun observeViewModel() {
        // when refreshTrigger fires, store whether refreshing is currently enabled as the pending visibility.
        viewModel.refreshTrigger.observe(viewLifecycleOwner, Observer { viewModel.setPendingVisibility(binding.srlDashboard.isEnabled) } )

        // when visibilityState is set to true or false, we need to enable or disable the refresh icon on DashboardFragment
        viewModel.sharedVisibilityState.observe(viewLifecycleOwner, Observer { state -> binding.srlDashboard.isEnabled = state })
    }

    companion object {
        @JvmStatic
        @BindingAdapter("app:setDashboardItems")
        fun setDashboardItems(recyclerViewWithTransparentHeader: RecyclerViewWithTransparentHeader, itemList: MutableList<DashboardItemType>?) {
            // A null list is ignored and the current items stay. The cast needs the adapter that
            // onViewCreated sets; if it is not set yet, the cast throws.
            itemList?.let {
                (recyclerViewWithTransparentHeader.adapter as DashboardItemsAdapter).submitItems(it)
            }
        }
    }
}
