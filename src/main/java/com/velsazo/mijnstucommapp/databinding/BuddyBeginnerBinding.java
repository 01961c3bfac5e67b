/*
 * Abstract data-binding base for a screen with a header, a scroll view with a transparent header,
 * a pull-to-refresh list, a progress spinner and an overlay, plus a nullable view-model slot. A
 * concrete subclass calls the protected constructor with the views found in the inflated layout.
 * It then assigns mViewModel and pushes values into those views. Every view field is final, so the
 * view set is fixed once construction ends.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.controller.screens.buddy.beginner.BuddyBeginnerViewModel;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;

public abstract class BuddyBeginnerBinding extends ViewDataBinding {

    // views
    @NonNull
    public final CustomHeader header;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final NestedScrollViewWithTransparentHeader scrollView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final View overlayView;
    // variables
    @Nullable
    protected BuddyBeginnerViewModel mViewModel;

    protected BuddyBeginnerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomHeader header
        , CardView imageCard
        , ImageView imageView
        , NestedScrollViewWithTransparentHeader scrollView
        , ProgressBar progressBar
        , RecyclerView recyclerView
        , SwipeRefreshLayout swipeRefresh
        , View overlayView
        , TextView quoteText
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass will
        // register; Java requires this base setup to run before any view field below is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.imageView = imageView;
        this.scrollView = scrollView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.overlayView = overlayView;
    }
}
