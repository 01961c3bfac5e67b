/*
 * Declares the binding type for the subscription search screen, exposing the result list and the
 * pull-to-refresh container as public fields and keeping the view model in a protected field for
 * subclasses. A subclass builds it and passes the mapped views in through the constructor.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.controller.screens.timetable.subscriptions_search.TimetableSubscriptionSearchViewModel;
import com.velsazo.mijnstucommapp.views.RecyclerViewWithTransparentHeader;

/**
 * Binding type of the subscription search screen (timetable_subscriptions_search_fragment): the
 * result list under a transparent header inside a pull-to-refresh container.
 */
public abstract class FragmentTimetableSubscriptionSearchBinding extends ViewDataBinding {
    public final RecyclerViewWithTransparentHeader recyclerView;

    public final SwipeRefreshLayout swipeRefresh;

    protected TimetableSubscriptionSearchViewModel viewModel;

    /**
     * Hands the binding component, root and local field count to ViewDataBinding, then stores the
     * two views unchanged.
     */
    protected FragmentTimetableSubscriptionSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerViewWithTransparentHeader recyclerView, SwipeRefreshLayout swipeRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }
}
