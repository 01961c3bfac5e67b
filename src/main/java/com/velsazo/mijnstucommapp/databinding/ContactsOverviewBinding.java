/*
 * Gives typed access to a contacts overview screen's header, progress bar, list and
 * pull-to-refresh container, with a protected slot for its view model, all supplied by a subclass
 * through the constructor.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.controller.screens.contacts.ContactsOverviewViewModel;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.RecyclerViewWithTransparentHeader;

public abstract class ContactsOverviewBinding extends ViewDataBinding {
    
    public final CustomHeader header;

    public final ProgressBar progressBar;

    public final RecyclerViewWithTransparentHeader recyclerView;

    public final SwipeRefreshLayout refreshLayout;

    protected ContactsOverviewViewModel viewModel;

    /**
     * Passes component, root view and local field count to ViewDataBinding first, then stores each
     * view in its final field.
     */
    protected ContactsOverviewBinding(Object component, View view, int localFieldCount
    , CustomHeader header
    , ProgressBar progressBar
    , RecyclerViewWithTransparentHeader recyclerView
    , SwipeRefreshLayout refreshLayout
    ) {
        super(component, view, localFieldCount);
        this.header = header;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

}
