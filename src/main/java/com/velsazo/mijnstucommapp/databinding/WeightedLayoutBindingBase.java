package com.velsazo.mijnstucommapp.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the page progress bar binding: a weight and a weight sum, set through the abstract
 * setters. The views stay in the subclass.
 */
public abstract class WeightedLayoutBindingBase extends ViewDataBinding {

    @Bindable
    protected Float weight;

    @Bindable
    protected Float weightSum;

    protected WeightedLayoutBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setWeight(@Nullable Float weight);

    public abstract void setWeightSum(@Nullable Float weightSum);
}
