package com.velsazo.mijnstucommapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * The binding built for timetable_subscription_search_timetable_option_item; its views and
 * bindings are those of TimetableOptionBinding.
 */
public class TimetableSubscriptionSearchOptionItemBinding extends TimetableOptionBinding {

    public TimetableSubscriptionSearchOptionItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
