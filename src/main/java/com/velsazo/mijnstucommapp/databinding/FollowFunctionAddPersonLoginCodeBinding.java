/*
 * Declares what the login code binding exposes: the two row containers are public and filled by
 * the activity, and the view model field is shared with the subclass, which stores into it in
 * setViewModel and reads it in its bindings and handlers.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.followfunction.add_person_login_code.FollowFunctionAddPersonLoginCodeViewModel;

/**
 * Base binding of the login code screen. The activity fills the two rows with digit tiles itself.
 */
public abstract class FollowFunctionAddPersonLoginCodeBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout loginCodeFirstLine;
    @NonNull
    public final LinearLayout loginCodeSecondLine;

    @Nullable
    protected FollowFunctionAddPersonLoginCodeViewModel mViewModel;

    protected FollowFunctionAddPersonLoginCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout loginCodeFirstLine, LinearLayout loginCodeSecondLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginCodeFirstLine = loginCodeFirstLine;
        this.loginCodeSecondLine = loginCodeSecondLine;
    }

    /**
     * The subclass stores the value and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable FollowFunctionAddPersonLoginCodeViewModel viewModel);
}
