/*
 * Binds the lecturer overview screen to a LecturerOverviewViewModel, using dirty bits to decide
 * which parts to refresh. Setting the view model, or a change in one of its five observed
 * LiveData, sets a bit and requests a rebind. executeBindings then reads the values that bit needs
 * and writes only the views that depend on them. The three derived LiveData are fetched and cached
 * only when the view model itself changes or on a full rebind. Pull-to-refresh reaches the view
 * model through handleRefresh, which a listener created in the constructor calls.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.lecturer_info.overview.LecturerOverviewFragment;
import com.velsazo.mijnstucommapp.controller.screens.lecturer_info.overview.LecturerOverviewViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedRefreshListener;
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.RecyclerViewWithTransparentHeader;

import java.util.List;
import java.util.Map;

/**
 * Binds lecturer_overview_fragment to the view model (variable 58): the header shows the lecturer title, the staff
 * members grouped by initial go to the list's adapter, the placeholder card shows the placeholder message while
 * there is nothing to show, the progress bar shows while staff members load and pull-to-refresh reloads.
 * Local fields: 0 isLoading, 1 isBusy (loading in progress), 2 grouped staff members, 3 empty view state,
 * 4 placeholder message. The derived LiveData are taken from the view model once per view model.
 * Dirty bits: 0x1..0x10 the local fields, 0x20 view model, 0x40 full rebind.
 */
public class LecturerOverviewFragmentBinding extends ViewDataBinding implements IndexedRefreshListener.RefreshHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerViewWithTransparentHeader recyclerView;
    @NonNull
    public final CustomHeader header;
    @NonNull
    public final CardView placeholderCard;
    @NonNull
    public final TextView placeholderText;
    @NonNull
    public final ProgressBar progressBar;

    @Nullable
    private LecturerOverviewViewModel mViewModel;

    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener mCallback1;

    @Nullable
    private LiveData<Map<Character, List<StaffMember>>> mGroupedStaffMembers;
    @Nullable
    private LiveData<BaseViewModel.ErrorType> mEmptyViewState;
    @Nullable
    private LiveData<Integer> mPlaceholderMessage;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x40
     * before the first bind.
     */
    private long mDirtyFlags = -1L;

    public LecturerOverviewFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven views with binding tags are found under the root, and there are no includes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, null));
    }
    private LecturerOverviewFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local field slots hold the LiveData registrations made in executeBindings: slots 0
        // and 1 for the loading flags, and 2 to 4 for the cached derived LiveData.
        super(bindingComponent, root, 5);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.refreshLayout = (SwipeRefreshLayout) bindings[1];
        this.refreshLayout.setTag(null);
        this.recyclerView = (RecyclerViewWithTransparentHeader) bindings[2];
        this.recyclerView.setTag(null);
        this.header = (CustomHeader) bindings[3];
        this.header.setTag(null);
        this.placeholderCard = (CardView) bindings[4];
        this.placeholderCard.setTag(null);
        this.placeholderText = (TextView) bindings[5];
        this.placeholderText.setTag(null);
        this.progressBar = (ProgressBar) bindings[6];
        this.progressBar.setTag(null);
        setRootTag(root);
        // The listener is built once and forwards to handleRefresh with id 1. It is attached to
        // the refresh layout only when the full-rebind bit is set.
        mCallback1 = new IndexedRefreshListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because every block in executeBindings
                // also tests 0x40, so a full rebind covers all other bits.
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
        // 58 is the only id this binding accepts. Any other id returns false, so the caller can
        // tell the variable was not used here.
        if (58 == variableId) {
            setViewModel((LecturerOverviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable LecturerOverviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // The view model bit 0x20 is part of every mask in executeBindings, so a new view model
        // rebinds every value.
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Nullable
    public LecturerOverviewViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slots 0 to 4 and field id 0 count as a change. For example, a new value in slot 2
        // sets 1 << 2 = 0x4, which reruns only the staff list block.
        if (localFieldId < 0 || localFieldId > 4 || fieldId != 0) {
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
            // The flags are read and cleared under the lock, so a change that arrives while
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LecturerOverviewViewModel viewModel = mViewModel;
        String title = null;
        boolean isLoading = false;
        boolean loadingInProgress = false;
        Map<Character, List<StaffMember>> groupedStaffMembers = null;
        BaseViewModel.ErrorType emptyViewState = null;
        Integer placeholderMessage = null;

        // With only a LiveData bit set, such as 0x4, this block is skipped and the cached
        // mGroupedStaffMembers is reused. The title is also read only here, so it updates only
        // when the view model is set again.
        if ((dirtyFlags & 0x60L) != 0) {
                // read viewModel.getLecturerTitle(), getGroupedStaffMembers(), getEmptyViewState(),
                // getPlaceholderMessage()
                if (viewModel != null) {
                    title = viewModel.getLecturerTitle();
                    mGroupedStaffMembers = viewModel.getGroupedStaffMembers();
                    mEmptyViewState = viewModel.getEmptyViewState();
                    mPlaceholderMessage = viewModel.getPlaceholderMessage();
                } else {
                    // With no view model the caches become null, so the registrations below drop
                    // their observers and the views get null values.
                    mGroupedStaffMembers = null;
                    mEmptyViewState = null;
                    mPlaceholderMessage = null;
                }
        }
        if ((dirtyFlags & 0x63L) != 0) {
                // The two loading flags are read straight from the view model's fields on every
                // pass that touches them, not cached.
                LiveData<Boolean> viewModelIsLoading = viewModel != null ? viewModel.isLoading : null;
                LiveData<Boolean> viewModelHasConnection = viewModel != null ? viewModel.isBusy : null;
                // updateLiveDataRegistration observes the given LiveData in this slot and stops
                // observing whatever was there before. A null argument only removes the old
                // observer.
                updateLiveDataRegistration(0, viewModelIsLoading);
                updateLiveDataRegistration(1, viewModelHasConnection);
                // safeUnbox turns a missing value into false, so the refresh and progress
                // indicators start hidden.
                isLoading = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
                loadingInProgress = ViewDataBinding.safeUnbox(viewModelHasConnection != null ? viewModelHasConnection.getValue() : null);
        }
        if ((dirtyFlags & 0x64L) != 0) {
                updateLiveDataRegistration(2, mGroupedStaffMembers);
                groupedStaffMembers = mGroupedStaffMembers != null ? mGroupedStaffMembers.getValue() : null;
        }
        if ((dirtyFlags & 0x78L) != 0) {
                updateLiveDataRegistration(3, mEmptyViewState);
                updateLiveDataRegistration(4, mPlaceholderMessage);
                emptyViewState = mEmptyViewState != null ? mEmptyViewState.getValue() : null;
                placeholderMessage = mPlaceholderMessage != null ? mPlaceholderMessage.getValue() : null;
        }
        // batch finished
        if ((dirtyFlags & 0x60L) != 0) {
            this.header.setTitle(title);
        }
        if ((dirtyFlags & 0x63L) != 0) {
            // For a pull-to-refresh, isLoading and isBusy are both true, so the swipe spinner
            // shows and the progress bar gets true && !true = false. For a first load, isLoading
            // is false and isBusy is true, so the progress bar shows.
            this.refreshLayout.setRefreshing(isLoading);
            // The progress bar shows a first load; a pull-to-refresh shows its own indicator.
            BindingAdapters.setProgressLoading(this.progressBar, loadingInProgress && !isLoading);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // The map is handed over as is, and it is null when there is no view model or no value
            // yet.
            LecturerOverviewFragment.submitStaffMembers(this.recyclerView, groupedStaffMembers);
        }
        if ((dirtyFlags & 0x78L) != 0) {
            // Nothing to show (no data, or no connection) shows the placeholder card.
            BindingAdapters.setVisible(this.placeholderCard, emptyViewState != null && emptyViewState != BaseViewModel.ErrorType.DONT_SHOW);
            // placeholderMessage is an Integer that may be null when there is no view model or no
            // value yet.
            BindingAdapters.setText(this.placeholderText, placeholderMessage);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // The listener is set only on a full rebind, because it never changes after
            // construction.
            this.refreshLayout.setOnRefreshListener(mCallback1);
        }
    }

    @Override
    public final void handleRefresh(int sourceId) {
        // viewModel.onRefresh()
        LecturerOverviewViewModel viewModel = mViewModel;
        // sourceId is not used, and with no view model bound a pull-to-refresh calls nothing.
        if (viewModel != null) {
            viewModel.onRefresh();
        }
    }
}
