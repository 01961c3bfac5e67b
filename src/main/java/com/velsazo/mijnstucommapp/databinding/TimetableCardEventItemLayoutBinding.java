/*
 * Fills one event card of the timetable. Each setter stores the event or the rules object, marks
 * its bit and asks for a rebind. executeBindings then reads the display values from the event and,
 * when both are present, the times, description and visibility flags from the rules. Any dirty bit
 * reruns the whole fill, so all eleven views are rewritten together. A tap on the card goes
 * through an IndexedClickListener to handleClick, which hands the event to onEventClicked.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.timetable_new.TimetableEventRules;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.mijnstucommapp.util.GeneralUtils;
import com.velsazo.mijntio.R;

import java.util.Arrays;

/**
 * Binds timetable_card_event_item_layout: the event (variable 23) with the rules of the view model
 * (variable 58) that formats its times, tells which lines show and opens it on a click. Dirty bits:
 * 0x1 event, 0x2 view model, 0x4 full rebind.
 */
public class TimetableCardEventItemLayoutBinding extends TimetableEventItemBinding
        implements IndexedClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private final View.OnClickListener onContainerClick;

    private long mDirtyFlags = -1L;

    public TimetableCardEventItemLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven views, indexes 0 to 10, all found by layout tags since no id map is passed; the
        // constructor casts them in the order the superclass parameters expect, so each index must
        // match its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, null));
    }

    private TimetableCardEventItemLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (TextView) bindings[6]
                , (ImageView) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
        );
        this.container.setTag(null);
        this.timeText.setTag(null);
        this.endTimeText.setTag(null);
        this.titleText.setTag(null);
        this.icon.setTag(null);
        this.dateText.setTag(null);
        this.locationText.setTag(null);
        this.roomText.setTag(null);
        this.teacherText.setTag(null);
        this.groupText.setTag(null);
        this.noteText.setTag(null);
        setRootTag(root);
        // handleClick ignores its sourceId, so the 1 passed here does not change what a click
        // does.
        onContainerClick = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit, including the initial -1, is still set.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than 23 or 58 returns false and leaves the binding unchanged.
        if (23 == variableId) {
            setEvent((TimetableEvent) variable);
        } else if (58 == variableId) {
            setViewModel((TimetableEventRules) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setEvent(@Nullable TimetableEvent event) {
        this.event = event;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable TimetableEventRules viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        TimetableEventRules viewModel = this.viewModel;
        TimetableEvent event = this.event;
        // Reads the fields at click time; with either missing the tap is ignored.
        if (viewModel != null && event != null) {
            viewModel.onEventClicked(event);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TimetableEvent event = this.event;
        TimetableEventRules viewModel = this.viewModel;
        String start = null;
        String end = null;
        String description = null;
        boolean highlighted = false;
        // These are the defaults when the rules or event are missing: general starts true, so
        // location and room stay visible, while the icon, note line and grey title stay off.
        boolean general = true;
        boolean notes = false;
        boolean past = false;
        String title = null;
        String type = null;
        String buildings = null;
        String rooms = null;
        String lecturers = null;
        String groups = null;
        String note = null;

        // 0x7 is any of the three bits, so any change recomputes every value below.
        if ((dirtyFlags & 0x7L) != 0) {
            if (event != null) {
                title = event.getNameLong();
                type = event.getTypeName();
                buildings = event.getBuildings();
                rooms = event.getLocationString();
                // An empty array becomes null, which hides the line below; for example two
                // lecturers are joined by joinStrings into one string, while zero lecturers hide
                // teacherText.
                lecturers = event.getLecturers().length == 0 ? null : GeneralUtils.INSTANCE.joinStrings(Arrays.asList(event.getLecturers()));
                groups = event.getAttendees().length == 0 ? null : GeneralUtils.INSTANCE.joinStrings(Arrays.asList(event.getAttendees()));
                note = event.getNotes();
            }
            // Times, description and flags need both objects; with an event but no rules, times
            // and description stay null and the card shows only the raw event fields.
            if (viewModel != null && event != null) {
                start = viewModel.formatDate(event.getStartDate());
                end = viewModel.formatDate(event.getEndDate());
                description = viewModel.describeEvent(event);
                highlighted = viewModel.isHighlighted(event);
                general = viewModel.isGeneralActivity(event);
                notes = viewModel.hasNotes(event);
                past = viewModel.isPastStart(event);
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener is set only on the full rebind; it reads the current event and rules
            // when tapped, so it never needs replacing.
            this.container.setOnClickListener(onContainerClick);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.container.setContentDescription(description);
            this.timeText.setText(start);
            this.endTimeText.setText(end);
            this.titleText.setText(title);
            // Events that have started are greyed out.
            this.titleText.setTextColor(ViewDataBinding.getColorFromResource(this.titleText, past ? R.color.text_gray : R.color.card_content_title_text_color));
            BindingAdapters.setVisible(this.icon, highlighted);
            this.dateText.setText(type);
            // dateText carries the event type, not a date, and is hidden for a null or empty type.
            BindingAdapters.setVisible(this.dateText, type != null && !type.isEmpty());
            // Locations show for general activities only (not for conferences without a place).
            this.locationText.setText(buildings);
            BindingAdapters.setVisible(this.locationText, general);
            this.roomText.setText(rooms);
            BindingAdapters.setVisible(this.roomText, general);
            this.teacherText.setText(lecturers);
            // Lecturer and group lines hide when the joined value is null, which happens for empty
            // arrays or a missing event.
            BindingAdapters.setVisible(this.teacherText, lecturers != null);
            this.groupText.setText(groups);
            BindingAdapters.setVisible(this.groupText, groups != null);
            this.noteText.setText(note);
            // The note text is set even when hidden; visibility follows hasNotes, not whether note
            // is null.
            BindingAdapters.setVisible(this.noteText, notes);
        }
    }
}
