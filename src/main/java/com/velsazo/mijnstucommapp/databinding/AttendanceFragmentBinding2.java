/*
 * Binds the attendance screen's views to an AttendanceViewModel. It looks up the views once,
 * observes twenty of the view model's LiveData values in numbered slots, and pushes their current
 * values into text, visibility, margin and include setters. A slot change or a new view model only
 * sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those
 * bits, re-reads just the affected values and runs just the matching setter blocks. Bit 21, set by
 * invalidateAll and so by the constructor, also installs the header click runnable and the
 * swipe-refresh listener, which call back into handleRefresh and runCallback. The two included
 * bindings share this binding's lifecycle owner, pending state and execution pass.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.attendance.AttendanceFragment;
import com.velsazo.mijnstucommapp.controller.screens.attendance.AttendanceViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedRefreshListener;
import com.velsazo.mijnstucommapp.listeners.IndexedRunnable;
import com.velsazo.mijnstucommapp.models.attendance.AttendanceInfo;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.mijntio.R;

import java.util.List;

/**
 * Implements both callback handler interfaces so the refresh listener and header runnable built in
 * the constructor can call back into this binding. Each passes a source id, which neither handler
 * reads.
 */
public class AttendanceFragmentBinding2 extends AttendanceFragmentBinding implements IndexedRefreshListener.RefreshHandler, IndexedRunnable.RunnableHandler {

    /**
     * Records which view index hosts each included layout and the array index that include's
     * binding receives. Filled once in the static block.
     */
    @NonNull
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Views that have an android id but no binding expression. mapBindings finds them by id and
     * stores them at array indices 31 to 41, where the superclass constructor picks them up.
     */
    @NonNull
    private static final SparseIntArray sViewsWithIds;

    /**
     * Binding of the full-screen placeholder card, stored at index 30 inside the view at index 4.
     * It becomes visible whenever getAbsenceState holds anything other than DONT_SHOW, including
     * null.
     */
    @NonNull
    private final CardPlaceholderFullScreenBinding mIncludeCardPlaceholder;
    /**
     * Binding of the included attendance_progress_bar layout, stored at index 29 inside the view
     * at index 16. It receives the four percentages, the total, the highlight flag and four colour
     * resources.
     */
    @NonNull
    private final AttendanceStatsBinding mIncludeProgressBar;
    /**
     * Receives the attended-percentage LiveData through bindPercentage, the same LiveData that
     * mboundView18 receives.
     */
    @NonNull
    private final TextView mboundView10;
    /**
     * Gets the attended-hours content description, built from attendedHoursText plus a label.
     */
    @NonNull
    private final LinearLayout mboundView11;
    @NonNull
    private final TextView mboundView12;
    /**
     * Gets the provided-hours content description, while mboundView14 shows the bare
     * provided-hours text.
     */
    @NonNull
    private final LinearLayout mboundView13;
    @NonNull
    private final TextView mboundView14;
    /**
     * Receives only the summary text, and only as a content description, never as visible text.
     */
    @NonNull
    private final LinearLayout mboundView15;
    /**
     * Stats row, GONE when getShowMinimumIndicator is false or null and VISIBLE when true.
     */
    @NonNull
    private final LinearLayout mboundView17;

    @NonNull
    private final TextView mboundView18;
    /**
     * Receives the authorized-percentage LiveData through bindPercentage.
     */
    @NonNull
    private final TextView mboundView19;
    @NonNull
    private final TextView mboundView21;
    @NonNull
    private final TextView mboundView23;
    /**
     * Disclaimer text view. Its text follows slot 17 and its visibility follows slot 11, so the
     * two can change on separate passes.
     */
    @NonNull
    private final TextView mboundView28;
    /**
     * Hosts the placeholder include. Only its tag is cleared, and no value is ever bound to it
     * directly.
     */
    @NonNull
    private final LinearLayout mboundView4;
    /**
     * Content container, hidden (GONE) whenever getAbsenceState is not DONT_SHOW.
     */
    @NonNull
    private final LinearLayout mboundView5;

    /**
     * Runnable for the header's left icon. It is installed only on a bit-21 pass and leads to
     * runCallback.
     */
    @NonNull
    private final Runnable mCallback1;
    /**
     * Swipe-refresh listener, installed on the bit-21 pass, which leads to handleRefresh.
     */
    @NonNull
    private final SwipeRefreshLayout.OnRefreshListener mCallback2;

    /**
     * Receives the pie chart label from slot 4 as its content description.
     */
    @NonNull
    private final LinearLayout mboundView9;

    /**
     * Read and written only inside synchronized (this). The all-ones start value is replaced by
     * the constructor's invalidateAll with bit 21 alone.
     */
    private long mDirtyFlags = -1L;

    static {
        // Sized 42 to match the view count passed to mapBindings. Index 4 hosts the placeholder
        // include bound at index 30, and index 16 hosts the progress bar include bound at index
        // 29.
        INCLUDES = new ViewDataBinding.IncludedLayouts(42);
        INCLUDES.setIncludes(4, new String[]{"card_placeholder_full_screen"}, new int[]{30},
                new int[]{R.layout.card_placeholder_full_screen});
        INCLUDES.setIncludes(16, new String[]{"attendance_progress_bar"},
                new int[]{29}, new int[]{R.layout.attendance_progress_bar});
        // Each entry maps a layout id to the array index where mapBindings stores that view. For
        // example, my_attendance_card_title_container goes to 31.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.my_attendance_card_title_container, 31);
        sViewsWithIds.put(R.id.my_attendance_card_title, 32);
        sViewsWithIds.put(R.id.ll_present_container, 33);
        sViewsWithIds.put(R.id.iv_circle_present, 34);
        sViewsWithIds.put(R.id.ll_authorised_container, 35);
        sViewsWithIds.put(R.id.iv_circle_authorized, 36);
        sViewsWithIds.put(R.id.iv_circle_unauthorized, 37);
        sViewsWithIds.put(R.id.iv_circle_unknown, 38);
        sViewsWithIds.put(R.id.recent_absence_card_title_container, 39);
        sViewsWithIds.put(R.id.recent_absence_card_title, 40);
        sViewsWithIds.put(R.id.recent_absence_card_no_attendance_placeholder, 41);
    }

    /**
     * mapBindings walks the root once and fills a 42-entry array with the tagged views, the
     * id-mapped views and the two include bindings. The private constructor then casts each entry
     * into a field.
     */
    public AttendanceFragmentBinding2(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root
    ) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, INCLUDES, sViewsWithIds));
    }

    private AttendanceFragmentBinding2(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // 20 is the number of LiveData slots, matching ids 0 to 19 used with
        // updateLiveDataRegistration and onFieldChange. Each cast must match the view type at that
        // index in the layout, or construction fails with a ClassCastException.
        super(bindingComponent, root, 20
                , (TextView) bindings[24]
                , (CustomHeader) bindings[1]
                , (ImageView) bindings[36]
                , (ImageView) bindings[34]
                , (ImageView) bindings[37]
                , (ImageView) bindings[38]
                , (LinearLayout) bindings[35]
                , (LinearLayout) bindings[33]
                , (LinearLayout) bindings[16]
                , (LinearLayout) bindings[20]
                , (LinearLayout) bindings[22]
                , (CardView) bindings[7]
                , (TextView) bindings[32]
                , (LinearLayout) bindings[31]
                , (ImageView) bindings[8]
                , (NestedScrollViewWithTransparentHeader) bindings[3]
                , (ProgressBar) bindings[2]
                , (CardView) bindings[25]
                , (ImageView) bindings[26]
                , (TextView) bindings[41]
                , (TextView) bindings[40]
                , (LinearLayout) bindings[39]
                , (RecyclerView) bindings[27]
                , (SwipeRefreshLayout) bindings[0]
                , (View) bindings[6]
        );
        // mapBindings located these views by their layout tags. Each tag is cleared once the view
        // is held in a field.
        title.setTag(null);
        header.setTag(null);
        containerTop.setTag(null);
        containerMiddle.setTag(null);
        containerBottom.setTag(null);
        mboundView10 = (TextView) bindings[10];
        mboundView10.setTag(null);
        mboundView11 = (LinearLayout) bindings[11];
        mboundView11.setTag(null);
        mboundView12 = (TextView) bindings[12];
        mboundView12.setTag(null);
        mboundView13 = (LinearLayout) bindings[13];
        mboundView13.setTag(null);
        mboundView14 = (TextView) bindings[14];
        mboundView14.setTag(null);
        mboundView15 = (LinearLayout) bindings[15];
        mboundView15.setTag(null);
        // Include bindings come straight from the array. setContainedBinding registers each one as
        // a child of this binding.
        mIncludeProgressBar = (AttendanceStatsBinding) bindings[29];
        setContainedBinding(mIncludeProgressBar);
        mboundView17 = (LinearLayout) bindings[17];
        mboundView17.setTag(null);
        mboundView18 = (TextView) bindings[18];
        mboundView18.setTag(null);
        mboundView19 = (TextView) bindings[19];
        mboundView19.setTag(null);
        mboundView21 = (TextView) bindings[21];
        mboundView21.setTag(null);
        mboundView23 = (TextView) bindings[23];
        mboundView23.setTag(null);
        mboundView28 = (TextView) bindings[28];
        mboundView28.setTag(null);
        mboundView4 = (LinearLayout) bindings[4];
        mboundView4.setTag(null);
        // Index 30 holds the placeholder include that INCLUDES places inside mboundView4.
        mIncludeCardPlaceholder = (CardPlaceholderFullScreenBinding) bindings[30];
        setContainedBinding(mIncludeCardPlaceholder);
        mboundView5 = (LinearLayout) bindings[5];
        mboundView5.setTag(null);
        mboundView9 = (LinearLayout) bindings[9];
        mboundView9.setTag(null);
        summaryCard.setTag(null);
        summaryIcon.setTag(null);
        scrollView.setTag(null);
        loadingBar.setTag(null);
        footerCard.setTag(null);
        footerIcon.setTag(null);
        list.setTag(null);
        refreshLayout.setTag(null);
        emptyView.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // The ids 1 and 2 come back as sourceId, but nothing reads them. Both callbacks are final
        // fields assigned before invalidateAll, so they exist by the time the bit-21 pass installs
        // them.
        mCallback2 = new IndexedRefreshListener(this, 1);
        mCallback1 = new IndexedRunnable(this, 2);
        // Sets bit 21 so the first pass binds every view and runs the one-time setup. It also
        // invalidates both includes.
        invalidateAll();
    }

    /**
     * Passes the owner on to both includes so their LiveData observers follow the same lifecycle
     * as this binding's observers.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mIncludeProgressBar.setLifecycleOwner(lifecycleOwner);
        mIncludeCardPlaceholder.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Reports pending work when any local bit is set. Otherwise it asks the two includes, a check
     * that runs after the lock is released.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return mIncludeProgressBar.hasPendingBindings() || mIncludeCardPlaceholder.hasPendingBindings();
    }

    /**
     * Assigns bit 21 instead of OR-ing it in, which drops any pending slot bits. Bit 21 is part of
     * every setter block's mask, so every value is still re-read on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x200000L;
        }
        // Both includes are invalidated as well. requestRebind then schedules executeBindings
        // rather than running it immediately.
        mIncludeProgressBar.invalidateAll();
        mIncludeCardPlaceholder.invalidateAll();
        requestRebind();
    }

    /**
     * Routes a LiveData change by slot id to the handler that sets that slot's bit. A true result
     * makes the base class request a rebind. An id outside 0 to 19 returns false, so no rebind
     * follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object paramObject, int paramInt) {
        switch (localFieldId) {
            case 0:
                return onChangeProvidedHours((MutableLiveData<String>) paramObject, paramInt);
            case 1:
                return onChangeHasDataBoolean((MutableLiveData<Boolean>) paramObject, paramInt);
            case 2:
                return onChangePresentBoolean((LiveData<Boolean>) paramObject, paramInt);
            case 3:
                return onChangeAbsentDouble((MutableLiveData<Double>) paramObject, paramInt);
            case 4:
                return onChangePieChartText((LiveData<String>) paramObject, paramInt);
            case 5:
                return onChangeDisplayState((LiveData<BaseViewModel.ErrorType>) paramObject, paramInt);
            case 6:
                return onChangeAuthorisedBoolean((LiveData<Boolean>) paramObject, paramInt);
            case 7:
                return onChangeLoadingState((LiveData<Boolean>) paramObject, paramInt);
            case 8:
                return onChangeUnknownDouble((MutableLiveData<Double>) paramObject, paramInt);
            case 9:
                return onChangeAttendedDouble((MutableLiveData<Double>) paramObject, paramInt);
            case 10:
                return onChangeAbsentDoubleAlt((MutableLiveData<Double>) paramObject, paramInt);
            case 11:
                return onChangeAbsenceBoolean((LiveData<Boolean>) paramObject, paramInt);
            case 12:
                return onChangeUnauthorisedDouble((MutableLiveData<Double>) paramObject, paramInt);
            case 13:
                return onChangeLoadingBoolean((MutableLiveData<Boolean>) paramObject, paramInt);
            case 14:
                return onChangeTitleString((MutableLiveData<String>) paramObject, paramInt);
            case 15:
                return onChangeNoDataBoolean((LiveData<Boolean>) paramObject, paramInt);
            case 16:
                return onChangeRefreshText((LiveData<String>) paramObject, paramInt);
            case 17:
                return onChangeHeaderText((MediatorLiveData<String>) paramObject, paramInt);
            case 18:
                return onChangeDisplayStateAbsence((LiveData<BaseViewModel.ErrorType>) paramObject, paramInt);
            case 19:
                return onChangeRecentItems((MediatorLiveData<List<AttendanceInfo>>) paramObject, paramInt);
        }
        return false;
    }

    /**
     * Slot 0 is getProvidedHoursText. Its bit 0x1 feeds the text of mboundView14 and the content
     * description of mboundView13.
     */
    private boolean onChangeProvidedHours(MutableLiveData<String> liveData, int paramInt) {
        // LiveData changes arrive with a field id of 0. Any other id leaves the flags unchanged
        // and returns false, and every slot handler below follows this same pattern.
        if (paramInt == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 is viewModel.isLoading and drives refreshLayout.
     */
    private boolean onChangeHasDataBoolean(MutableLiveData<Boolean> liveData, int paramInt) {
        if (paramInt == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 is getShowMinimumIndicator and drives the stats row visibility.
     */
    private boolean onChangePresentBoolean(LiveData<Boolean> liveData, int paramInt) {
        // Bit 0x4 reaches only mboundView17's visibility.
        if (paramInt == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 is authorizedPercentage.
     */
    private boolean onChangeAbsentDouble(MutableLiveData<Double> liveData, int paramInt) {
        // Bit 0x8 sends the current value to the include's excused percentage and the LiveData
        // itself to mboundView19.
        if (paramInt == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 is the LiveData returned by getPercentageLabel, used as mboundView9's content
     * description.
     */
    private boolean onChangePieChartText(LiveData<String> liveData, int paramInt) {
        if (paramInt == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 is getAbsenceState for the content container.
     */
    private boolean onChangeDisplayState(LiveData<BaseViewModel.ErrorType> liveData, int paramInt) {
        // Bit 0x20 sets only mboundView5's visibility.
        if (paramInt == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6 is getShowMinimumIndicator for the progress bar include.
     */
    private boolean onChangeAuthorisedBoolean(LiveData<Boolean> liveData, int paramInt) {
        // Bit 0x40 only calls setHighlighted on the progress bar include.
        if (paramInt == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7 is getShowRecentAbsences. Its bit 0x80 is in two masks: 0x300080 for footerCard's
     * visibility and 0x300880 for the card margins and padding.
     */
    private boolean onChangeLoadingState(LiveData<Boolean> liveData, int paramInt) {
        if (paramInt == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8 is unknownPercentage.
     */
    private boolean onChangeUnknownDouble(MutableLiveData<Double> liveData, int paramInt) {
        // Bit 0x100 updates containerBottom's description, the include's late percentage and
        // mboundView23.
        if (paramInt == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 9 is attendedPercentage.
     */
    private boolean onChangeAttendedDouble(MutableLiveData<Double> liveData, int paramInt) {
        // Bit 0x200 reaches mboundView10, mboundView18 and the include's present percentage.
        if (paramInt == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 10 is unauthorizedPercentage.
     */
    private boolean onChangeAbsentDoubleAlt(MutableLiveData<Double> liveData, int paramInt) {
        // Bit 0x400 updates containerMiddle's description, the include's absent percentage and
        // mboundView21.
        if (paramInt == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 11 is getShowDisclaimer.
     */
    private boolean onChangeAbsenceBoolean(LiveData<Boolean> liveData, int paramInt) {
        // Bit 0x800 is in the footer mask 0x300800 and the margin mask 0x300880, so a change to
        // the disclaimer flag also recomputes the card margins.
        if (paramInt == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 12 is minimumPercentage.
     */
    private boolean onChangeUnauthorisedDouble(MutableLiveData<Double> liveData, int paramInt) {
        // Bit 0x1000 feeds only the include's total percentage.
        if (paramInt == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 13 is isDataReady (navigated via the bottom bar: the root screen).
     */
    private boolean onChangeLoadingBoolean(MutableLiveData<Boolean> liveData, int paramInt) {
        // Bit 0x2000 updates the header's left icon and that icon's content description.
        if (paramInt == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 14 is attendedHoursText.
     */
    private boolean onChangeTitleString(MutableLiveData<String> liveData, int paramInt) {
        // Bit 0x4000 feeds mboundView12's text and mboundView11's content description.
        if (paramInt == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 15 is the LiveData from isOnlineWithData.
     */
    private boolean onChangeNoDataBoolean(LiveData<Boolean> liveData, int paramInt) {
        // Bit 0x8000 is only in mask 0x388000. A progress change re-reads the courses and the
        // progress flag but leaves the list adapter alone, because bindRecentAbsences uses mask
        // 0x380000.
        if (paramInt == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 16 is getSummaryText.
     */
    private boolean onChangeRefreshText(LiveData<String> liveData, int paramInt) {
        // Bit 0x10000 feeds only mboundView15's content description.
        if (paramInt == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 17 is the disclaimer.
     */
    private boolean onChangeHeaderText(MediatorLiveData<String> liveData, int paramInt) {
        // Bit 0x20000 sets mboundView28's text. Its visibility follows slot 11 instead.
        if (paramInt == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 18 is getAbsenceState for the placeholder.
     */
    private boolean onChangeDisplayStateAbsence(LiveData<BaseViewModel.ErrorType> liveData, int paramInt) {
        // Bit 0x40000 reaches only the placeholder block, mask 0x340000.
        if (paramInt == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 19 is courses (the recent absences).
     */
    private boolean onChangeRecentItems(MediatorLiveData<List<AttendanceInfo>> liveData, int paramInt) {
        // Bit 0x80000 is in both 0x388000 and 0x380000, so a new list rebinds the adapter and also
        // recomputes the progress flag.
        if (paramInt == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    // Bits 0-19 mark a changed observed value, bit 20 a new view model and bit 21 a full rebind.
    @Override
    protected void executeBindings() {
        // Copies and clears the pending bits under the lock. A change that arrives during binding
        // therefore sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once, and every block below uses this snapshot. A null view model yields null
        // values, zeros and false.
        AttendanceViewModel viewModel = this.mViewModel;
        LiveData<Boolean> showFooterData = null;
        int placeholderMarginTop;
        int accentColor;
        int headerIconDescription;
        Boolean showFooterValue;
        String placeholderText;
        List<AttendanceInfo> recentAbsences;
        boolean contentVisible;
        int headerOverlayHeight;
        String pieChartDescription;
        Double authorizedHoursValue;
        MutableLiveData<Double> unknownHours;
        MutableLiveData<Double> authorizedHours;
        boolean refreshing;
        boolean showRecentAbsences;
        int contentVisibility;
        Boolean hasDataValue;
        Double unknownHoursValue;
        int placeholderVisibility;
        int recentAbsenceCardVisibility;
        Double presentHoursValue;
        MutableLiveData<Double> unauthorizedHours;
        String providedHoursDescription;
        String unauthorizedDescription;
        String unknownDescription;
        int footerVisibility;
        float listMarginBottom;
        Double totalHoursValue;
        Double unauthorizedHoursValue;
        int headerIconLeft;
        String summaryDescription;
        String footerText;
        int statsVisibility;
        MutableLiveData<Double> presentHours;
        String providedHoursText;
        boolean showProgress;
        int infoTextVisibility;
        String attendedHoursText;
        boolean showFooter;
        String attendedHoursDescription;
        // Mask 0x3fffff covers bits 0 to 21. When none of them is set, the else branch assigns
        // defaults, no setter block runs and only the includes execute.
        if ((0x3fffffL & dirtyFlags) != 0L) {
            // Each value mask is bit 20, bit 21 and one or more slot bits. A value is re-read and
            // its slot re-registered when that slot changed, the view model was replaced or
            // everything was invalidated.
            if ((dirtyFlags & 0x300001L) != 0L) {
                LiveData<String> providedHoursData;
                if (viewModel != null) {
                    providedHoursData = viewModel.getProvidedHoursText();
                } else {
                    providedHoursData = null;
                }
                // Moves slot 0's observer onto this LiveData. Passing null removes the observer
                // from the old one.
                updateLiveDataRegistration(0, providedHoursData);
                if (providedHoursData != null) {
                    providedHoursText = providedHoursData.getValue();
                } else {
                    providedHoursText = null;
                }
                // The text comes first and the label follows. For example, the text 12 gives 12
                // followed by the attendance_card_provided_hours string.
                providedHoursDescription = providedHoursText + getRoot().getContext().getString(R.string.attendance_card_provided_hours);
            } else {
                providedHoursText = null;
                providedHoursDescription = null;
            }
            long viewModelDirty = dirtyFlags & 0x300000L;
            // These four values come from plain view model calls rather than LiveData, so they are
            // recomputed only when bit 20 or 21 is set.
            if (viewModelDirty != 0L) {
                boolean infoTextShown;
                if (viewModel != null) {
                    headerOverlayHeight = viewModel.getEndSpacing(R.dimen.header_large_transparent_header_overlay);
                    placeholderMarginTop = viewModel.getEndSpacing(R.dimen.zero_dp);
                    infoTextShown = viewModel.shouldShowDataExplanation();
                    accentColor = viewModel.getIconColor();
                } else {
                    headerOverlayHeight = 0;
                    placeholderMarginTop = 0;
                    infoTextShown = false;
                    accentColor = 0;
                }
                if (viewModelDirty != 0L) {
                    // The extra high bits set here and in later blocks exist only in the local
                    // copy and never reach mDirtyFlags.
                    dirtyFlags |= infoTextShown ? 2147483648L : 1073741824L;
                }
                // shouldShowDataExplanation true gives VISIBLE (0) to the title, and false gives
                // GONE (8).
                if (infoTextShown) {
                    infoTextVisibility = 0;
                } else {
                    infoTextVisibility = 8;
                }
            } else {
                headerOverlayHeight = 0;
                placeholderMarginTop = 0;
                infoTextVisibility = 0;
                accentColor = 0;
            }
            if ((dirtyFlags & 0x300002L) != 0L) {
                LiveData<Boolean> isLoadingData;
                if (viewModel != null) {
                    isLoadingData = viewModel.isLoading;
                } else {
                    isLoadingData = null;
                }
                updateLiveDataRegistration(1, isLoadingData);
                // safeUnbox turns a null LiveData value into false. With no view model, the
                // spinner is therefore told to stop.
                refreshing = ViewDataBinding.safeUnbox(isLoadingData != null ? isLoadingData.getValue() : null);
            } else {
                refreshing = false;
            }
            long hasDataDirty = dirtyFlags & 0x300004L;
            if (hasDataDirty != 0L) {
                LiveData<Boolean> hasDataData;
                if (viewModel != null) {
                    hasDataData = viewModel.getShowMinimumIndicator();
                } else {
                    hasDataData = null;
                }
                updateLiveDataRegistration(2, hasDataData);
                boolean hasData = ViewDataBinding.safeUnbox(hasDataData != null ? hasDataData.getValue() : null);
                if (hasDataDirty != 0L) {
                    dirtyFlags |= hasData ? 33554432L : 16777216L;
                }
                // A null value unboxes to false, so the stats row stays hidden until
                // getShowMinimumIndicator reports true.
                if (!hasData) {
                    statsVisibility = 8;
                } else {
                    statsVisibility = 0;
                }
            } else {
                statsVisibility = 0;
            }
            if ((dirtyFlags & 0x300008L) != 0L) {
                if (viewModel != null) {
                    authorizedHours = viewModel.getAuthorizedPercentage();
                } else {
                    authorizedHours = null;
                }
                updateLiveDataRegistration(3, authorizedHours);
                if (authorizedHours != null) {
                    authorizedHoursValue = authorizedHours.getValue();
                } else {
                    authorizedHoursValue = null;
                }
            } else {
                authorizedHoursValue = null;
                authorizedHours = null;
            }
            // getPercentageLabel is called with the format text on every pass that reaches
            // this block. Slot 4 is re-registered to whatever LiveData it returns.
            if ((dirtyFlags & 0x300010L) != 0L) {
                LiveData<String> pieChartDescriptionData;
                if (viewModel != null) {
                    pieChartDescriptionData = viewModel.getPercentageLabel(getRoot().getContext()
                            .getString(R.string.attendance_card_pie_chart_text));
                } else {
                    pieChartDescriptionData = null;
                }
                updateLiveDataRegistration(4, pieChartDescriptionData);
                if (pieChartDescriptionData != null) {
                    pieChartDescription = pieChartDescriptionData.getValue();
                } else {
                    pieChartDescription = null;
                }
            } else {
                pieChartDescription = null;
            }
            // getAbsenceState is observed twice: slot 5 drives the content container and slot 18 the
            // placeholder. Each setter block reacts to its own bit.
            long errorTypeDirty = dirtyFlags & 0x300020L;
            if (errorTypeDirty != 0L) {
                LiveData<BaseViewModel.ErrorType> errorTypeData;
                if (viewModel != null) {
                    errorTypeData = viewModel.getAbsenceState();
                } else {
                    errorTypeData = null;
                }
                updateLiveDataRegistration(5, errorTypeData);
                // A null state also differs from DONT_SHOW. With no view model or no value yet,
                // the content container is hidden, and only DONT_SHOW shows it.
                boolean errorShown = (errorTypeData != null ? errorTypeData.getValue() : null)
                        != BaseViewModel.ErrorType.DONT_SHOW;
                if (errorTypeDirty != 0L) {
                    dirtyFlags |= errorShown ? 536870912L : 268435456L;
                }
                if (errorShown) {
                    contentVisibility = 8;
                } else {
                    contentVisibility = 0;
                }
            } else {
                contentVisibility = 0;
            }
            // getShowMinimumIndicator is observed in slot 2 for the stats visibility and again here in slot 6.
            // This slot passes the raw value to the progress bar include, where it may be null.
            if ((dirtyFlags & 0x300040L) != 0L) {
                LiveData<Boolean> hasDataData;
                if (viewModel != null) {
                    hasDataData = viewModel.getShowMinimumIndicator();
                } else {
                    hasDataData = null;
                }
                updateLiveDataRegistration(6, hasDataData);
                if (hasDataData != null) {
                    hasDataValue = hasDataData.getValue();
                } else {
                    hasDataValue = null;
                }
            } else {
                hasDataValue = null;
            }
            // Also entered on a slot 11 change, because the margin block further down needs
            // showRecentAbsences even when only the disclaimer flag moved.
            long showRecentDirty = dirtyFlags & 0x300880L;
            if (showRecentDirty != 0L) {
                LiveData<Boolean> showRecentData;
                if (viewModel != null) {
                    showRecentData = viewModel.getShowRecentAbsences();
                } else {
                    showRecentData = null;
                }
                updateLiveDataRegistration(7, showRecentData);
                showRecentAbsences = ViewDataBinding.safeUnbox(showRecentData != null ? showRecentData.getValue() : null);
                if (showRecentDirty != 0L) {
                    if (showRecentAbsences) {
                        // Bit 0x800000 marks recent absences as shown and 0x400000 as not shown.
                        // The latter makes the block after this branch read the disclaimer flag.
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                if ((dirtyFlags & 0x300080L) != 0L) {
                    dirtyFlags |= showRecentAbsences ? 2199023255552L : 1099511627776L;
                }
                // footerCard is hidden (GONE) only when recent absences are off. A null value
                // unboxes to false and hides it.
                if ((dirtyFlags & 0x300080L) != 0L && !showRecentAbsences) {
                    recentAbsenceCardVisibility = 8;
                } else {
                    recentAbsenceCardVisibility = 0;
                }
            } else {
                showRecentAbsences = false;
                recentAbsenceCardVisibility = 0;
            }
            if ((dirtyFlags & 0x300100L) != 0L) {
                if (viewModel != null) {
                    unknownHours = viewModel.getUnknownPercentage();
                } else {
                    unknownHours = null;
                }
                updateLiveDataRegistration(8, unknownHours);
                if (unknownHours != null) {
                    unknownHoursValue = unknownHours.getValue();
                } else {
                    unknownHoursValue = null;
                }
                // The label comes first and the percentage follows. For example, a value of 12.5
                // gives the attendance_unknown string followed by 12.5.
                unknownDescription = getRoot().getContext().getString(R.string.attendance_unknown) + unknownHoursValue;
            } else {
                unknownHours = null;
                unknownDescription = null;
                unknownHoursValue = null;
            }
            if ((dirtyFlags & 0x300200L) != 0L) {
                if (viewModel != null) {
                    presentHours = viewModel.getAttendedPercentage();
                } else {
                    presentHours = null;
                }
                updateLiveDataRegistration(9, presentHours);
                if (presentHours != null) {
                    presentHoursValue = presentHours.getValue();
                } else {
                    presentHoursValue = null;
                }
            } else {
                presentHours = null;
                presentHoursValue = null;
            }
            if ((dirtyFlags & 0x300400L) != 0L) {
                if (viewModel != null) {
                    unauthorizedHours = viewModel.getUnauthorizedPercentage();
                } else {
                    unauthorizedHours = null;
                }
                updateLiveDataRegistration(10, unauthorizedHours);
                if (unauthorizedHours != null) {
                    unauthorizedHoursValue = unauthorizedHours.getValue();
                } else {
                    unauthorizedHoursValue = null;
                }
                // Built the same way as the unknown description: the attendance_unauthorized
                // string followed by the current Double.
                unauthorizedDescription = getRoot().getContext().getString(R.string.attendance_unauthorized) + unauthorizedHoursValue;
            } else {
                unauthorizedHours = null;
                unauthorizedDescription = null;
                unauthorizedHoursValue = null;
            }
            long showFooterDirty = dirtyFlags & 0x300800L;
            if (showFooterDirty != 0L) {
                if (viewModel != null) {
                    showFooterData = viewModel.getShowDisclaimer();
                } else {
                    showFooterData = null;
                }
                updateLiveDataRegistration(11, showFooterData);
                if (showFooterData != null) {
                    showFooterValue = showFooterData.getValue();
                } else {
                    showFooterValue = null;
                }
                showFooter = ViewDataBinding.safeUnbox(showFooterValue);
                if (showFooterDirty != 0L) {
                    if (showFooter) {
                        dirtyFlags = dirtyFlags | 0x8000000L | 0x800000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x4000000L | 0x400000000L;
                    }
                }
                // When the disclaimer is shown, mboundView28 is VISIBLE and the list's bottom
                // margin is zero. When it is hidden, the text is GONE and the list keeps the
                // text_margin_to_bottom_of_screen margin.
                footerVisibility = showFooter ? 0 : 8;
                listMarginBottom = list.getResources()
                        .getDimension(showFooter ? R.dimen.zero_dp
                        : R.dimen.text_margin_to_bottom_of_screen);
            } else {
                showFooterData = null;
                showFooterValue = null;
                listMarginBottom = 0.0F;
                footerVisibility = 0;
                showFooter = false;
            }
            if ((dirtyFlags & 0x301000L) != 0L) {
                LiveData<Double> totalHoursData;
                if (viewModel != null) {
                    totalHoursData = viewModel.getMinimumPercentage();
                } else {
                    totalHoursData = null;
                }
                updateLiveDataRegistration(12, totalHoursData);
                if (totalHoursData != null) {
                    totalHoursValue = totalHoursData.getValue();
                } else {
                    totalHoursValue = null;
                }
            } else {
                totalHoursValue = null;
            }
            long rootScreenDirty = dirtyFlags & 0x302000L;
            // isDataReady true shows ic_attendance with description 0. False or null shows
            // ic_chevron_left with the back-icon description.
            if (rootScreenDirty != 0L) {
                LiveData<Boolean> isRootScreenData;
                if (viewModel != null) {
                    isRootScreenData = viewModel.isDataReady;
                } else {
                    isRootScreenData = null;
                }
                updateLiveDataRegistration(13, isRootScreenData);
                boolean rootScreen = ViewDataBinding.safeUnbox(isRootScreenData != null ? isRootScreenData.getValue() : null);
                if (rootScreenDirty != 0L) {
                    if (rootScreen) {
                        dirtyFlags = dirtyFlags | 0x8000000000L | 562949953421312L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x4000000000L | 281474976710656L;
                    }
                }
                if (rootScreen) {
                    headerIconDescription = 0;
                } else {
                    headerIconDescription = R.string.access_content_description_icon_back;
                }
                if (rootScreen) {
                    headerIconLeft = R.drawable.ic_attendance;
                } else {
                    headerIconLeft = R.drawable.ic_chevron_left;
                }
            } else {
                headerIconLeft = 0;
                headerIconDescription = 0;
            }
            if ((dirtyFlags & 0x304000L) != 0L) {
                LiveData<String> attendedHoursData;
                if (viewModel != null) {
                    attendedHoursData = viewModel.getAttendedHoursText();
                } else {
                    attendedHoursData = null;
                }
                updateLiveDataRegistration(14, attendedHoursData);
                if (attendedHoursData != null) {
                    attendedHoursText = attendedHoursData.getValue();
                } else {
                    attendedHoursText = null;
                }
                // As with provided hours, the text comes first and the
                // attendance_card_attended_hours label follows it.
                attendedHoursDescription = attendedHoursText + getRoot().getContext().getString(R.string.attendance_card_attended_hours);
            } else {
                attendedHoursText = null;
                attendedHoursDescription = null;
            }
            if ((dirtyFlags & 0x310000L) != 0L) {
                LiveData<String> summaryDescriptionData;
                if (viewModel != null) {
                    summaryDescriptionData = viewModel.getSummaryText();
                } else {
                    summaryDescriptionData = null;
                }
                updateLiveDataRegistration(16, summaryDescriptionData);
                if (summaryDescriptionData != null) {
                    summaryDescription = summaryDescriptionData.getValue();
                } else {
                    summaryDescription = null;
                }
            } else {
                summaryDescription = null;
            }
            if ((dirtyFlags & 0x320000L) != 0L) {
                LiveData<String> footerTextData;
                if (viewModel != null) {
                    footerTextData = viewModel.getDisclaimer();
                } else {
                    footerTextData = null;
                }
                updateLiveDataRegistration(17, footerTextData);
                if (footerTextData != null) {
                    footerText = footerTextData.getValue();
                } else {
                    footerText = null;
                }
            } else {
                footerText = null;
            }
            long placeholderDirty = dirtyFlags & 0x340000L;
            // Reads getAbsenceState again, this time for slot 18. NO_DATA shows the placeholder
            // with attendance_empty_state. Any other shown state, including a null value, uses
            // attendance_no_internet, and DONT_SHOW hides the placeholder.
            if (placeholderDirty != 0L) {
                LiveData<BaseViewModel.ErrorType> errorTypeData;
                if (viewModel != null) {
                    errorTypeData = viewModel.getAbsenceState();
                } else {
                    errorTypeData = null;
                }
                updateLiveDataRegistration(18, errorTypeData);
                BaseViewModel.ErrorType errorType;
                if (errorTypeData != null) {
                    errorType = errorTypeData.getValue();
                } else {
                    errorType = null;
                }
                boolean errorShown = errorType != BaseViewModel.ErrorType.DONT_SHOW;
                boolean noData = errorType == BaseViewModel.ErrorType.NO_DATA;
                if (placeholderDirty != 0L) {
                    dirtyFlags |= errorShown ? 35184372088832L : 17592186044416L;
                }
                if ((dirtyFlags & 0x340000L) != 0L) {
                    dirtyFlags |= noData ? 8589934592L : 4294967296L;
                }
                if (errorShown) {
                    placeholderVisibility = 0;
                } else {
                    placeholderVisibility = 8;
                }
                Resources resources;
                int placeholderTextRes;
                if (noData) {
                    resources = getRoot().getResources();
                    placeholderTextRes = R.string.attendance_empty_state;
                } else {
                    resources = getRoot().getResources();
                    placeholderTextRes = R.string.attendance_no_internet;
                }
                placeholderText = resources.getString(placeholderTextRes);
            } else {
                placeholderText = null;
                placeholderVisibility = 0;
            }
            // The progress flag depends on the list, so the list must be read first.
            // isOnlineWithData is called with the current recent absences. Each list change (slot
            // 19) therefore asks for a progress LiveData again and re-registers slot 15 to
            // whatever comes back.
            if ((0x388000L & dirtyFlags) != 0L) {
                LiveData<List<AttendanceInfo>> recentAbsencesData;
                if (viewModel != null) {
                    recentAbsencesData = viewModel.getCourses();
                } else {
                    recentAbsencesData = null;
                }
                updateLiveDataRegistration(19, recentAbsencesData);
                if (recentAbsencesData != null) {
                    recentAbsences = recentAbsencesData.getValue();
                } else {
                    recentAbsences = null;
                }
                LiveData<Boolean> showProgressData;
                if (viewModel != null) {
                    showProgressData = viewModel.isOnlineWithData(recentAbsences);
                } else {
                    showProgressData = null;
                }
                updateLiveDataRegistration(15, showProgressData);
                showProgress = ViewDataBinding.safeUnbox(showProgressData != null ? showProgressData.getValue() : null);
                // scrollView and loadingBar get opposite values. While progress shows, the scroll
                // view is gone and the bar is visible. A null progress value unboxes to false, so
                // the content shows and the bar is invisible.
                contentVisible = ViewDataBinding.safeUnbox(!showProgress);
            } else {
                recentAbsences = null;
                showProgress = false;
                contentVisible = false;
            }
        } else {
            unauthorizedHoursValue = null;
            presentHours = null;
            attendedHoursDescription = null;
            attendedHoursText = null;
            unauthorizedDescription = null;
            presentHoursValue = null;
            unauthorizedHours = null;
            summaryDescription = null;
            providedHoursText = null;
            providedHoursDescription = null;
            showFooterValue = null;
            unknownHoursValue = null;
            unknownDescription = null;
            unknownHours = null;
            totalHoursValue = null;
            authorizedHoursValue = null;
            authorizedHours = null;
            hasDataValue = null;
            footerText = null;
            placeholderText = null;
            pieChartDescription = null;
            recentAbsences = null;
            headerOverlayHeight = 0;
            infoTextVisibility = 0;
            headerIconLeft = 0;
            showRecentAbsences = false;
            placeholderMarginTop = 0;
            showProgress = false;
            contentVisible = false;
            accentColor = 0;
            contentVisibility = 0;
            placeholderVisibility = 0;
            listMarginBottom = 0.0F;
            footerVisibility = 0;
            statsVisibility = 0;
            showFooter = false;
            headerIconDescription = 0;
            recentAbsenceCardVisibility = 0;
            refreshing = false;
        }
        // Bit 0x400000 is set above only when recent absences are off, and then the margins depend
        // on the disclaimer flag alone. It is read here even on a pass where slot 11 did not
        // change. For example, if slot 7 turns false while the disclaimer is true, this reads true
        // and the margins below become zero.
        if ((dirtyFlags & 0x400000L) != 0L) {
            LiveData<Boolean> footerData = viewModel != null ? viewModel.getShowDisclaimer() : showFooterData;
            updateLiveDataRegistration(11, footerData);
            showFooter = ViewDataBinding.safeUnbox(footerData != null ? footerData.getValue() : showFooterValue);
            if ((dirtyFlags & 0x300800L) != 0L) {
                if (showFooter) {
                    dirtyFlags = dirtyFlags | 0x8000000L | 34359738368L;
                } else {
                    dirtyFlags = dirtyFlags | 0x4000000L | 17179869184L;
                }
            }
        }
        long marginsDirty = dirtyFlags & 0x300880L;
        float unknownContainerMarginBottom;
        float unauthorisedContainerMarginBottom;
        float myAttendanceCardOffset;
        // The margins treat the footer as present when recent absences or the disclaimer are
        // shown. Then containerMiddle and containerBottom get a zero bottom margin and summaryCard
        // zero top padding. Otherwise they use card_content_margin_bottom and
        // card_corner_radius_negative_value.
        if (marginsDirty != 0L) {
            if (showRecentAbsences) {
                showFooter = true;
            }
            if (marginsDirty != 0L) {
                if (showFooter) {
                    dirtyFlags = dirtyFlags | 0x2000000000L | 0x80000000000L | 140737488355328L;
                } else {
                    dirtyFlags = dirtyFlags | 0x1000000000L | 0x40000000000L | 70368744177664L;
                }
            }
            myAttendanceCardOffset = showFooter ? summaryCard.getResources().getDimension(R.dimen.zero_dp)
                    : summaryCard.getResources().getDimension(R.dimen.card_corner_radius_negative_value);
            Resources resources = containerBottom.getResources();
            unknownContainerMarginBottom = showFooter ? resources.getDimension(R.dimen.zero_dp)
                    : resources.getDimension(R.dimen.card_content_margin_bottom);
            unauthorisedContainerMarginBottom = showFooter ? containerMiddle.getResources().getDimension(R.dimen.zero_dp)
                    : containerMiddle.getResources().getDimension(R.dimen.card_content_margin_bottom);
        } else {
            unknownContainerMarginBottom = 0.0F;
            unauthorisedContainerMarginBottom = 0.0F;
            myAttendanceCardOffset = 0.0F;
        }
        // Applies the four plain view model values from the bit 20 and 21 block. The same accent
        // colour tints the placeholder icon, summaryIcon and footerIcon.
        if ((dirtyFlags & 0x300000L) != 0L) {
            title.setVisibility(infoTextVisibility);
            BindingAdapters.setMarginTop(mIncludeCardPlaceholder.getRoot(), placeholderMarginTop);
            mIncludeCardPlaceholder.setIconTint(accentColor);
            BindingAdapters.setImageTint(summaryIcon, accentColor);
            BindingAdapters.setImageTint(footerIcon, accentColor);
            BindingAdapters.setHeight(emptyView, headerOverlayHeight);
        }
        // One-time setup that runs only on a full rebind (bit 21), not when a view model is set.
        // Both callbacks read this.mViewModel when they fire, so a new view model needs no
        // rebinding here.
        if ((0x200000L & dirtyFlags) != 0L) {
            CustomHeader.setLeftIconClickRunnable2(header, mCallback1);
            // The four colour resource ids are fixed in code, so they reach the progress bar
            // include once, on the bit-21 pass.
            mIncludeProgressBar.setPresentCount(R.color.default_green);
            mIncludeProgressBar.setLateCount(R.color.attendance_unknown);
            mIncludeProgressBar.setExcusedCount(R.color.default_orange);
            mIncludeProgressBar.setAbsentCount(R.color.default_red);
            // AppCompatResources is used so vector drawables resolve on older platform versions.
            mIncludeCardPlaceholder.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_attendance));
            refreshLayout.setOnRefreshListener(mCallback2);
        }
        // Runs on slot 13, a new view model or a full rebind. Icon and description always change
        // together.
        if ((0x302000L & dirtyFlags) != 0L) {
            header.setIconLeft(headerIconLeft);
            CustomHeader.setLeftIconDescription(header, headerIconDescription);
        }
        if ((dirtyFlags & 0x300880L) != 0L) {
            BindingAdapters.setMarginBottom(containerMiddle, unauthorisedContainerMarginBottom);
            BindingAdapters.setMarginBottom(containerBottom, unknownContainerMarginBottom);
            ViewBindingAdapter.setPaddingTop(summaryCard, myAttendanceCardOffset);
        }
        if ((0x300400L & dirtyFlags) != 0L) {
            BindingAdapters.setContentDescription(containerMiddle, unauthorizedDescription);
            mIncludeProgressBar.setAbsentPercentage(unauthorizedHoursValue);
            // bindPercentage receives the LiveData itself, while the include gets only its current
            // value.
            AttendanceFragment.bindPercentage(mboundView21, unauthorizedHours);
        }
        if ((0x300200L & dirtyFlags) != 0L) {
            // The attended-percentage LiveData goes to two text views, mboundView10 and
            // mboundView18.
            AttendanceFragment.bindPercentage(mboundView10, presentHours);
            mIncludeProgressBar.setPresentPercentage(presentHoursValue);
            AttendanceFragment.bindPercentage(mboundView18, presentHours);
        }
        if ((0x304000L & dirtyFlags) != 0L) {
            BindingAdapters.setContentDescription(mboundView11, attendedHoursDescription);
            TextViewBindingAdapter.setText(mboundView12, attendedHoursText);
        }
        if ((dirtyFlags & 0x300001L) != 0L) {
            BindingAdapters.setContentDescription(mboundView13, providedHoursDescription);
            TextViewBindingAdapter.setText(mboundView14, providedHoursText);
        }
        if ((0x310000L & dirtyFlags) != 0L) {
            BindingAdapters.setContentDescription(mboundView15, summaryDescription);
        }
        if ((0x300100L & dirtyFlags) != 0L) {
            BindingAdapters.setContentDescription(containerBottom, unknownDescription);
            mIncludeProgressBar.setLatePercentage(unknownHoursValue);
            AttendanceFragment.bindPercentage(mboundView23, unknownHours);
        }
        if ((0x301000L & dirtyFlags) != 0L) {
            mIncludeProgressBar.setTotalPercentage(totalHoursValue);
        }
        if ((0x300008L & dirtyFlags) != 0L) {
            mIncludeProgressBar.setExcusedPercentage(authorizedHoursValue);
            AttendanceFragment.bindPercentage(mboundView19, authorizedHours);
        }
        if ((0x300040L & dirtyFlags) != 0L) {
            mIncludeProgressBar.setHighlighted(hasDataValue);
        }
        if ((dirtyFlags & 0x300004L) != 0L) {
            mboundView17.setVisibility(statsVisibility);
        }
        if ((0x320000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(mboundView28, footerText);
        }
        if ((dirtyFlags & 0x300800L) != 0L) {
            mboundView28.setVisibility(footerVisibility);
            BindingAdapters.setMarginBottom(list, listMarginBottom);
        }
        if ((dirtyFlags & 0x340000L) != 0L) {
            // Visibility and text are always set together, from the same getAbsenceState value
            // read for slot 18.
            mIncludeCardPlaceholder.getRoot().setVisibility(placeholderVisibility);
            mIncludeCardPlaceholder.setText(placeholderText);
        }
        if ((0x300020L & dirtyFlags) != 0L) {
            mboundView5.setVisibility(contentVisibility);
        }
        if ((0x300010L & dirtyFlags) != 0L) {
            BindingAdapters.setContentDescription(mboundView9, pieChartDescription);
        }
        if ((0x388000L & dirtyFlags) != 0L) {
            BindingAdapters.setVisible(scrollView, contentVisible);
            BindingAdapters.setProgressLoading(loadingBar, showProgress);
        }
        if ((dirtyFlags & 0x300080L) != 0L) {
            footerCard.setVisibility(recentAbsenceCardVisibility);
        }
        if ((0x380000L & dirtyFlags) != 0L) {
            // The adapter is rebound only when the list or the view model changed, not when just
            // the progress flag moved.
            AttendanceFragment.bindRecentAbsences(list, recentAbsences);
        }
        if ((dirtyFlags & 0x300002L) != 0L) {
            // The spinner state follows isLoading from slot 1 alone.
            refreshLayout.setRefreshing(refreshing);
        }
        // The includes run after their setters above, so values handed to them in this pass take
        // effect within the same pass.
        executeBindingsOn(mIncludeProgressBar);
        executeBindingsOn(mIncludeCardPlaceholder);
    }

    /**
     * Accepts only variable id 58 and routes it to setViewModel. Any other id returns false and
     * changes nothing. A non-null object of another type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            if (58 == variableId) {
                setViewModel((AttendanceViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * The field is written before bit 20 is set, so the next pass reads the new model. Every value
     * is then re-read and each slot's observer moves onto the new model's LiveData.
     */
    public void setViewModel(@Nullable AttendanceViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x100000L;
        }
        // Tells property listeners that the variable with id 58 changed. requestRebind then
        // schedules the pass rather than running it now.
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final void handleRefresh(int sourceId) {
            // Swipe-to-refresh lands here. It reads mViewModel at call time, calls onResumed on
            // it, and does nothing when no view model is set.
            AttendanceViewModel viewModel = this.mViewModel;
            boolean viewModelNotNull = viewModel != null;
            if (viewModelNotNull) {
                viewModel.onResumed();
            }
    }

    @Override
    public final void runCallback(int sourceId) {
        // Header left-icon clicks land here. A null isDataReady LiveData does nothing, a true
        // value is ignored, and a false or null value leads to refresh on the view model.
        BaseViewModel viewModel = this.mViewModel;
        boolean viewModelNotNull = viewModel != null;
        if (viewModelNotNull) {
            LiveData<Boolean> isRootScreen = viewModel.isDataReady;
            // Outside the root screen the left header icon navigates back.
            if (isRootScreen != null && !ViewDataBinding.safeUnbox(isRootScreen.getValue())) {
                viewModel.refresh();
            }
        }
    }
}
