/*
 * Concrete day-header binding. Each setter stores its variable, raises that variable's dirty bit
 * and requests a rebind. executeBindings later takes and clears the bits under the lock and
 * updates only the views whose inputs changed. Day and date text and the content description come
 * from the view model given the event, the no-activities label follows noEvents and the divider
 * follows placeholder. Nothing is observed, so only setter calls or invalidateAll cause updates.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.controller.screens.timetable_new.TimetableOverviewViewModel;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;

/**
 * timetable_new_day_header: day and date of the header event from the view model, the whole
 * header read out as the event description. Dirty bits: 0x1 event, 0x2 viewModel, 0x4 noEvents,
 * 0x8 placeholder, 0x10 full rebind.
 */
public class TimetableNewDayHeaderBinding2 extends TimetableNewDayHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * A value of -1 marks every bit pending until the constructor's invalidateAll sets it to just
     * the full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    public TimetableNewDayHeaderBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root LinearLayout at 0 and the four child views at 1 to 4, with no
        // includes and no id lookups.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TimetableNewDayHeaderBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // These calls clear the tags mapBindings used to find each view.
        this.mboundView0.setTag(null);
        this.divider.setTag(null);
        this.dayName.setTag(null);
        this.date.setTag(null);
        this.noActivities.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs the flags, which loses nothing because the
                // full-rebind bit is part of every mask in executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id checked is the same one the matching setter passes to notifyPropertyChanged. An
        // unmatched id returns false and changes nothing, and a value of the wrong type throws at
        // the cast.
        if (10 == variableId) {
            setEvent((TimetableEvent) variable);
        }
        else if (58 == variableId) {
            setViewModel((TimetableOverviewViewModel) variable);
        }
        else if (45 == variableId) {
            setNoEvents((Boolean) variable);
        }
        else if (48 == variableId) {
            setPlaceholder((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEvent(@Nullable TimetableEvent Event) {
        this.mEvent = Event;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered for this property, then schedules executeBindings instead
        // of binding now, so several setters in a row share one pass.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable TimetableOverviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void setNoEvents(@Nullable Boolean NoEvents) {
        this.mNoEvents = NoEvents;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    public void setPlaceholder(@Nullable Boolean Placeholder) {
        this.mPlaceholder = Placeholder;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen in one locked step, so a setter that runs during the pass
            // sets its bit again and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TimetableEvent event = mEvent;
        TimetableOverviewViewModel viewModel = mViewModel;
        // safeUnbox turns a null Boolean into false, so an unset flag hides both the label and the
        // divider.
        boolean noEvents = ViewDataBinding.safeUnbox(mNoEvents);
        boolean placeholder = ViewDataBinding.safeUnbox(mPlaceholder);

        // This block needs the view model: with viewModel null these texts keep their previous
        // values even when the event changes. For example, setEvent alone gives 0x1, and 0x1 &
        // 0x13 is nonzero, so both texts are recomputed.
        if ((dirtyFlags & 0x13L) != 0 && viewModel != null) {
            TextViewBindingAdapter.setText(this.dayName, viewModel.getEventTimeText(event));
            TextViewBindingAdapter.setText(this.date, viewModel.getEventDate(event));
        }
        if ((dirtyFlags & 0x17L) != 0 && viewModel != null) {
            // The mask also holds 0x4 because the description depends on noEvents. setNoEvents
            // alone (0x4) updates the description but not the day and date, since 0x4 & 0x13 is 0.
            this.mboundView0.setContentDescription(viewModel.getEventDescription(event, noEvents));
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // GONE rather than INVISIBLE, so a day with events reserves no space for the label.
            this.noActivities.setVisibility(noEvents ? View.VISIBLE : View.GONE);
        }
        // A header that follows a day with events, or the first header, gets the divider.
        if ((dirtyFlags & 0x18L) != 0) {
            this.divider.setVisibility(placeholder ? View.VISIBLE : View.GONE);
        }
    }
}
