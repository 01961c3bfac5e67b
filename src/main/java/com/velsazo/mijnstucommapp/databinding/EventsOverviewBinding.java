/*
 * Abstract base for the events overview binding. It holds the layout's five views as public final
 * fields and the view model in a protected field. EventsOverviewFragmentBinding fills the views
 * through this constructor and the view model through its setViewModel override.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.controller.screens.events.EventsViewModel;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.RecyclerViewWithTransparentHeader;

/**
 * Base for events_overview_fragment: header, pull-to-refresh list of events, empty-state text and
 * progress bar.
 */
public abstract class EventsOverviewBinding extends ViewDataBinding {

    @NonNull
    public final CustomHeader chEventsOverview;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RecyclerViewWithTransparentHeader rvwthEventsOverview;

    @NonNull
    public final TextView tvEventsOverviewPlaceholder;

    @NonNull
    public final ProgressBar pbEventsOverview;

    /**
     * Stays null until the subclass's setViewModel stores a value.
     */
    @Nullable
    protected EventsViewModel mViewModel;

    /**
     * _localFieldCount tells ViewDataBinding how many observable slots the subclass uses;
     * EventsOverviewFragmentBinding passes 3.
     */
    protected EventsOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CustomHeader chEventsOverview, SwipeRefreshLayout swipeRefresh,
            RecyclerViewWithTransparentHeader rvwthEventsOverview, TextView tvEventsOverviewPlaceholder,
            ProgressBar pbEventsOverview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chEventsOverview = chEventsOverview;
        this.swipeRefresh = swipeRefresh;
        this.rvwthEventsOverview = rvwthEventsOverview;
        this.tvEventsOverviewPlaceholder = tvEventsOverviewPlaceholder;
        this.pbEventsOverview = pbEventsOverview;
    }

    /**
     * EventsOverviewFragmentBinding implements this by storing the value in mViewModel, setting
     * its dirty bit and requesting a rebind.
     */
    public abstract void setViewModel(@Nullable EventsViewModel viewModel);

    @Nullable
    public EventsViewModel getViewModel() {
        return mViewModel;
    }
}
