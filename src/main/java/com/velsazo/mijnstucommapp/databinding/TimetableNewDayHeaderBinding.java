/*
 * Declares the four views of a day header and the four nullable variables it binds: an event, the
 * overview view model and two Boolean flags. The getters read the protected fields directly. The
 * setters are abstract, so the concrete binding can raise the matching dirty bit and schedule a
 * rebind. inflate builds an instance from the timetable_new_day_header layout with the default
 * binding component.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.timetable_new.TimetableOverviewViewModel;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.mijntio.R;

/**
 * Header of one day in the week list: a divider, the day, its date and, for a day without
 * events, the "no activities" label.
 */
public abstract class TimetableNewDayHeaderBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final TextView dayName;
    @NonNull
    public final TextView date;
    @NonNull
    public final TextView noActivities;

    @Nullable
    protected TimetableEvent mEvent;
    @Nullable
    protected TimetableOverviewViewModel mViewModel;
    /**
     * Boxed, so null is possible; the concrete binding reads a null flag as false through
     * safeUnbox.
     */
    @Nullable
    protected Boolean mNoEvents;
    @Nullable
    protected Boolean mPlaceholder;

    protected TimetableNewDayHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View divider
        , TextView dayName
        , TextView date
        , TextView noActivities
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.dayName = dayName;
        this.date = date;
        this.noActivities = noActivities;
    }

    /**
     * A value set here reaches the views only in the next binding pass, not inside the setter.
     */
    public abstract void setEvent(@Nullable TimetableEvent Event);

    @Nullable
    public TimetableEvent getEvent() {
        return mEvent;
    }

    public abstract void setViewModel(@Nullable TimetableOverviewViewModel ViewModel);

    @Nullable
    public TimetableOverviewViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setNoEvents(@Nullable Boolean NoEvents);

    @Nullable
    public Boolean getNoEvents() {
        return mNoEvents;
    }

    public abstract void setPlaceholder(@Nullable Boolean Placeholder);

    @Nullable
    public Boolean getPlaceholder() {
        return mPlaceholder;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the caller adds the view
     * itself; the binding's root is the inflated layout either way.
     */
    @NonNull
    public static TimetableNewDayHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<TimetableNewDayHeaderBinding>inflateInternal(inflater, R.layout.timetable_new_day_header, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
