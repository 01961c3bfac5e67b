package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * One month of the calendar: the container that MonthView fills with its week rows.
 */
public abstract class MonthViewBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;

    protected MonthViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}
