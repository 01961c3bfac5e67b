/*
 * Declares the header, start button and progress bar of the buddy start layout, and the view model
 * slot that the generated subclass binds and reads on a click.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.buddy.master.start.BuddyStartViewModel;
import com.velsazo.mijnstucommapp.views.CustomHeader;

/**
 * Base for buddy_start_fragment: header, an introduction, the button that opens the buddy profile
 * form and a progress bar.
 */
public abstract class BuddyStartBinding extends ViewDataBinding {

    @NonNull
    public final CustomHeader header;

    @NonNull
    public final Button btnBuddyStart;

    @NonNull
    public final ProgressBar pbBuddyStart;

    /**
     * Null until setViewModel runs; a click with no view model does nothing in the subclass.
     */
    @Nullable
    protected BuddyStartViewModel mViewModel;

    /**
     * _localFieldCount is passed as 1 by the subclass, for the slot that watches isBusy.
     */
    protected BuddyStartBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CustomHeader header, Button btnBuddyStart, ProgressBar pbBuddyStart) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.btnBuddyStart = btnBuddyStart;
        this.pbBuddyStart = pbBuddyStart;
    }

    public abstract void setViewModel(@Nullable BuddyStartViewModel viewModel);

    @Nullable
    public BuddyStartViewModel getViewModel() {
        return mViewModel;
    }
}
