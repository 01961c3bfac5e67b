/*
 * Ties the buddy start screen to its view model. executeBindings registers isBusy in local slot 0
 * and drives the progress bar from its value. Each change to isBusy arrives in onFieldChange,
 * which sets bit 0x1 and so triggers another pass. The start button's listener is attached once,
 * on a full rebind, and calls handleClick, which looks up the current view model when the button
 * is pressed.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.buddy.master.start.BuddyStartViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijntio.R;

/**
 * Binds buddy_start_fragment: the start button calls viewModel.navigateToProfile and the progress
 * bar follows isBusy. Local field: 0 isBusy. Dirty bits: 0x1 the local field, 0x2
 * view model, 0x4 full rebind.
 */
public class BuddyStartFragmentBinding extends BuddyStartBinding implements IndexedClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The header has an id but no expression, so it gets slot 3 after the root and the two
        // tagged views, and its tag is not cleared below.
        sViewsWithIds.put(R.id.ch_buddy_start, 3);
    }

    @NonNull
    private final RelativeLayout mboundView0;

    @Nullable
    private final View.OnClickListener mCallback1;

    private long mDirtyFlags = -1L;

    public BuddyStartFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private BuddyStartFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0, for the isBusy LiveData.
        super(bindingComponent, root, 1
            , (CustomHeader) bindings[3]
            , (Button) bindings[1]
            , (ProgressBar) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.btnBuddyStart.setTag(null);
        this.pbBuddyStart.setTag(null);
        setRootTag(root);
        mCallback1 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies within both masks tested in executeBindings, so a full rebind redraws
                // everything.
                mDirtyFlags = 0x4L;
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
        // 58 is the viewModel id; other ids return false.
        if (58 == variableId) {
            setViewModel((BuddyStartViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BuddyStartViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-value change of slot 0 marks the binding dirty.
        if (localFieldId != 0 || fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are taken and reset under the lock, so bits set while binding cause another
            // pass.
            mDirtyFlags = 0;
        }
        BuddyStartViewModel viewModel = mViewModel;
        boolean loadingInProgress = false;

        // 0x7 covers all three bits, so every pass rereads isBusy and re-registers it, dropping
        // the old observer when the view model changed or became null.
        if ((dirtyFlags & 0x7L) != 0) {
                LiveData<Boolean> viewModelHasConnection = viewModel != null ? viewModel.isBusy : null;
                updateLiveDataRegistration(0, viewModelHasConnection);
                // No view model, or no posted value, passes false to the progress adapter.
                loadingInProgress = ViewDataBinding.safeUnbox(viewModelHasConnection != null ? viewModelHasConnection.getValue() : null);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.setProgressLoading(this.pbBuddyStart, loadingInProgress);
        }
        // The listener is attached only on a full rebind; it never depends on the view model.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnBuddyStart.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // viewModel.navigateToProfile()
        BuddyStartViewModel viewModel = mViewModel;
        // A press with no view model is ignored.
        if (viewModel != null) {
            viewModel.navigateToProfile();
        }
    }
}
