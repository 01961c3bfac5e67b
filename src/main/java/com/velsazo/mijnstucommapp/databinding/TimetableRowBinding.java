/*
 * Abstract base for the week-row bindings. It holds the two views of the row layout and the row
 * and view model last set. Subclasses store those values, mark them dirty and rebind.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.timetable_new.TimetableOverviewViewModel;
import com.velsazo.mijnstucommapp.views.calendar_manager.Row;

/**
 * One week row of the month calendar: a highlight behind the row and the container that
 * MonthRowView fills with the day views.
 */
public abstract class TimetableRowBinding extends ViewDataBinding {
    @NonNull
    public final View highlight;
    @NonNull
    public final LinearLayout container;

    @Nullable
    protected Row mRow;
    @Nullable
    protected TimetableOverviewViewModel mViewModel;

    /**
     * The subclass passes in the views after mapping its layout, and the count of observable local
     * fields it tracks.
     */
    protected TimetableRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View highlight
        , LinearLayout container
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.highlight = highlight;
        this.container = container;
    }

    public abstract void setRow(@Nullable Row Row);

    @Nullable
    public Row getRow() {
        // Returns null until a subclass's setRow has stored a row.
        return mRow;
    }

    public abstract void setViewModel(@Nullable TimetableOverviewViewModel ViewModel);

    @Nullable
    public TimetableOverviewViewModel getViewModel() {
        return mViewModel;
    }
}
