/*
 * Holds a follow-function overview screen's refresh layout, list and empty-state view, together
 * with a nested toolbar binding of type FollowFunctionOverviewBinding2 and a protected view model
 * slot.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.controller.screens.followfunction.overview.FollowFunctionOverviewViewModel;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;

public abstract class FollowFunctionOverviewBinding3 extends ViewDataBinding {

    public final SwipeRefreshLayout refreshLayout;

    public final FollowFunctionOverviewBinding2 toolbar;

    public final RecyclerView recyclerView;

    public final View emptyView;

    protected FollowFunctionOverviewViewModel viewModel;

    protected FollowFunctionOverviewBinding3(Object component, View view, int localFieldCount
    , SwipeRefreshLayout refreshLayout
    , FollowFunctionOverviewBinding2 toolbar
    , NestedScrollViewWithTransparentHeader scrollView
    , RecyclerView recyclerView
    , View emptyView
    ) {
        super(component, view, localFieldCount);
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        // Registering the toolbar as a contained binding makes it part of this binding's tree, so
        // rebind requests from the toolbar are handled through this parent binding.
        setContainedBinding(toolbar);
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

}
