/*
 * Abstract binding type for a wizard choice row, holding the row container and text view that the
 * concrete subclass casts from its mapped views. It also holds the KeyValue and view model fields
 * that the subclass setters fill. Both inflate overloads create the layout through data binding
 * and return the concrete binding mapped to it.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.timetable.subscription_wizard.TimetableSubscriptionWizardViewModel;
import com.velsazo.mijnstucommapp.models.timetable.KeyValue;
import com.velsazo.mijntio.R;

/**
 * Binding type of one choice of a wizard step (timetable_subscription_wizard_list_item): the
 * choice's text in a clickable row.
 */
public abstract class TimetableSubscriptionKeyValueItemBinding extends ViewDataBinding {
    public final LinearLayout container;

    public final TextView keyText;

    /**
     * Protected, so that the subclass's executeBindings reads the value stored by its setter.
     */
    protected KeyValue mKeyValue;

    protected TimetableSubscriptionWizardViewModel mViewModel;

    protected TimetableSubscriptionKeyValueItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout container, TextView keyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.keyText = keyText;
    }

    public abstract void setKeyValue(KeyValue keyValue);

    public abstract void setViewModel(TimetableSubscriptionWizardViewModel viewModel);

    public static TimetableSubscriptionKeyValueItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // Uses the app-wide default binding component from DataBindingUtil. This is null unless
        // the app has installed one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TimetableSubscriptionKeyValueItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // attachToRoot works as in LayoutInflater: when true, the row is added to root; when
        // false, root only supplies the layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.timetable_subscription_wizard_list_item, root, attachToRoot, component);
    }
}
