/*
 * Connects the event detail screen to its view model. Setting the view model fetches five LiveData
 * from it, stores them and registers each in an observation slot. A later emission marks only the
 * bit of its slot, so executeBindings rewrites just the views that depend on it. The header's back
 * icon and the meeting button call back into this class, which forwards to the view model. Inside
 * executeBindings the LiveData are refreshed first, and values are then read from the stored ones.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.basescreen.GenericDetailItem;
import com.velsazo.mijnstucommapp.controller.screens.timetable.detail.TimetableDetailFragment;
import com.velsazo.mijnstucommapp.controller.screens.timetable.detail.TimetableDetailViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.listeners.IndexedRunnable;
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.DashDividerLine;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.mijntio.R;

import java.util.List;

/**
 * Binds timetable_event_detail_layout to a TimetableDetailViewModel (variable 58): the event's name,
 * its detail rows, the lecturers card and the online meeting button. The view model's LiveData are
 * fetched once per view model (its getters build a new LiveData on every call) and observed in
 * slots 0 to 4. Dirty bits: 0x1 event, 0x2 detail rows, 0x4 lecturers, 0x8 lecturers card shown,
 * 0x10 meeting link present, 0x20 view model, 0x40 full rebind.
 */
public class TimetableEventDetailLayoutBinding extends TimetableDetailBinding
        implements IndexedRunnable.RunnableHandler, IndexedClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views found by id land in slots 8 to 14; slots 0 to 7 are tagged views whose tags the
        // constructor clears.
        sViewsWithIds.put(R.id.timetable_detail_scroll, 8);
        sViewsWithIds.put(R.id.timetable_detail_first_card, 9);
        sViewsWithIds.put(R.id.timetable_detail_icons, 10);
        sViewsWithIds.put(R.id.timetable_detail_icon, 11);
        sViewsWithIds.put(R.id.timetable_detail_first_divider, 12);
        sViewsWithIds.put(R.id.timetable_detail_lecturers_divider, 13);
        sViewsWithIds.put(R.id.timetable_detail_divider, 14);
    }

    @NonNull
    private final TextView eventName;
    @NonNull
    private final CardView conferenceCard;
    private final Runnable onBackClick;
    private final View.OnClickListener onConferenceClick;

    @Nullable
    private LiveData<TimetableEvent> eventData;
    @Nullable
    private LiveData<List<GenericDetailItem>> detailItems;
    @Nullable
    private LiveData<List<StaffMember>> lecturers;
    @Nullable
    private LiveData<Boolean> lecturersCardVisible;
    @Nullable
    private LiveData<Boolean> conferenceUrlPresence;

    private long mDirtyFlags = -1L;

    public TimetableEventDetailLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private TimetableEventDetailLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of LiveData slots watched through onFieldChange and
        // updateLiveDataRegistration.
        super(bindingComponent, root, 5
                , (Button) bindings[7]
                , (DashDividerLine) bindings[12]
                , (ImageView) bindings[13]
                , (RecyclerView) bindings[3]
                , (RecyclerView) bindings[5]
                , (RelativeLayout) bindings[0]
                , (CardView) bindings[6]
                , (CustomHeader) bindings[1]
                , (NestedScrollViewWithTransparentHeader) bindings[8]
                , (CardView) bindings[9]
                , (CardView) bindings[4]
                , (ImageView) bindings[11]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[10]
                , (View) bindings[14]
        );
        this.container.setTag(null);
        this.header.setTag(null);
        // eventName and conferenceCard hold the same views the superclass receives as bindings 2
        // and 6.
        this.eventName = (TextView) bindings[2];
        this.eventName.setTag(null);
        this.lessonsList.setTag(null);
        this.secondCard.setTag(null);
        this.examsList.setTag(null);
        this.conferenceCard = (CardView) bindings[6];
        this.conferenceCard.setTag(null);
        this.backButton.setTag(null);
        setRootTag(root);
        // The runnable and listener are created once and reused; runCallback and handleClick
        // ignore their index arguments.
        onBackClick = new IndexedRunnable(this, 1);
        onConferenceClick = new IndexedClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 alone is the full rebind; 0x40 is also in every mask below, so each view is
            // refreshed.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 58 is accepted; anything else returns false.
        if (58 == variableId) {
            setViewModel((TimetableDetailViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable TimetableDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n sets bit 1 << n.
        if (localFieldId < 0 || localFieldId > 4 || fieldId != 0) {
            // Slots outside 0 to 4 and property-specific notifications (fieldId other than 0) do
            // not trigger a rebind.
            return false;
        }
        synchronized (this) {
            // Example: lecturers emits in slot 2, setting 0x4, so the next pass runs only the
            // lecturers block (0x64) and leaves the other views alone.
            mDirtyFlags |= 1L << localFieldId;
        }
        // Returning true tells the base class to schedule executeBindings.
        return true;
    }

    @Override
    public final void runCallback(int sourceId) {
        TimetableDetailViewModel viewModel = this.viewModel;
        // The tap is dropped when no view model is set.
        if (viewModel != null) {
            // Going back.
            viewModel.refresh();
        }
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        TimetableDetailViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onConferenceButtonClicked();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TimetableDetailViewModel viewModel = this.viewModel;

        // 0x60 is a view-model change or a full rebind; only then are the getters called, so an
        // emission in one slot reuses the stored LiveData instead of building new ones.
        if ((dirtyFlags & 0x60L) != 0) {
            eventData = viewModel != null ? viewModel.eventLiveData : null;
            detailItems = viewModel != null ? viewModel.getDetailItems() : null;
            lecturers = viewModel != null ? viewModel.getLecturers() : null;
            lecturersCardVisible = viewModel != null ? viewModel.getLecturersCardVisible() : null;
            conferenceUrlPresence = viewModel != null ? viewModel.getConferenceUrlPresence() : null;
            // With a null view model each slot is registered with null, which drops the old
            // observation.
            updateLiveDataRegistration(0, eventData);
            updateLiveDataRegistration(1, detailItems);
            updateLiveDataRegistration(2, lecturers);
            updateLiveDataRegistration(3, lecturersCardVisible);
            updateLiveDataRegistration(4, conferenceUrlPresence);
        }
        // Read on every pass, since the name block below also runs on a full or view-model rebind.
        TimetableEvent event = eventData != null ? eventData.getValue() : null;

        if ((dirtyFlags & 0x40L) != 0) {
            this.header.setIconLeft(R.drawable.ic_chevron_left);
            CustomHeader.setLeftIconDescription(this.header, R.string.access_content_description_icon_back);
            CustomHeader.setLeftIconClickRunnable2(this.header, onBackClick);
            // The meeting-link click goes on backButton; the back arrow is the header icon, wired
            // through onBackClick.
            this.backButton.setOnClickListener(onConferenceClick);
        }
        // 0x61 means the event emitted, the view model changed or everything is rebound; the
        // header title and the name line always get the same string.
        if ((dirtyFlags & 0x61L) != 0) {
            String name = event != null ? event.getNameLong() : null;
            this.header.setTitle(name);
            this.eventName.setText(name);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // A missing LiveData or value passes null to setItems.
            BindingAdapters.setItems(this.lessonsList, detailItems != null ? detailItems.getValue() : null);
        }
        // The fragment attaches the lecturers adapter the binding adapter fills.
        if ((dirtyFlags & 0x64L) != 0 && this.examsList.getAdapter() != null) {
            // If no adapter is attached yet, this pass skips the list; the list is filled on the
            // next pass whose bits include 0x64.
            TimetableDetailFragment.bindStaffMembers(this.examsList, lecturers != null ? lecturers.getValue() : null);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // safeUnbox turns a missing or null Boolean into false, so the card stays hidden until
            // true arrives.
            BindingAdapters.setVisible(this.secondCard, ViewDataBinding.safeUnbox(lecturersCardVisible != null ? lecturersCardVisible.getValue() : null));
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // Example: conferenceUrlPresence emits true in slot 4, setting 0x10; 0x10 & 0x70 is
            // nonzero, so the meeting card becomes visible.
            BindingAdapters.setVisible(this.conferenceCard, ViewDataBinding.safeUnbox(conferenceUrlPresence != null ? conferenceUrlPresence.getValue() : null));
        }
    }
}
