/*
 * Declares the views of the buddy detail layout and the two variable slots, buddy and view model,
 * that the generated subclass fills and reads when it binds and handles clicks.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.controller.screens.buddy.beginner.BuddyBeginnerViewModel;
import com.velsazo.mijnstucommapp.models.buddy.Buddy;
import com.velsazo.mijnstucommapp.views.CustomHeader;

/**
 * Base for buddy_detail_fragment: header, the buddy's photo and name, the list of detail rows and
 * the button that connects to this buddy. Variables: buddy (23) and viewModel (58).
 */
public abstract class BuddyDetailBinding extends ViewDataBinding {

    @NonNull
    public final CustomHeader header;

    @NonNull
    public final ImageView ivBuddyImage;

    @NonNull
    public final TextView tvBuddyName;

    @NonNull
    public final RecyclerView rvDetailItems;

    @NonNull
    public final Button btnConnect;

    /**
     * Null until setBuddy runs. The subclass draws the photo and name from its profile and passes
     * the buddy to connectBuddy on a click.
     */
    @Nullable
    protected Buddy mBuddy;

    @Nullable
    protected BuddyBeginnerViewModel mViewModel;

    /**
     * The views arrive already pulled from the mapped layout by the subclass; _localFieldCount is
     * how many observables it watches.
     */
    protected BuddyDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CustomHeader header, ImageView ivBuddyImage, TextView tvBuddyName,
            RecyclerView rvDetailItems, Button btnConnect) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.ivBuddyImage = ivBuddyImage;
        this.tvBuddyName = tvBuddyName;
        this.rvDetailItems = rvDetailItems;
        this.btnConnect = btnConnect;
    }

    /**
     * Implementations store the value and request a rebind; getBuddy returns whatever was stored
     * last.
     */
    public abstract void setBuddy(@Nullable Buddy buddy);

    @Nullable
    public Buddy getBuddy() {
        return mBuddy;
    }

    public abstract void setViewModel(@Nullable BuddyBeginnerViewModel viewModel);

    @Nullable
    public BuddyBeginnerViewModel getViewModel() {
        return mViewModel;
    }
}
