/*
 * Data binding for the events overview screen. It observes three LiveData values in local slots 0
 * to 2, so a change to any of them reaches onFieldChange, sets the matching bit and schedules
 * executeBindings. setViewModel sets 0x8, and invalidateAll in the constructor sets 0x10.
 * executeBindings re-registers the observers when the view model changes, reads the current
 * values, and writes only the views whose masks match. The refresh listener calls back into
 * handleRefresh, which forwards to the view model current at that moment.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel.ErrorType;
import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.events.EventsViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedRefreshListener;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.RecyclerViewWithTransparentHeader;
import com.velsazo.mijntio.R;

/**
 * Binds events_overview_fragment to the view model (variable 58): pull-to-refresh shows isLoading
 * and calls onRefresh, the progress bar shows while a first load runs (isBusy), and the
 * empty-state text follows getListState in the colour of getEmptyStateColor. The list itself is
 * filled by the screen. Local fields: 0 isLoading, 1 isBusy, 2 list state. Dirty bits:
 * 0x1..0x4 the local fields, 0x8 view model, 0x10 full rebind.
 */
public class EventsOverviewFragmentBinding extends EventsOverviewBinding implements IndexedRefreshListener.RefreshHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the header is mapped by id. The other views carry binding tags, and together they
        // fill indexes 0..5 of the array of size 6.
        sViewsWithIds.put(R.id.ch_events_overview, 5);
    }

    @NonNull
    private final RelativeLayout mboundView0;

    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener mCallback1;

    @Nullable
    private LiveData<ErrorType> mListState;

    private long mDirtyFlags = -1L;

    public EventsOverviewFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private EventsOverviewFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 local fields match the three slots passed to updateLiveDataRegistration in
        // executeBindings.
        super(bindingComponent, root, 3
            , (CustomHeader) bindings[5]
            , (SwipeRefreshLayout) bindings[1]
            , (RecyclerViewWithTransparentHeader) bindings[2]
            , (TextView) bindings[3]
            , (ProgressBar) bindings[4]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.swipeRefresh.setTag(null);
        this.rvwthEventsOverview.setTag(null);
        this.tvEventsOverviewPlaceholder.setTag(null);
        this.pbEventsOverview.setTag(null);
        setRootTag(root);
        // Id 1 is handed to handleRefresh, which does not check it.
        mCallback1 = new IndexedRefreshListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask used below (0x18, 0x1b, 0x1c, 0x10), so a full rebind runs
                // every block.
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
        if (58 == variableId) {
            setViewModel((EventsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable EventsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0, meaning the observed value itself changed, counts, and slots outside
        // 0..2 are ignored. For example, slot 2 sets bit 1 << 2 = 0x4, the list-state bit.
        if (localFieldId < 0 || localFieldId > 2 || fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EventsViewModel viewModel = mViewModel;
        boolean isLoading = false;
        boolean loadingInProgress = false;
        ErrorType listState = null;
        int emptyStateColor = 0;

        // Mask 0x18 means view model or full rebind. A list-state change alone (0x4) reuses the
        // stored LiveData.
        if ((dirtyFlags & 0x18L) != 0) {
                // getListState builds a new LiveData on each call, so it is taken once per view model.
                mListState = viewModel != null ? viewModel.getListState() : null;
        }
        // Mask 0x1b = 0x1|0x2|0x8|0x10. Both loading LiveData are re-registered and re-read
        // together, so a change to either one refreshes both values.
        if ((dirtyFlags & 0x1bL) != 0) {
                LiveData<Boolean> viewModelIsLoading = viewModel != null ? viewModel.isLoading : null;
                LiveData<Boolean> viewModelHasConnection = viewModel != null ? viewModel.isBusy : null;
                updateLiveDataRegistration(0, viewModelIsLoading);
                updateLiveDataRegistration(1, viewModelHasConnection);
                // safeUnbox turns a missing value into false, so nothing posted yet counts as not
                // loading.
                isLoading = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
                loadingInProgress = ViewDataBinding.safeUnbox(viewModelHasConnection != null ? viewModelHasConnection.getValue() : null);
        }
        // Mask 0x1c means list state, view model or full rebind. The colour resource is re-read
        // together with the state.
        if ((dirtyFlags & 0x1cL) != 0) {
                updateLiveDataRegistration(2, mListState);
                listState = mListState != null ? mListState.getValue() : null;
                emptyStateColor = viewModel != null ? viewModel.getEmptyStateColor() : 0;
        }
        // batch finished
        if ((dirtyFlags & 0x1bL) != 0) {
            this.swipeRefresh.setRefreshing(isLoading);
            // The progress bar shows a first load; a pull-to-refresh shows its own indicator.
            BindingAdapters.setProgressLoading(this.pbEventsOverview, loadingInProgress && !isLoading);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // For example, NO_DATA gives events_overview_no_data, so the text shows. A null state
            // gives 0, so the view is hidden and setText receives 0.
            int emptyText = emptyTextFor(listState);
            BindingAdapters.setVisible(this.tvEventsOverviewPlaceholder, emptyText != 0);
            BindingAdapters.setText(this.tvEventsOverviewPlaceholder, emptyText);
            // A colour of 0, as with no view model, leaves the current text colour. Any other
            // value is a resource id resolved against the root's context.
            if (emptyStateColor != 0) {
                this.tvEventsOverviewPlaceholder.setTextColor(ContextCompat.getColor(getRoot().getContext(), emptyStateColor));
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Attached only on a full rebind, because handleRefresh reads mViewModel when the pull
            // happens.
            this.swipeRefresh.setOnRefreshListener(mCallback1);
        }
    }

    /**
     * The text shown for an empty list; 0 (nothing shown) for DONT_SHOW or no state yet.
     */
    private static int emptyTextFor(@Nullable ErrorType listState) {
        if (listState == null) {
            return 0;
        }
        // Any state other than NO_INTERNET and NO_DATA falls through to the default and shows
        // nothing.
        switch (listState) {
            case NO_INTERNET:
                return R.string.events_overview_no_internet;
            case NO_DATA:
                return R.string.events_overview_no_data;
            default:
                return 0;
        }
    }

    @Override
    public final void handleRefresh(int sourceId) {
        // viewModel.onRefresh()
        EventsViewModel viewModel = mViewModel;
        // With no view model bound, the pull is not forwarded.
        if (viewModel != null) {
            viewModel.onRefresh();
        }
    }
}
