/*
 * Binds the dashboard screen: a swipe-to-refresh layout, the list of dashboard cards and the
 * custom header. isLoading and dashboardBoxes are LiveData observed in local fields 0 and 1, so
 * their changes set bits 0x1 and 0x2 through onFieldChange, while setting the view model sets 0x4.
 * The refresh gesture and the header's right icon call back into this binding, which forwards each
 * call to the current view model. executeBindings pushes the loading state, the card list and the
 * QR icon into the views.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.controller.screens.dashboard.DashboardFragment;
import com.velsazo.mijnstucommapp.controller.screens.dashboard.DashboardItemType;
import com.velsazo.mijnstucommapp.controller.screens.dashboard.DashboardViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedRefreshListener;
import com.velsazo.mijnstucommapp.listeners.IndexedRunnable;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.RecyclerViewWithTransparentHeader;
import com.velsazo.mijntio.R;

import java.util.List;

/**
 * Binds dashboard_fragment: the pull-to-refresh layout follows the view model's loading state and
 * forces a reload, the list gets the dashboard's cards, and the header's right icon opens the QR
 * scanner when check-in is enabled. Dirty bits: 0x1 isLoading, 0x2 dashboardBoxes, 0x4 view
 * model, 0x8 full rebind.
 */
public class DashboardFragmentBinding extends ViewDataBinding implements IndexedRefreshListener.RefreshHandler, IndexedRunnable.RunnableHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final SwipeRefreshLayout srlDashboard;
    @NonNull
    public final RecyclerViewWithTransparentHeader rvwthDashboard;
    @NonNull
    public final CustomHeader customHeader;

    @Nullable
    protected DashboardViewModel mViewModel;

    private final SwipeRefreshLayout.OnRefreshListener mCallbackRefresh;
    private final Runnable mCallbackQrScanner;

    private long mDirtyFlags = -1L;

    public DashboardFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four tagged views: 0 is the root layout, 1 the refresh layout, 2 the list and 3 the
        // header.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DashboardFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, one for each observed LiveData.
        super(bindingComponent, root, 2);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.srlDashboard = (SwipeRefreshLayout) bindings[1];
        this.srlDashboard.setTag(null);
        this.rvwthDashboard = (RecyclerViewWithTransparentHeader) bindings[2];
        this.rvwthDashboard.setTag(null);
        this.customHeader = (CustomHeader) bindings[3];
        this.customHeader.setTag(null);
        setRootTag(root);
        // The handlers get indices 1 and 2. Neither handleRefresh nor runCallback looks at the
        // index, because each handler kind has a single callback.
        mCallbackRefresh = new IndexedRefreshListener(this, 1);
        mCallbackQrScanner = new IndexedRunnable(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with 0x8, which every mask below includes.
            mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (58 == variableId) {
            setViewModel((DashboardViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable DashboardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Nullable
    public DashboardViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // LiveData changes arrive with field id 0, and any other id is not tracked.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Local field 0 is isLoading, 1 is dashboardBoxes.
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    public final void handleRefresh(int index) {
        DashboardViewModel viewModel = mViewModel;
        // Without a view model, the refresh gesture does nothing.
        if (viewModel != null) {
            viewModel.onRefresh();
        }
    }

    @Override
    public final void runCallback(int index) {
        DashboardViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.navigateToQrScanner();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DashboardViewModel viewModel = mViewModel;
        boolean isLoading = false;
        List<DashboardItemType> dashboardBoxes = null;
        boolean checkInEnabled = false;

        // 0xd = isLoading | view model | full rebind.
        if ((dirtyFlags & 0xdL) != 0) {
            LiveData<Boolean> viewModelIsLoading = viewModel != null ? viewModel.isLoading : null;
            // Slot 0 now observes this view model's isLoading; passing null stops observing it.
            updateLiveDataRegistration(0, viewModelIsLoading);
            isLoading = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
        }
        // 0xe = dashboardBoxes | view model | full rebind.
        if ((dirtyFlags & 0xeL) != 0) {
            LiveData<List<DashboardItemType>> viewModelDashboardBoxes = viewModel != null ? viewModel.dashboardBoxes : null;
            updateLiveDataRegistration(1, viewModelDashboardBoxes);
            // dashboardBoxes is null when there is no view model or the LiveData has no value yet,
            // and setDashboardItems receives that null.
            dashboardBoxes = viewModelDashboardBoxes != null ? viewModelDashboardBoxes.getValue() : null;
        }
        // 0xc covers the view model or a full rebind. isCheckInEnabled is a plain call read only
        // then, so a later change in it appears only after the view model is set again or
        // everything is rebound.
        if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
            checkInEnabled = viewModel.isCheckInEnabled();
        }

        // Both callbacks are attached once per full rebind, and each reads mViewModel when it
        // fires.
        if ((dirtyFlags & 0x8L) != 0) {
            this.srlDashboard.setOnRefreshListener(mCallbackRefresh);
            CustomHeader.setRightIconClickRunnable2(this.customHeader, mCallbackQrScanner);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.srlDashboard.setRefreshing(isLoading);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            DashboardFragment.setDashboardItems(this.rvwthDashboard, dashboardBoxes);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Example: with check-in disabled, both the icon and its description receive 0; with
            // check-in enabled, they receive the QR drawable and its content description string.
            this.customHeader.setIconRight(checkInEnabled ? R.drawable.ic_qr_code : 0);
            CustomHeader.setRightIconDescription(this.customHeader, checkInEnabled ? R.string.dashboard_qr_scanner_content_description : 0);
        }
    }
}
