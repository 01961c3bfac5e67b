/*
 * Gives access to the splash screen logo image and root layout, and holds the splash screen view
 * model for a subclass to bind.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.splash_screen.SplashScreenViewModel;

public abstract class SplashScreenBinding extends ViewDataBinding {
    @NonNull
    public final ImageView logo;
    @NonNull
    public final RelativeLayout root;
    protected SplashScreenViewModel mViewModel;

    /**
     * Only logo and root are stored. The fill image and the container layout are passed in but
     * left to the view tree.
     */
    protected SplashScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView logo
        , ImageView fill
        , RelativeLayout container
        , RelativeLayout root
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logo = logo;
        this.root = root;
    }

}
