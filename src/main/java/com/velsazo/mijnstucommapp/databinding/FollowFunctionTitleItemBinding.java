/*
 * Shows or hides one text view from a LiveData<Boolean> taken from the overview view model.
 * Setting the view model sets bit 0x2. The next executeBindings fetches the LiveData, registers it
 * in local field slot 0 so the binding observes it, and reads its current value. Later value
 * changes arrive in onFieldChange, which sets only 0x1. That pass reapplies the visibility from
 * the cached mShowEmptyState without asking the view model again.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.followfunction.overview.FollowFunctionOverviewViewModel;

/**
 * Binds follow_function_title_item, the title above the list of persons in the follow function overview
 * (variable 58 = the overview view model): the empty text shows while viewModel.getShowEmptyState() is true.
 * Local field: 0 show empty state. Dirty bits: 0x1 show empty state, 0x2 view model, 0x4 full rebind.
 */
public class FollowFunctionTitleItemBinding extends FollowFunctionOverviewBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView emptyText;

    /**
     * Cached between passes so a value-only rebind (0x1) can read it. It is null while no view
     * model is set, and then the text is hidden.
     */
    @Nullable
    private LiveData<Boolean> mShowEmptyState;

    private long mDirtyFlags = -1L;

    public FollowFunctionTitleItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FollowFunctionTitleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observable slot that
        // updateLiveDataRegistration(0, ...) uses. bindings[1] goes to the base class and is also
        // kept below as emptyText.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.emptyText = (TextView) bindings[1];
        this.emptyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone satisfies both masks in executeBindings, so the LiveData is fetched
                // again and the visibility is set.
                mDirtyFlags = 0x4L;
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
        if (58 == variableId) {
            setViewModel((FollowFunctionOverviewViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable FollowFunctionOverviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the registered LiveData, with fieldId 0 counts as a change. It sets 0x1,
        // and returning true makes the base class schedule a rebind.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FollowFunctionOverviewViewModel viewModel = mViewModel;
        boolean showEmptyState = false;

        // Mask 0x6 means the view model changed or a full rebind was asked. A pure value change
        // (0x1) skips this block and keeps the existing registration.
        if ((dirtyFlags & 0x6L) != 0) {
                // getShowEmptyState builds a new LiveData on each call, so it is taken once per view model.
                mShowEmptyState = viewModel != null ? viewModel.getShowEmptyState() : null;
                // Replaces whatever LiveData sat in slot 0. Passing null only drops the old
                // registration.
                updateLiveDataRegistration(0, mShowEmptyState);
        }
        if ((dirtyFlags & 0x7L) != 0) {
                // safeUnbox turns a missing value into false. Example: the view model is set but
                // its LiveData holds no value yet, so showEmptyState is false and the text is
                // hidden.
                showEmptyState = ViewDataBinding.safeUnbox(mShowEmptyState != null ? mShowEmptyState.getValue() : null);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs on every pass, including the 0x1-only passes caused by the LiveData.
            BindingAdapters.setVisible(this.emptyText, showEmptyState);
        }
    }
}
