/*
 * Abstract binding for one option row. It holds the name text and the switch as final fields, and
 * keeps the current option and the wizard view model in protected fields for the concrete binding
 * to read. Both setters are abstract, so the implementing class decides how a value reaches the
 * row.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.timetable.subscription_wizard.TimetableSubscriptionWizardViewModel;
import com.velsazo.mijnstucommapp.models.timetable.TimetableOption;

/**
 * Binding type of one timetable option row of the subscription wizard
 * (timetable_subscription_search_timetable_option_item): the option's name and its switch.
 */
public abstract class TimetableOptionBindingBase extends ViewDataBinding {
    public final TextView name;

    public final SwitchCompat toggle;

    /**
     * No nullability is declared here; both variables stay null until their setters run.
     */
    protected TimetableOption mOption;

    protected TimetableSubscriptionWizardViewModel mViewModel;

    protected TimetableOptionBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            TextView name, SwitchCompat toggle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.name = name;
        this.toggle = toggle;
    }

    public abstract void setOption(TimetableOption option);

    public abstract void setViewModel(TimetableSubscriptionWizardViewModel viewModel);
}
