/*
 * Exposes the views of the student support overview screen: a custom header, a nested scroll view,
 * a progress bar, a recycler view and a swipe refresh layout. It also holds the screen's view
 * model for a subclass to bind. The constructor stores all five views it receives as non-null
 * final fields.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.controller.screens.student_support.overview.StudentSupportOverviewViewModel;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.mijnstucommapp.views.RecyclerViewWithTransparentHeader;

public abstract class StudentSupportOverviewBinding extends ViewDataBinding {
    @NonNull
    public final CustomHeader header;
    @NonNull
    public final NestedScrollViewWithTransparentHeader scrollView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerViewWithTransparentHeader recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    /**
     * The view model has no setter declared here; it is null until a subclass assigns it.
     */
    protected StudentSupportOverviewViewModel mViewModel;

    protected StudentSupportOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomHeader header
        , NestedScrollViewWithTransparentHeader scrollView
        , ProgressBar progressBar
        , RecyclerViewWithTransparentHeader recyclerView
        , SwipeRefreshLayout refreshLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.scrollView = scrollView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

}
