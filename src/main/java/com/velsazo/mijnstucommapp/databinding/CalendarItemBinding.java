/*
 * Binds one calendar day cell: a row item's text, date and style, a day index and a timetable view
 * model go to a root LinearLayout, an indicator image, a title text and an icon. Setters and
 * LiveData change callbacks OR bits into dirtyFlags under the instance lock and request a rebind.
 * executeBindings takes and clears those bits, reads only the inputs whose bits are set, and
 * re-registers the view model's two color LiveData values as local fields 0 and 1, so their later
 * changes come back through onFieldChange. A click on the root reaches handleClick, which passes
 * the item's date to the view model.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.timetable_new.TimetableOverviewFragment;
import com.velsazo.mijnstucommapp.controller.screens.timetable_new.TimetableOverviewViewModel;
import com.velsazo.mijnstucommapp.controller.screens.timetable_new.calendar_manager.DayType;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.views.calendar_manager.RowItem;

import org.joda.time.DateTime;

/**
 * Concrete binding for the calendar cell; calendarItem, dayIndex, viewModel and the indicator,
 * root and text views are inherited fields, and the ClickHandler interface lets root clicks come
 * back to handleClick.
 */
public class CalendarItemBinding extends TimetableOverviewRowItemBinding implements IndexedClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The icon is held here because the parent constructor receives only the other three views.
     */
    private final ImageView icon;
    /**
     * Root click listener; executeBindings attaches it only on a full invalidation (bit 0x20).
     */
    private final View.OnClickListener mCallback31;

    public CalendarItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings scans root for the views tagged for binding and fills a four-slot array: 0
        // is the root LinearLayout, 1 the indicator, 2 the title text and 3 the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CalendarItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of local observable fields, matching ids 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[0]
                , (TextView) bindings[2]
        );
        // Clears the layout tags that mapBindings used to find these views.
        this.indicator.setTag(null);
        this.mboundView0.setTag(null);
        this.icon = (ImageView) bindings[3];
        this.icon.setTag(null);
        this.mboundView2.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // listeners
        this.mCallback31 = new IndexedClickListener(this, 1);
        // Marks everything dirty so the first pass binds every view and the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is part of every mask tested in executeBindings, so it recomputes everything;
            // it is also the only bit that attaches the click listener.
            dirtyFlags = 0x20L;
        }
        // requestRebind schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit set by a setter or LiveData change has not yet been consumed by
        // executeBindings.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Handles local field 0, which executeBindings registers to
     * viewModel.getTodayTextColor(calendarItem); its bit 0x1 lies only in mask 0x35, so a change
     * recomputes just the indicator tint.
     */
    private boolean onChangeSelectedColor(LiveData<Integer> selectedColor, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the binding dirty; any other id returns false and causes no
            // rebind.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Handles local field 1, the LiveData from viewModel.getDayTextColor(calendarItem); its bit
     * 0x2 lies in mask 0x3e, so a change recomputes the title text color.
     */
    private boolean onChangeTitle(LiveData<Integer> title, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration in executeBindings.
        switch (localFieldId) {
            case 0: {
                return onChangeSelectedColor((LiveData<Integer>) object, fieldId);
            }
            case 1: {
                return onChangeTitle((LiveData<Integer>) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The accepted ids are the same ones each setter passes to notifyPropertyChanged; an
        // unknown id returns false so the caller knows nothing was set.
        boolean variableSet = true;
        if (23 == variableId) {
            // The cast throws ClassCastException if a value of the wrong type comes with this id.
            setCalendarItem((RowItem) variable);
        } else if (53 == variableId) {
            setDayIndex((Integer) variable);
        } else if (58 == variableId) {
            setViewModel((TimetableOverviewViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCalendarItem(RowItem CalendarItem) {
        this.calendarItem = CalendarItem;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setDayIndex(Integer DayIndex) {
        this.dayIndex = DayIndex;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    public void setViewModel(TimetableOverviewViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final void handleClick(int callbackId, android.view.View callbackArg) {
        // localize variables for thread safety
        RowItem calendarItem = this.calendarItem;
        TimetableOverviewViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;
        boolean calendarItemJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        calendarItemJavaLangObjectNull = (calendarItem) != (null);
        if (viewModelJavaLangObjectNull) {
            if (calendarItemJavaLangObjectNull) {
                viewModel.onDateClicked(calendarItem.getDate());
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits under the lock means bits set during this pass start
            // another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RowItem calendarItem = this.calendarItem;
        Integer dayIndex = this.dayIndex;
        TimetableOverviewViewModel viewModel = this.viewModel;
        int iconVisibility = 0;
        String calendarItemText;
        DateTime calendarItemDate;
        int selectedColorCalendarItemIndicatorSafeUnboxed;

        // Mask 0x35 covers the today color LiveData, the item, the view model and full
        // invalidation.
        if ((dirtyFlags & 0x35L) != 0) {
            // Mask 0x24 covers item changes and full invalidation; only then are text, date and
            // style read.
            if ((dirtyFlags & 0x24L) != 0) {
                DayType calendarItemItemStyle;
                // A null item gives null text, date and style, so hasData is false and the icon
                // becomes INVISIBLE.
                if (calendarItem != null) {
                    calendarItemText = calendarItem.getText();
                    calendarItemDate = calendarItem.getDate();
                    calendarItemItemStyle = calendarItem.getItemStyle();
                } else {
                    calendarItemText = null;
                    calendarItemDate = null;
                    calendarItemItemStyle = null;
                }
                boolean calendarItemItemStyleHasData;
                if (calendarItemItemStyle != null) {
                    calendarItemItemStyleHasData = calendarItemItemStyle.getHasData();
                } else {
                    calendarItemItemStyleHasData = false;
                }
                if ((dirtyFlags & 0x24L) != 0) {
                    if (calendarItemItemStyleHasData) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // the icon keeps its space when the day has no data
                iconVisibility = ((!calendarItemItemStyleHasData) ? (View.INVISIBLE) : (View.VISIBLE));
            } else {
                calendarItemText = null;
                calendarItemDate = null;
                iconVisibility = 0;
            }
            LiveData<Integer> viewModelTodayTextColor;
            if (viewModel != null) {
                // The today color LiveData depends on the item, so it is fetched again whenever
                // the item or the view model changes.
                viewModelTodayTextColor = viewModel.getTodayTextColor(calendarItem);
            } else {
                viewModelTodayTextColor = null;
            }
            // Re-registering slot 0 stops observing the previous LiveData and observes the new
            // one; null removes the observer.
            updateLiveDataRegistration(0, viewModelTodayTextColor);
            // safeUnbox turns a missing LiveData or a null value into 0 before it is used as the
            // tint.
            selectedColorCalendarItemIndicatorSafeUnboxed = ViewDataBinding.safeUnbox(
                    viewModelTodayTextColor != null ? viewModelTodayTextColor.getValue() : null);
        } else {
            calendarItemText = null;
            calendarItemDate = null;
            selectedColorCalendarItemIndicatorSafeUnboxed = 0;
        }

        boolean dayIndexNull;
        if ((dirtyFlags & 0x3eL) != 0) {
            // dayIndexNull is true when dayIndex unboxes to a non-zero value; both null and 0 give
            // false.
            dayIndexNull = ViewDataBinding.safeUnbox(dayIndex) != 0;
            if ((dirtyFlags & 0x3eL) != 0) {
                if (dayIndexNull) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        } else {
            dayIndexNull = false;
        }

        Integer viewModelDayTextColorGetValue;
        // Bit 0x100 is set above only when dayIndex unboxes to 0, so only then is the day text
        // color LiveData fetched and registered in slot 1.
        if ((dirtyFlags & 0x100L) != 0) {
            LiveData<Integer> viewModelDayTextColor;
            if (viewModel != null) {
                viewModelDayTextColor = viewModel.getDayTextColor(calendarItem);
            } else {
                viewModelDayTextColor = null;
            }
            updateLiveDataRegistration(1, viewModelDayTextColor);
            if (viewModelDayTextColor != null) {
                viewModelDayTextColorGetValue = viewModelDayTextColor.getValue();
            } else {
                viewModelDayTextColorGetValue = null;
            }
        } else {
            viewModelDayTextColorGetValue = null;
        }

        long textColorFlags = dirtyFlags & 0x3eL;
        // When dayIndex unboxes to 0, the title color is the day text color value, and a null
        // value gives 0.
        int titleTextColor = textColorFlags != 0
                ? ViewDataBinding.safeUnbox(!dayIndexNull ? viewModelDayTextColorGetValue : dayIndex)
                : 0;

        // Views that depend only on the item are touched only when the item changed or on a full
        // invalidation.
        if ((dirtyFlags & 0x24L) != 0) {
            this.indicator.setTag(calendarItemText);
            BindingAdapters.setDateDescription(this.mboundView0, calendarItemDate);
            this.icon.setVisibility(iconVisibility);
            TextViewBindingAdapter.setText(this.mboundView2, calendarItemText);
        }
        // The tint is applied for any bit in mask 0x35, including a change of the today color
        // LiveData alone.
        if ((dirtyFlags & 0x35L) != 0) {
            TimetableOverviewFragment.setIndicatorTint(this.indicator, selectedColorCalendarItemIndicatorSafeUnboxed);
        }
        // Attaching the listener only on full invalidation means it is set once per invalidateAll,
        // not on every item change.
        if ((dirtyFlags & 0x20L) != 0) {
            this.mboundView0.setOnClickListener(mCallback31);
        }
        if (textColorFlags != 0) {
            this.mboundView2.setTextColor(titleTextColor);
        }
    }

    /**
     * The all-ones start value is replaced by 0x20 when the constructor calls invalidateAll,
     * before the first pass.
     */
    private long dirtyFlags = 0xffffffffffffffffL;
}
