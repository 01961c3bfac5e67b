/*
 * Declares a timetable subscription search binding that keeps an icon and a title text. It also
 * holds search-enabled and search-text variables and a view model in protected fields for
 * subclasses.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.timetable.subscriptions_search.TimetableSubscriptionSearchViewModel;

public abstract class TimetableSubscriptionSearchBinding2 extends ViewDataBinding {

    /**
     * A boxed Boolean, so it can be null as well as true or false; any code that unboxes it must
     * handle null.
     */
    protected Boolean searchEnabled;

    public final ImageView iconImage;

    public final TextView titleText;

    protected String searchText;

    protected TimetableSubscriptionSearchViewModel viewModel;

    protected TimetableSubscriptionSearchBinding2(Object component, View view, int localFieldCount
    , ImageView iconImage
    , TextView titleText
    ) {
        super(component, view, localFieldCount);
        this.iconImage = iconImage;
        this.titleText = titleText;
    }
}
