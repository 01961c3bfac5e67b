/*
 * Declares the main screen's binding: the bottom navigation view, the included no-internet bar's
 * binding and a MainViewModel property whose binding logic a subclass supplies.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velsazo.mijnstucommapp.controller.screens.main_activity.MainViewModel;

/**
 * Views of the main screen: the bottom navigation and the included no-internet bar.
 */
public abstract class MainActivityBinding extends ViewDataBinding {
    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final NoInternetMessageBinding noInternetMessage;

    @Bindable
    protected MainViewModel mViewModel;

    protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
            BottomNavigationView bottomNavigation, NoInternetMessageBinding noInternetMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomNavigation = bottomNavigation;
        this.noInternetMessage = noInternetMessage;
        // Registers the include as contained by this binding, so its rebind requests are routed
        // through this binding instead of being scheduled separately.
        setContainedBinding(this.noInternetMessage);
    }

    /**
     * Implementations store the view model in mViewModel and request a rebind.
     */
    public abstract void setViewModel(@Nullable MainViewModel viewModel);

    @Nullable
    public MainViewModel getViewModel() {
        return mViewModel;
    }
}
