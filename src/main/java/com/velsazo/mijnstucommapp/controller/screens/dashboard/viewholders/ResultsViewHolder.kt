/*
 * Shows the dashboard's results list. init attaches a GenericAdapter that uses the results row
 * layout, gives it the view model as an extra binding variable, and colours the loading bar. It
 * then observes resultsLiveData, so each emission replaces the adapter's items through setData.
 */
package com.velsazo.mijnstucommapp.controller.screens.dashboard.viewholders

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.basescreen.GenericAdapter
import com.velsazo.mijnstucommapp.controller.screens.dashboard.DashboardViewModel
import com.velsazo.mijnstucommapp.databinding.ResultsBinding
import com.velsazo.mijnstucommapp.models.results.Result
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijntio.R

class ResultsViewHolder(
    private val binding: ResultsBinding,
    viewModel: DashboardViewModel,
    lifecycleOwner: LifecycleOwner): RecyclerView.ViewHolder(binding.root) {

    init {
        // Lets LiveData expressions in the card layout update while the owner is active.
        binding.lifecycleOwner = lifecycleOwner

        val adapter = GenericAdapter<Result>(R.layout.dashboard_results_card_list_item)

        // Set the variables needed for the data binding (58 is the binding variable id)
        adapter.setExtraVariable(58, viewModel)

        binding.dashboardResultCardRecycler.adapter = adapter
        binding.dashboardResultCardRecycler.isNestedScrollingEnabled = false

        UiUtils.setProgressBarColor(binding.pbDashboardResults, viewModel.getIconColor())

        viewModel.resultsLiveData.observe(lifecycleOwner) { setData(it) }
    }

    fun setData(list: List<Result>?) {
        (binding.dashboardResultCardRecycler.adapter as GenericAdapter<Result>?)?.setItems(list)
    }
}
