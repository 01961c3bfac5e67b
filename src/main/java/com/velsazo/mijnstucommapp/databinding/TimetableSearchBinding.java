/*
 * Wraps the search card layout for timetable subscriptions, exposing its search field and dropdown
 * card and holding a view model for a subclass. Instances come from the static inflate methods.
 * The shorter form supplies DataBindingUtil's default component and delegates to the longer one,
 * which inflates the layout resource through inflateInternal.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.timetable.subscriptions_search.TimetableSubscriptionSearchViewModel;
import com.velsazo.mijnstucommapp.views.DropdownCard;
import com.velsazo.mijntio.R;

public abstract class TimetableSearchBinding extends ViewDataBinding {
    public final EditText searchField;
    public final DropdownCard dropdown;

    protected TimetableSubscriptionSearchViewModel viewModel;

    protected TimetableSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText searchField, RelativeLayout searchBackground, DropdownCard dropdown) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchField = searchField;
        this.dropdown = dropdown;
    }

    /**
     * attachToParent true adds the inflated root to container; false uses container only for
     * layout parameters.
     */
    public static TimetableSearchBinding inflate(LayoutInflater inflater, ViewGroup container,
            boolean attachToParent) {
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TimetableSearchBinding inflate(LayoutInflater inflater, ViewGroup container,
            boolean attachToParent, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.timetable_subscription_search_search_card, container, attachToParent, component);
    }

}
