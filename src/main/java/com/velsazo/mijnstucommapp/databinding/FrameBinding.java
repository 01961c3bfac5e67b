/*
 * Abstract data-binding base for a layout whose only kept view is a FrameLayout; the constructor
 * forwards setup to ViewDataBinding and stores that frame as root.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding extends ViewDataBinding {

    // views
    @NonNull
    public final FrameLayout root;

    protected FrameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout root
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
    }
}
