/*
 * Abstract data-binding base for a screen showing a Buddy: a header, two image views, a name text
 * view, a refreshable list, a progress spinner and an overlay view. It holds two nullable
 * variables, the Buddy and a MyBuddyViewModel. A concrete subclass supplies the views through the
 * constructor and implements setBuddy. getBuddy reads back whatever that implementation stored.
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

import com.velsazo.mijnstucommapp.controller.screens.buddy.beginner.mybuddy.MyBuddyViewModel;
import com.velsazo.mijnstucommapp.models.buddy.Buddy;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;

public abstract class MyBuddyBinding extends ViewDataBinding {

    // views
    @NonNull
    public final CustomHeader header;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView secondaryImage;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final View overlayView;
    @NonNull
    public final TextView nameText;
    // variables
    @Nullable
    protected Buddy mBuddy;
    @Nullable
    protected MyBuddyViewModel mViewModel;

    protected MyBuddyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomHeader header
        , CardView cardContainer
        , ImageView avatarImage
        , ImageView secondaryImage
        , NestedScrollViewWithTransparentHeader scrollView
        , ProgressBar progressBar
        , RecyclerView recyclerView
        , SwipeRefreshLayout swipeRefresh
        , View overlayView
        , TextView nameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.avatarImage = avatarImage;
        this.secondaryImage = secondaryImage;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.overlayView = overlayView;
        this.nameText = nameText;
    }
    /**
     * Left to the concrete subclass; because getBuddy only returns mBuddy, an implementation whose
     * value should be readable back has to store it there.
     */
    public abstract void setBuddy(@Nullable Buddy Buddy);

    @Nullable
    public Buddy getBuddy() {
        return mBuddy;
    }
}
