/*
 * Keeps the results overview screen's views as final fields and the view model behind them.
 * ResultsOverviewFragmentBinding maps the views out of the inflated layout, passes them to the
 * constructor and implements setViewModel by storing into mViewModel, which getViewModel returns;
 * code using the screen reaches the views through these fields.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.controller.screens.results.overview.ResultsOverviewViewModel;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.RecyclerViewWithTransparentHeader;

/**
 * Base for results_overview_fragment: header, pull-to-refresh list of results, empty placeholder and
 * progress bar.
 */
public abstract class ResultsOverviewBinding extends ViewDataBinding {

    @NonNull
    public final CustomHeader chResultsOverview;

    @NonNull
    public final SwipeRefreshLayout srlResultsOverview;

    @NonNull
    public final RecyclerViewWithTransparentHeader rvwthResultsOverview;

    @NonNull
    public final CardView cvResultsOverviewPlaceholder;

    @NonNull
    public final TextView tvResultsOverviewPlaceholder;

    @NonNull
    public final ProgressBar pbResultsOverview;

    /**
     * ResultsOverviewFragmentBinding.setViewModel writes its argument here as given, null
     * included.
     */
    @Nullable
    protected ResultsOverviewViewModel mViewModel;

    /**
     * _localFieldCount is the number of LiveData values the subclass observes, five in
     * ResultsOverviewFragmentBinding; the views arrive already found in the layout.
     */
    protected ResultsOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CustomHeader chResultsOverview, SwipeRefreshLayout srlResultsOverview,
            RecyclerViewWithTransparentHeader rvwthResultsOverview, CardView cvResultsOverviewPlaceholder,
            TextView tvResultsOverviewPlaceholder, ProgressBar pbResultsOverview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chResultsOverview = chResultsOverview;
        this.srlResultsOverview = srlResultsOverview;
        this.rvwthResultsOverview = rvwthResultsOverview;
        this.cvResultsOverviewPlaceholder = cvResultsOverviewPlaceholder;
        this.tvResultsOverviewPlaceholder = tvResultsOverviewPlaceholder;
        this.pbResultsOverview = pbResultsOverview;
    }

    public abstract void setViewModel(@Nullable ResultsOverviewViewModel viewModel);

    /**
     * Returns the stored view model, or null before one is set.
     */
    @Nullable
    public ResultsOverviewViewModel getViewModel() {
        return mViewModel;
    }
}
