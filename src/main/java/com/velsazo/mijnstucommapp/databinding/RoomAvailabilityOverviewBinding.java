/*
 * Gives typed access to a room availability overview's list and its pull-to-refresh container,
 * plus a protected view model slot for subclasses.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.controller.screens.room_availability.main.RoomAvailabilityOverviewViewModel;
import com.velsazo.mijnstucommapp.views.RecyclerViewWithTransparentHeader;

public abstract class RoomAvailabilityOverviewBinding extends ViewDataBinding {

    public final RecyclerViewWithTransparentHeader recyclerView;

    public final SwipeRefreshLayout refreshLayout;

    protected RoomAvailabilityOverviewViewModel viewModel;

    /**
     * Stores both views after ViewDataBinding's constructor has received the component, root view
     * and local field count.
     */
    protected RoomAvailabilityOverviewBinding(Object component, View view, int localFieldCount
    , RecyclerViewWithTransparentHeader recyclerView
    , SwipeRefreshLayout refreshLayout
    ) {
        super(component, view, localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

}
