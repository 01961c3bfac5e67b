/*
 * Holds the ten views of the timetable screen and its nullable view model as fields of an abstract
 * data-binding class. The constructor hands the binding component, root view and local field count
 * to ViewDataBinding. It then stores each view once, so every view field is final and set before
 * any binding pass runs. setViewModel is left abstract, so the concrete binding decides how the
 * model reaches the views.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.velsazo.mijnstucommapp.controller.screens.timetable.overview.TimetableViewModel;
import com.velsazo.mijnstucommapp.views.AccurateSwipeToRefreshLayout;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.RecyclerViewWithTransparentHeader;

/**
 * Views and view model of timetable_fragment (TimetableOverviewBinding binds them). cardView is the
 * return-to-today button.
 */
public abstract class TimetableFragmentBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardView;

    @NonNull
    public final CustomHeader header;

    @NonNull
    public final ProgressBar loadingSpinner;

    @NonNull
    public final AccurateSwipeToRefreshLayout refreshLayout;

    @NonNull
    public final RelativeLayout timetableBackground;

    @NonNull
    public final RelativeLayout calendarContainer;

    @NonNull
    public final MaterialCalendarView calendarView;

    @NonNull
    public final RecyclerViewWithTransparentHeader eventList;

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final RelativeLayout contentLayout;

    /**
     * Null until a concrete binding stores a model through setViewModel, so any reader must handle
     * null.
     */
    @Nullable
    protected TimetableViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable fields the concrete binding watches. It goes
     * unchanged to ViewDataBinding, which sizes its observer slots from it.
     */
    protected TimetableFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView cardView, CustomHeader header, ProgressBar loadingSpinner,
            AccurateSwipeToRefreshLayout refreshLayout, RelativeLayout timetableBackground,
            RelativeLayout calendarContainer, MaterialCalendarView calendarView,
            RecyclerViewWithTransparentHeader eventList, FrameLayout rootLayout, RelativeLayout contentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.header = header;
        this.loadingSpinner = loadingSpinner;
        this.refreshLayout = refreshLayout;
        this.timetableBackground = timetableBackground;
        this.calendarContainer = calendarContainer;
        this.calendarView = calendarView;
        this.eventList = eventList;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
    }

    public abstract void setViewModel(@Nullable TimetableViewModel viewModel);
}
