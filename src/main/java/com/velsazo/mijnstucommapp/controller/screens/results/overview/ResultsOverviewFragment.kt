/*
 * Shows the results overview. When the view is created, it attaches a ResultsOverviewAdapter bound
 * to the view model and the view lifecycle, and styles the refresh and progress views. New
 * month-grouped results reach the adapter through submitResults.
 */
package com.velsazo.mijnstucommapp.controller.screens.results.overview

import android.os.Bundle
import android.view.View
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.databinding.ResultsOverviewBinding
import com.velsazo.mijnstucommapp.models.results.Result
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijnstucommapp.views.RecyclerViewWithTransparentHeader
import com.velsazo.mijntio.R
import org.joda.time.DateTime

class ResultsOverviewFragment : BaseFragment<ResultsOverviewBinding, ResultsOverviewViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.results_overview_fragment
    }

    private fun setupRecyclerView() {
        val adapter = ResultsOverviewAdapter(viewModel, viewLifecycleOwner)
        this.binding.rvwthResultsOverview.adapter = adapter
        this.binding.rvwthResultsOverview.isNestedScrollingEnabled = false
        // Keeps the adapter's header bottom in step with the list's measured height each time the
        // list's layout changes.
        attachLayoutListener(adapter)
    }

    private fun attachLayoutListener(adapter: ResultsOverviewAdapter) {
        binding.rvwthResultsOverview.addOnLayoutChangeListener(LayoutChangeListener(adapter))
    }

    private fun setupLoadingViews() {
        UiUtils.applyRefreshColors(binding.srlResultsOverview)
        UiUtils.setProgressBarColor(binding.pbResultsOverview, viewModel.getIconColor())
        UiUtils.attachHideKeyboardOnTouch(binding.srlResultsOverview, activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs only after super.onViewCreated, with the list before the loading views.
        setupRecyclerView()
        setupLoadingViews()
    }

    override fun onCustomEventReceived() {
        binding.rvwthResultsOverview.smoothScrollToPosition(0)
    }

    companion object {

        @JvmStatic
        fun submitResults(recycler: RecyclerViewWithTransparentHeader?, resultsByMonth: Map<DateTime, List<Result>>?) {
            // A null argument, or a list that has no adapter yet, makes this a no-op. The adapter
            // must be the ResultsOverviewAdapter set in setupRecyclerView, or the cast fails.
            if (resultsByMonth != null && recycler != null && recycler.adapter != null) {
                (recycler.adapter as ResultsOverviewAdapter).updateResults(resultsByMonth)
            }
        }
    }
}
