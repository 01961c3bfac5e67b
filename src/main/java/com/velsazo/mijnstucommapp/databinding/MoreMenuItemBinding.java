/*
 * Exposes the views of one row in the more menu: its root layout, icon, container, title and
 * subtitle. It also holds the more menu view model and the navigation item that a subclass binds
 * into them.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.moremenu.MoreMenuViewModel;
import com.velsazo.mijnstucommapp.models.navigation.NavigationItem;

public abstract class MoreMenuItemBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    protected MoreMenuViewModel mViewModel;
    protected NavigationItem mItem;

    protected MoreMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout content
        , ImageView icon
        , ImageView imageView4
        , android.widget.RelativeLayout container
        , TextView title
        , TextView subtitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The public root field is filled from the content constraint layout argument, so here
        // root means that layout and not the _root view handed to the superclass.
        this.root = content;
        this.icon = icon;
        this.container = container;
        this.title = title;
        this.subtitle = subtitle;
    }

}
