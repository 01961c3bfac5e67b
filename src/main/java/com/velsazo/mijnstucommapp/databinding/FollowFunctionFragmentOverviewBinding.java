/*
 * Drives the follow-function overview fragment's views, and an included title binding, from the
 * overview view model. The busy flag and the device list are observed LiveData in local slots 0
 * and 1; their changes come in through onFieldChange, and setViewModel raises its own bit.
 * executeBindings clears the bits, sets the refresh spinner, hands the devices to the fragment's
 * static updater, sets the spacer height and passes the view model on. The included toolbar
 * binding follows this one: invalidation, pending checks, the lifecycle owner and the view model
 * are forwarded, and its own pass runs at the end of each pass here.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.followfunction.overview.FollowFunctionOverviewFragment;
import com.velsazo.mijnstucommapp.controller.screens.followfunction.overview.FollowFunctionOverviewViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedRefreshListener;
import com.velsazo.mijnstucommapp.listeners.IndexedRunnable;
import com.velsazo.mijnstucommapp.models.external.ExternalDevice;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.mijntio.R;

import java.util.ArrayList;

/**
 * Binds follow_function_fragment_overview to the view model (variable 58): the devices go to the list
 * through FollowFunctionOverviewFragment.updateDevices, pull-to-refresh calls onSwipeRefresh() and shows
 * while isBusy (the loading flag) is true, the header's back icon calls refresh() and its plus icon
 * onAddPersonClicked(). The included title item (toolbar) gets the same view model.
 * Local fields: 0 isBusy, 1 devices. Dirty bits: 0x1, 0x2 the local fields, 0x4 view model,
 * 0x8 full rebind.
 */
public class FollowFunctionFragmentOverviewBinding extends FollowFunctionOverviewBinding3
        implements IndexedRefreshListener.RefreshHandler, IndexedRunnable.RunnableHandler {

    /**
     * Describes the one include; there are no views known only by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    static {
        // The list container (3) holds the title item, bound at 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Size 8 covers slots 0 to 7, matching the count given to mapBindings below.
        sIncludes.setIncludes(3, new String[] {"follow_function_title_item"},
                new int[] {7}, new int[] {R.layout.follow_function_title_item});
    }

    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * The list container that holds the included title layout.
     */
    @NonNull
    private final LinearLayout mboundView3;
    /**
     * The header with the back icon and the plus icon.
     */
    @NonNull
    private final CustomHeader mboundView6;

    /**
     * Index 1; pull-to-refresh.
     */
    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener mCallback1;
    /**
     * Index 2; the header's back icon.
     */
    @Nullable
    private final Runnable mCallback2;
    /**
     * Index 3; the header's plus icon.
     */
    @Nullable
    private final Runnable mCallback3;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public FollowFunctionFragmentOverviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, 0 to 7; slot 7 is the included title binding.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FollowFunctionFragmentOverviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: slot 0 the busy flag and slot 1 the device list.
        super(bindingComponent, root, 2
            , (SwipeRefreshLayout) bindings[1]
            , (FollowFunctionOverviewBinding2) bindings[7]
            , (NestedScrollViewWithTransparentHeader) bindings[2]
            , (RecyclerView) bindings[5]
            , (View) bindings[4]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.refreshLayout.setTag(null);
        ((View) bindings[2]).setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.emptyView.setTag(null);
        this.recyclerView.setTag(null);
        this.mboundView6 = (CustomHeader) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Callbacks exist before invalidateAll so the first pass can attach them.
        mCallback1 = new IndexedRefreshListener(this, 1);
        mCallback2 = new IndexedRunnable(this, 2);
        mCallback3 = new IndexedRunnable(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone matches every mask in executeBindings (0xd, 0xe, 0xc and 0x8).
                mDirtyFlags = 0x8L;
        }
        // The included binding is invalidated too, so a full rebind also rewrites the title views.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this binding or the included one has work.
        return toolbar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 58 is accepted; any other id returns false.
        if (58 == variableId) {
            setViewModel((FollowFunctionOverviewViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable FollowFunctionOverviewViewModel ViewModel) {
        // The base class keeps this in a field named viewModel, not mViewModel.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Nullable
    public FollowFunctionOverviewViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding observes its own LiveData, so it needs the same lifecycle owner.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slots 0 and 1 with field id 0 count; anything else returns false and requests no
        // rebind.
        if (localFieldId < 0 || localFieldId > 1 || fieldId != 0) {
            return false;
        }
        synchronized(this) {
                // The slot number becomes the bit: slot 0 gives 0x1 and slot 1 gives 0x2.
                mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taken and cleared under the lock, so LiveData changes during this pass raise bits
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FollowFunctionOverviewViewModel viewModel = this.viewModel;
        boolean loading = false;
        ArrayList<ExternalDevice> devices = null;
        int endSpacing = 0;

        // 0xd is the busy bit 0x1, the view model bit 0x4 and 0x8. For example, a busy change
        // alone gives 0x1: only the spinner is updated and the device list is not touched.
        if ((dirtyFlags & 0xdL) != 0) {
                LiveData<Boolean> viewModelHasConnection = viewModel != null ? viewModel.isBusy : null;
                updateLiveDataRegistration(0, viewModelHasConnection);
                // safeUnbox turns null into false, so with no view model or no value the spinner
                // is hidden.
                loading = ViewDataBinding.safeUnbox(viewModelHasConnection != null ? viewModelHasConnection.getValue() : null);
        }
        // 0xe is the device bit 0x2, 0x4 and 0x8.
        if ((dirtyFlags & 0xeL) != 0) {
                // The LiveData comes from getDevices() and is registered in slot 1; a different
                // object returned later moves the registration.
                LiveData<ArrayList<ExternalDevice>> viewModelDevices = viewModel != null ? viewModel.getDevices() : null;
                updateLiveDataRegistration(1, viewModelDevices);
                devices = viewModelDevices != null ? viewModelDevices.getValue() : null;
        }
        // 0xc is the view model bit or a full rebind; with a null view model the spacing stays 0.
        if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                endSpacing = viewModel.getEndSpacing(R.dimen.header_default_transparent_header_overlay);
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            this.refreshLayout.setRefreshing(loading);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Passes null when there is no view model or no value yet.
            FollowFunctionOverviewFragment.updateDevices(this.recyclerView, devices);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            BindingAdapters.setHeight(this.emptyView, endSpacing);
            // The included binding gets the same view model, including null.
            this.toolbar.setViewModel(viewModel);
        }
        // Listener, runnables and the back description are set only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            this.refreshLayout.setOnRefreshListener(mCallback1);
            CustomHeader.setLeftIconClickRunnable2(this.mboundView6, mCallback2);
            CustomHeader.setLeftIconDescription(this.mboundView6, R.string.access_content_description_icon_back);
            CustomHeader.setRightIconClickRunnable2(this.mboundView6, mCallback3);
        }
        // Runs the included binding's pending bindings now, after this binding's own.
        executeBindingsOn(toolbar);
    }

    @Override
    public final void handleRefresh(int sourceId) {
        // viewModel.onSwipeRefresh()
        FollowFunctionOverviewViewModel viewModel = this.viewModel;
        // With no view model a pull-to-refresh does nothing here, and the spinner is not stopped
        // by this call.
        if (viewModel != null) {
            viewModel.onSwipeRefresh();
        }
    }

    @Override
    public final void runCallback(int index) {
        FollowFunctionOverviewViewModel viewModel = this.viewModel;
        // With no view model neither header icon does anything.
        if (viewModel == null) {
            return;
        }
        // Index 2 is the back icon; any other index, here only 3, is the plus icon.
        if (index == 2) {
            // viewModel.refresh()
            viewModel.refresh();
        } else {
            // viewModel.onAddPersonClicked()
            viewModel.onAddPersonClicked();
        }
    }
}
