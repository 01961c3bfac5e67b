package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.timetable_new.TimetableOverviewViewModel;
import com.velsazo.mijnstucommapp.views.calendar_manager.RowItem;

/**
 * One day of a calendar week: the selection indicator, the day number and the view it sits in.
 * dayIndex, when not 0, is the fixed text colour of the day number.
 */
public abstract class TimetableOverviewRowItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView indicator;
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final TextView mboundView2;

    @Nullable
    protected RowItem calendarItem;
    @Nullable
    protected Integer dayIndex;
    @Nullable
    protected TimetableOverviewViewModel viewModel;

    protected TimetableOverviewRowItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView indicator
        , LinearLayout mboundView0
        , TextView mboundView2
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indicator = indicator;
        this.mboundView0 = mboundView0;
        this.mboundView2 = mboundView2;
    }

    public abstract void setCalendarItem(@Nullable RowItem CalendarItem);

    public abstract void setDayIndex(@Nullable Integer DayIndex);

    public abstract void setViewModel(@Nullable TimetableOverviewViewModel ViewModel);
}
