package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.timetable.subscription_wizard.TimetableSubscriptionWizardViewModel;
import com.velsazo.mijnstucommapp.views.CustomHeader;

/**
 * Binding type of the subscription wizard screen (timetable_subscription_wizard_activity): the
 * header, the container the activity fills with the current step's rows, and the busy indicator.
 */
public abstract class TimetableSubscriptionWizardBinding extends ViewDataBinding {
    public final CustomHeader header;

    public final LinearLayout container;

    public final ProgressBar progressBar;

    protected TimetableSubscriptionWizardViewModel mViewModel;

    protected TimetableSubscriptionWizardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CustomHeader header, LinearLayout container, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.container = container;
        this.progressBar = progressBar;
    }
}
