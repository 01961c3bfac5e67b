/*
 * Binds the timetable overview screen to its view model. Setting the view model fetches five
 * LiveData and observes them in local fields 0 to 4. A change in field n raises bit 1 << n, so
 * each value refreshes only its own views. A new view model also rebinds the month view, and the
 * first pass installs click and refresh listeners that call whichever view model is set when they
 * fire. The constructor clears the tag of every mapped view and starts with only the full-rebind
 * bit, so the first pass runs every block.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.velsazo.mijnstucommapp.controller.screens.timetable_new.TimetableOverviewViewModel;
import com.velsazo.mijnstucommapp.controller.screens.timetable_new.calendar_manager.MonthView;
import com.velsazo.mijnstucommapp.views.AccurateSwipeToRefreshLayout;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.mijnstucommapp.views.calendar_manager.WrapContentViewPager;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * timetable_overview_fragment: the header shows the view model's title and date label (its mid
 * section opens the month calendar, the right icons open the settings and switch between day
 * and week), the week-day names above the month pager, the pages of events below, the return
 * button and the loading state. Dirty bits: 0x1 title, 0x2 date label, 0x4 isLoading, 0x8 return
 * button text, 0x10 no-subscriptions (the LiveData in local fields 0 to 4), 0x20 viewModel, 0x40
 * full rebind.
 */
public class TimetableOverviewFragmentBinding extends TimetableOverviewBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * This is the same view as the RelativeLayout passed to the super constructor from index 14;
     * it is kept here to toggle its visibility.
     */
    @NonNull
    private final RelativeLayout noSubscriptionsLayout;
    /**
     * Index 16 is used only here and is not passed to the super constructor.
     */
    @NonNull
    private final TextView returnButtonText;

    /**
     * These references stay set between passes, so a change signalled by a LiveData can be read
     * without going back to the view model. isLoading has no such field and is always read through
     * the view model.
     */
    @Nullable
    private LiveData<String> mTitleText;
    @Nullable
    private LiveData<String> mDateLabel;
    @Nullable
    private LiveData<Integer> mReturnButtonText;
    @Nullable
    private LiveData<Boolean> mNoSubscriptions;

    /**
     * Holds -1 only until the constructor's invalidateAll replaces it with 0x40.
     */
    private long mDirtyFlags = -1L;

    public TimetableOverviewFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots, indices 0 to 17, each of which is cast below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private TimetableOverviewFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 5 gives the five LiveData observer slots.
        super(bindingComponent, root, 5
            , (AccurateSwipeToRefreshLayout) bindings[1]
            , (CustomHeader) bindings[7]
            , (CardView) bindings[15]
            , (ExpandableLayout) bindings[10]
            , (FrameLayout) bindings[8]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[11]
            , (MonthView) bindings[9]
            , (NestedScrollViewWithTransparentHeader) bindings[2]
            , (ProgressBar) bindings[17]
            , (RelativeLayout) bindings[0]
            , (RelativeLayout) bindings[14]
            , (RecyclerView) bindings[5]
            , (View) bindings[4]
            , (View) bindings[13]
            , (WrapContentViewPager) bindings[12]
            );
        // Clears the tags mapBindings used to locate each view.
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        this.noSubscriptionsLayout = (RelativeLayout) bindings[14];
        this.returnButtonText = (TextView) bindings[16];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting is enough because every mask in executeBindings includes 0x40.
                mDirtyFlags = 0x40L;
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
        // Only the view model id is accepted; any other id returns false.
        if (58 == variableId) {
            setViewModel((TimetableOverviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TimetableOverviewViewModel ViewModel) {
        // Stored in the inherited field that the listeners read when they fire.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Nullable
    public TimetableOverviewViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each slot to its own bit. For example, the return button text LiveData sits in slot
        // 3, so a change sets 1L << 3 = 0x8. That matches only the 0x68 mask, so only the button
        // text updates. Returning true requests a rebind.
        if (localFieldId >= 0 && localFieldId <= 4) {
            synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TimetableOverviewViewModel viewModel = this.viewModel;

        // The view model's LiveData are fetched again only for a new view model; their own
        // changes just read the values.
        if ((dirtyFlags & 0x60L) != 0) {
            // With no view model, every slot gets null, which drops the earlier observers so an
            // old view model can no longer update this screen.
            mTitleText = viewModel != null ? viewModel.getTitleText() : null;
            updateLiveDataRegistration(0, mTitleText);
            mDateLabel = viewModel != null ? viewModel.getDateLabel() : null;
            updateLiveDataRegistration(1, mDateLabel);
            updateLiveDataRegistration(2, viewModel != null ? viewModel.isLoading : null);
            mReturnButtonText = viewModel != null ? viewModel.getReturnButtonText() : null;
            updateLiveDataRegistration(3, mReturnButtonText);
            mNoSubscriptions = viewModel != null ? viewModel.isNoSubscriptions() : null;
            updateLiveDataRegistration(4, mNoSubscriptions);
        }
        // With no LiveData, the title keeps whatever text it had.
        if ((dirtyFlags & 0x61L) != 0 && mTitleText != null) {
            this.header.setTitle(mTitleText.getValue());
        }
        if ((dirtyFlags & 0x62L) != 0 && mDateLabel != null) {
            this.header.setSubTitle(mDateLabel.getValue());
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // A null value counts as not loading.
            boolean loading = viewModel != null && ViewDataBinding.safeUnbox(viewModel.isLoading.getValue());
            BindingAdapters.setProgressLoading(this.progressBar, loading);
            // This only ever stops the swipe indicator; a true value leaves the indicator's state
            // unchanged.
            if (!loading) {
                this.refreshLayout.setRefreshing(false);
            }
        }
        if ((dirtyFlags & 0x68L) != 0 && mReturnButtonText != null) {
            BindingAdapters.setText(this.returnButtonText, mReturnButtonText.getValue());
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // A null LiveData or a null value hides the layout.
            boolean noSubscriptions = mNoSubscriptions != null && ViewDataBinding.safeUnbox(mNoSubscriptions.getValue());
            this.noSubscriptionsLayout.setVisibility(noSubscriptions ? View.VISIBLE : View.GONE);
        }
        // Runs only when the view model itself changes, not on LiveData changes, and calls
        // createCalendarSetup again on each such pass.
        if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
            MonthView.bindViewModel(this.monthView, viewModel);
            MonthView.bindTextColor(this.monthView, viewModel.getHeaderTextColor());
            MonthView.bindMonthObject(this.monthView, viewModel.createCalendarSetup());
        }
        // The listeners read the view model when they fire, so they are set once.
        if ((dirtyFlags & 0x40L) != 0) {
            // A null check in each lambda turns a tap or pull before setViewModel, or after
            // setViewModel(null), into a no-op.
            this.refreshLayout.setOnRefreshListener(() -> {
                if (this.viewModel != null) this.viewModel.onRefresh();
            });
            this.card.setOnClickListener(v -> {
                if (this.viewModel != null) this.viewModel.resetToToday();
            });
            CustomHeader.setMidSectionClickRunnable2(this.header, () -> {
                if (this.viewModel != null) this.viewModel.toggleDatePicker();
            });
            CustomHeader.setRightIconClickRunnable2(this.header, () -> {
                if (this.viewModel != null) this.viewModel.openSettings();
            });
            CustomHeader.setSecondaryRightIconClickRunnable2(this.header, () -> {
                if (this.viewModel != null) this.viewModel.toggleCalendarType();
            });
        }
    }
}
