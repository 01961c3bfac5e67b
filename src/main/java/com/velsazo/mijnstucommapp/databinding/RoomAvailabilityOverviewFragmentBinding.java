/*
 * Keeps the room availability overview screen in step with its view model. Setting the view model,
 * or a change in one of its three observed LiveData values, sets a bit in mDirtyFlags and asks for
 * a rebind. executeBindings later takes and clears those bits under the lock, re-registers the
 * observers it needs, and pushes only the affected values to the refresh layout, progress bar and
 * list. Pull-to-refresh comes back in through handleRefresh, which forwards to the view model.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.room_availability.main.RoomAvailabilityOverviewFragment;
import com.velsazo.mijnstucommapp.controller.screens.room_availability.main.RoomAvailabilityOverviewViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedRefreshListener;
import com.velsazo.mijnstucommapp.models.roomavailability.RoomNameAndId;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.RecyclerViewWithTransparentHeader;

import java.util.List;

/**
 * Binds room_availability_overview_fragment to the view model (variable 58): the rooms found go to the list's
 * adapter (below its header and search card), the progress bar shows while a search loads and pull-to-refresh
 * ends its indicator. Local fields: 0 isLoading, 1 isBusy (loading in progress), 2 rooms.
 * Dirty bits: 0x1..0x4 the local fields, 0x8 view model, 0x10 full rebind.
 */
public class RoomAvailabilityOverviewFragmentBinding extends RoomAvailabilityOverviewBinding implements IndexedRefreshListener.RefreshHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final CustomHeader header;
    @NonNull
    public final ProgressBar progressBar;

    private final SwipeRefreshLayout.OnRefreshListener mCallback1;

    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces this with the
     * full-rebind bit 0x10 before the first bind.
     */
    private long mDirtyFlags = -1L;

    public RoomAvailabilityOverviewFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are mapped from the layout: the root at index 0, the refresh layout at 1, the
        // list at 2, the header at 3 and the progress bar at 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, null));
    }

    private RoomAvailabilityOverviewFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves the three LiveData observer slots that onFieldChange and
        // updateLiveDataRegistration address by index.
        super(bindingComponent, root, 3
            , (RecyclerViewWithTransparentHeader) bindings[2]
            , (SwipeRefreshLayout) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.refreshLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.header = (CustomHeader) bindings[3];
        this.header.setTag(null);
        this.progressBar = (ProgressBar) bindings[4];
        this.progressBar.setTag(null);
        setRootTag(root);
        // One listener object is built and kept for the binding's life, so executeBindings
        // attaches it only on a full rebind.
        mCallback1 = new IndexedRefreshListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 58 returns false, telling the caller this layout has no such variable.
        if (58 == variableId) {
            setViewModel((RoomAvailabilityOverviewViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable RoomAvailabilityOverviewViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the three registered slots count; for example, field id 0 changing in slot 2 sets
        // bit 1 << 2 = 0x4 and marks the rooms for the next pass.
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
        long dirtyFlags;
        // Copying and clearing under the lock means a change that arrives during binding sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RoomAvailabilityOverviewViewModel viewModel = this.viewModel;
        boolean isLoading = false;
        boolean loadingInProgress = false;
        List<RoomNameAndId> rooms = null;

        // Mask 0x1b covers isLoading, isBusy, view model and full rebind. A null view model
        // unregisters both slots and leaves both flags false, because safeUnbox turns null into
        // false.
        if ((dirtyFlags & 0x1bL) != 0) {
                LiveData<Boolean> viewModelIsLoading = viewModel != null ? viewModel.isLoading : null;
                LiveData<Boolean> viewModelHasConnection = viewModel != null ? viewModel.isBusy : null;
                updateLiveDataRegistration(0, viewModelIsLoading);
                updateLiveDataRegistration(1, viewModelHasConnection);
                isLoading = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
                loadingInProgress = ViewDataBinding.safeUnbox(viewModelHasConnection != null ? viewModelHasConnection.getValue() : null);
        }
        // Mask 0x1c covers rooms, view model and full rebind, so a change in loading state alone
        // does not re-read the list.
        if ((dirtyFlags & 0x1cL) != 0) {
                // read viewModel.rooms
                LiveData<List<RoomNameAndId>> viewModelRooms = viewModel != null ? viewModel.getRooms() : null;
                updateLiveDataRegistration(2, viewModelRooms);
                rooms = viewModelRooms != null ? viewModelRooms.getValue() : null;
        }
        // batch finished
        if ((dirtyFlags & 0x1bL) != 0) {
            this.refreshLayout.setRefreshing(isLoading);
            // setProgressLoading gets true only while busy and not refreshing; for example,
            // isLoading true with isBusy true starts the swipe indicator and passes false for the
            // progress bar.
            BindingAdapters.setProgressLoading(this.progressBar, loadingInProgress && !isLoading);
        }
        // A null room list leaves the adapter's current rooms in place rather than clearing them.
        if ((dirtyFlags & 0x1cL) != 0 && rooms != null) {
            RoomAvailabilityOverviewFragment.setRooms(this.recyclerView, rooms);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.refreshLayout.setOnRefreshListener(mCallback1);
        }
    }

    @Override
    public final void handleRefresh(int sourceId) {
        // viewModel.onRefresh()
        RoomAvailabilityOverviewViewModel viewModel = this.viewModel;
        // A pull before any view model is set is ignored.
        if (viewModel != null) {
            viewModel.onRefresh();
        }
    }
}
