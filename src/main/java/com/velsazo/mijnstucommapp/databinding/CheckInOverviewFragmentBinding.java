/*
 * Binds the check-in overview screen to its view model, watching four LiveData sources as local
 * fields 0 to 3. Setting the view model, or a full rebind, re-reads the two derived LiveData and
 * refreshes all four registrations. A change in any watched LiveData sets its own bit through
 * onFieldChange, and executeBindings then rewrites only the views that depend on it.
 * Pull-to-refresh and the header's right icon use callbacks made in the constructor, which forward
 * to whatever view model is set at the moment of the call.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel.ErrorType;
import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.check_in.overview.CheckInOverviewViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedRefreshListener;
import com.velsazo.mijnstucommapp.listeners.IndexedRunnable;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.RecyclerViewWithTransparentHeader;
import com.velsazo.mijntio.R;

/**
 * Binds check_in_overview_fragment to the view model (variable 58): pull-to-refresh shows isLoading
 * and calls onRefresh, the progress bar shows while a first load runs (isBusy), the
 * placeholder shows placeholderText unless screenState is DONT_SHOW, and the header's right icon
 * opens the QR scanner. The list is filled by the screen. Local fields: 0 isLoading,
 * 1 isBusy, 2 screenState, 3 placeholderText. Dirty bits: 0x1..0x8 the local fields,
 * 0x10 view model, 0x20 full rebind.
 */
public class CheckInOverviewFragmentBinding extends CheckInOverviewBinding
        implements IndexedRefreshListener.RefreshHandler, IndexedRunnable.RunnableHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView3;

    /**
     * Both are made once, with this binding as handler and ids 1 and 2. Because they are final,
     * they are attached only on full rebind.
     */
    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener mCallback1;
    @Nullable
    private final Runnable mCallback2;

    /**
     * Cached so the same LiveData instances stay registered until the view model changes; local
     * field changes reuse them.
     */
    @Nullable
    private LiveData<ErrorType> mScreenState;
    @Nullable
    private LiveData<Integer> mPlaceholderText;

    /**
     * Bits 0x1 to 0x8 map to local fields 0 to 3, 0x10 to the view model and 0x20 to full rebind.
     */
    private long mDirtyFlags = -1L;

    public CheckInOverviewFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * The superclass gets the local-field count 4 and the header, progress bar, list and refresh
     * layout from slots 5, 4, 2 and 1. This class keeps the root (slot 0) and the placeholder text
     * (slot 3).
     */
    private CheckInOverviewFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (CustomHeader) bindings[5]
            , (ProgressBar) bindings[4]
            , (RecyclerViewWithTransparentHeader) bindings[2]
            , (SwipeRefreshLayout) bindings[1]
            );
        this.header.setTag(null);
        this.loadingBar.setTag(null);
        this.list.setTag(null);
        this.refreshLayout.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        mCallback1 = new IndexedRefreshListener(this, 1);
        mCallback2 = new IndexedRunnable(this, 2);
        invalidateAll();
    }

    /**
     * 0x20 is contained in every mask in executeBindings, so on its own it recomputes and rewrites
     * everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
            setViewModel((CheckInOverviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets the field inherited from the superclass. Bit 0x10 makes the next pass re-read the
     * derived LiveData and re-register all four local fields.
     */
    public void setViewModel(@Nullable CheckInOverviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Nullable
    public CheckInOverviewViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Called when a registered LiveData changes. Only local fields 0 to 3 with field id 0 count,
     * and each sets bit 1 << id. Example: when isBusy (field 1) changes, the flags gain 0x2, which
     * matches 0x33 but not 0x3c, so only the refresh indicator and the progress bar are rewritten.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId < 0 || localFieldId > 3 || fieldId != 0) {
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
        CheckInOverviewViewModel viewModel = mViewModel;
        boolean isLoading = false;
        boolean loadingInProgress = false;
        ErrorType screenState = null;
        Integer placeholderText = null;

        // Runs only for a new view model or a full rebind, not for a local field change. An update
        // of screenState's value therefore keeps the cached instance.
        if ((dirtyFlags & 0x30L) != 0) {
                // screenState and placeholderText build a new LiveData on each read, so they are
                // taken once per view model.
                mScreenState = viewModel != null ? viewModel.getScreenState() : null;
                mPlaceholderText = viewModel != null ? viewModel.getPlaceholderText() : null;
        }
        // Mask 0x33 is fields 0 and 1 plus view model and full rebind. Registering null when there
        // is no view model drops the previous observation, and safeUnbox reads a missing value as
        // false.
        if ((dirtyFlags & 0x33L) != 0) {
                LiveData<Boolean> viewModelIsLoading = viewModel != null ? viewModel.isLoading : null;
                LiveData<Boolean> viewModelHasConnection = viewModel != null ? viewModel.isBusy : null;
                updateLiveDataRegistration(0, viewModelIsLoading);
                updateLiveDataRegistration(1, viewModelHasConnection);
                isLoading = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
                loadingInProgress = ViewDataBinding.safeUnbox(viewModelHasConnection != null ? viewModelHasConnection.getValue() : null);
        }
        // Mask 0x3c is fields 2 and 3 plus view model and full rebind.
        if ((dirtyFlags & 0x3cL) != 0) {
                updateLiveDataRegistration(2, mScreenState);
                updateLiveDataRegistration(3, mPlaceholderText);
                screenState = mScreenState != null ? mScreenState.getValue() : null;
                placeholderText = mPlaceholderText != null ? mPlaceholderText.getValue() : null;
        }
        // batch finished
        if ((dirtyFlags & 0x33L) != 0) {
            this.refreshLayout.setRefreshing(isLoading);
            // The progress bar shows a first load; a pull-to-refresh shows its own indicator.
            BindingAdapters.setProgressLoading(this.loadingBar, loadingInProgress && !isLoading);
        }
        if ((dirtyFlags & 0x3cL) != 0) {
            // Example: with screenState set and not DONT_SHOW but placeholderText equal to 0, this
            // is false, so the text view is hidden and its text is left unchanged.
            boolean showPlaceholder = screenState != null && screenState != ErrorType.DONT_SHOW
                    && placeholderText != null && placeholderText != 0;
            BindingAdapters.setVisible(this.mboundView3, showPlaceholder);
            if (showPlaceholder) {
                BindingAdapters.setText(this.mboundView3, placeholderText);
            }
        }
        // The refresh listener and the header setup never change, so they are applied only on full
        // rebind.
        if ((dirtyFlags & 0x20L) != 0) {
            this.refreshLayout.setOnRefreshListener(mCallback1);
            this.header.setIconRight(R.drawable.ic_qr_code);
            CustomHeader.setRightIconDescription(this.header, R.string.dashboard_qr_scanner_content_description);
            CustomHeader.setRightIconClickRunnable2(this.header, mCallback2);
        }
    }

    /**
     * The source id is ignored because this binding makes only one refresh listener. With no view
     * model set, a pull does nothing.
     */
    @Override
    public final void handleRefresh(int sourceId) {
        // viewModel.onRefresh()
        CheckInOverviewViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onRefresh();
        }
    }

    /**
     * The header's right icon follows the same pattern: id 2 is the only runnable, and a null view
     * model makes the tap a no-op.
     */
    @Override
    public final void runCallback(int sourceId) {
        // viewModel.openQrScanner()
        CheckInOverviewViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.openQrScanner();
        }
    }
}
