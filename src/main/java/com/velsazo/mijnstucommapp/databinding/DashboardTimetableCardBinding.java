/*
 * Binds a dashboard timetable card to DashboardViewModel. It keeps the card's icon, container and
 * progress bar, and its static inflate methods create the card layout and its typed binding in one
 * call.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.dashboard.DashboardViewModel;
import com.velsazo.mijntio.R;

public abstract class DashboardTimetableCardBinding extends ViewDataBinding {

    public final ImageView iconImage;

    public final LinearLayout container;

    public final ProgressBar progressBar;

    /**
     * Backing slot for the view model; only the subclass's setViewModel decides how it is filled.
     */
    protected DashboardViewModel viewModel;

    protected DashboardTimetableCardBinding(Object component, View view, int localFieldCount
    , ImageView iconImage
    , LinearLayout container
    , TextView title
    , ProgressBar progressBar
    ) {
        super(component, view, localFieldCount);
        this.iconImage = iconImage;
        this.container = container;
        this.progressBar = progressBar;
    }

    /**
     * Abstract, so the concrete binding decides how the model reaches the views; this class
     * declares no getter for it.
     */
    public abstract void setViewModel(DashboardViewModel viewModel);

    /**
     * Uses DataBindingUtil's default component and delegates to the four-argument overload.
     */
    public static DashboardTimetableCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DashboardTimetableCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // inflateInternal inflates R.layout.dashboard_timetable_card and returns its binding. The
        // cast assumes that layout is bound to this class and throws ClassCastException if it is
        // not.
        return (DashboardTimetableCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dashboard_timetable_card, parent, attachToParent, component);
    }

}
