/*
 * Adds nothing to ViewDataBinding and only forwards the component, root view and observable-field
 * count to its constructor.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseViewBinding extends ViewDataBinding {

    protected BaseViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
