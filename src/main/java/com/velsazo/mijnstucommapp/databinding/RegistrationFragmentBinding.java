/*
 * Connects the registration screen to the LiveData of its view model. setViewModel marks the
 * view-model bit. executeBindings then reads four LiveData, registers each one under a local field
 * id from 0 to 3, and applies the values. When one of those values changes later, the change
 * arrives in onFieldChange, which sets the matching dirty bit, so only the views fed by that
 * LiveData are redrawn on the next pass. The view-model bit and the full-rebind bit reach every
 * block.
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
import com.velsazo.mijnstucommapp.controller.screens.registration.RegistrationViewModel;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.RecyclerViewWithTransparentHeader;
import com.velsazo.mijntio.R;

/**
 * Binding for registration_fragment: the swipe refresh (refreshing while isLoading, a pull calls
 * onRefresh), the progress bar (while isBusy is true) and the placeholder text of
 * placeholderRes, shown while headerState is NO_INTERNET or NO_DATA. The list is filled by the
 * screen. Dirty bits: 0x1 isLoading, 0x2 isBusy, 0x4 placeholderRes, 0x8 headerState,
 * 0x10 view model, 0x20 full rebind.
 */
public class RegistrationFragmentBinding extends RegistrationScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The list is found by its id and stored in slot 5. No binding expression in this class
        // touches it.
        sViewsWithIds.put(R.id.rv_registration, 5);
    }

    @NonNull
    private final TextView placeholderText;

    /**
     * Kept between passes because its getter is only called again when the view model changes. A
     * change to its value alone must be read from this same instance.
     */
    @Nullable
    private LiveData<Integer> mPlaceholderRes;
    @Nullable
    private LiveData<ErrorType> mHeaderState;

    /**
     * Built once. It reads mViewModel when the user pulls to refresh, so a pull with no view model
     * set does nothing.
     */
    private final SwipeRefreshLayout.OnRefreshListener mCallback;

    private long mDirtyFlags = -1L;

    public RegistrationFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 to 4 are found by binding tag, and 5 is the list, found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private RegistrationFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of local fields the base class tracks, matching the field ids 0 to 3
        // used below.
        super(bindingComponent, root, 4
            , (CustomHeader) bindings[4]
            , (ProgressBar) bindings[3]
            , (RelativeLayout) bindings[1]
            , (RecyclerViewWithTransparentHeader) bindings[5]
            , (SwipeRefreshLayout) bindings[0]
            );
        this.header.setTag(null);
        this.progressBar.setTag(null);
        this.contentContainer.setTag(null);
        this.refreshLayout.setTag(null);
        this.placeholderText = (TextView) bindings[2];
        this.placeholderText.setTag(null);
        setRootTag(root);
        mCallback = () -> {
            RegistrationViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onRefresh();
            }
        };
        invalidateAll();
    }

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
        // 58 is the view-model id, the only variable of this layout.
        if (58 == variableId) {
            setViewModel((RegistrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable RegistrationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Nullable
    public RegistrationViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id maps to its own dirty bit: 0 (isLoading) to 0x1, 1 (isBusy) to 0x2,
        // 2 (placeholderRes) to 0x4 and 3 (headerState) to 0x8.
        switch (localFieldId) {
            case 0:
                return onChangeField(0x1L, fieldId);
            case 1:
                return onChangeField(0x2L, fieldId);
            case 2:
                return onChangeField(0x4L, fieldId);
            case 3:
                return onChangeField(0x8L, fieldId);
        }
        return false;
    }

    private boolean onChangeField(long flag, int fieldId) {
        // Field id 0 reports a change of the whole observed value, which is how a LiveData update
        // arrives. Other ids are ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= flag;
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
        RegistrationViewModel viewModel = mViewModel;
        boolean isLoading = false;
        boolean isBusy = false;
        Integer placeholderRes = null;
        ErrorType headerState = null;

        // 0x31 is the isLoading bit, the view-model bit or the full-rebind bit.
        // updateLiveDataRegistration replaces the LiveData observed for field 0. A null view model
        // unregisters it and leaves isLoading false.
        if ((dirtyFlags & 0x31L) != 0) {
            LiveData<Boolean> viewModelIsLoading = viewModel != null ? viewModel.isLoading : null;
            updateLiveDataRegistration(0, viewModelIsLoading);
            isLoading = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
        }
        // The same pattern as above, for field 1 and bit 0x2.
        if ((dirtyFlags & 0x32L) != 0) {
            LiveData<Boolean> viewModelHasConnection = viewModel != null ? viewModel.isBusy : null;
            updateLiveDataRegistration(1, viewModelHasConnection);
            isBusy = ViewDataBinding.safeUnbox(viewModelHasConnection != null ? viewModelHasConnection.getValue() : null);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Both getters build a new LiveData on each call, so they are taken once per view model.
            mPlaceholderRes = viewModel != null ? viewModel.getPlaceholderRes() : null;
            // Registering the new instances in this block keeps the observers on the same objects
            // whose values are read in the blocks below.
            updateLiveDataRegistration(2, mPlaceholderRes);
            mHeaderState = viewModel != null ? viewModel.getHeaderState() : null;
            updateLiveDataRegistration(3, mHeaderState);
        }
        // 0x34 also runs when only the placeholder value changed; it reads the kept instance
        // without calling the getter again.
        if ((dirtyFlags & 0x34L) != 0) {
            placeholderRes = mPlaceholderRes != null ? mPlaceholderRes.getValue() : null;
        }
        if ((dirtyFlags & 0x38L) != 0) {
            headerState = mHeaderState != null ? mHeaderState.getValue() : null;
        }
        // batch finished
        if ((dirtyFlags & 0x20L) != 0) {
            // Attached only on the full rebind, because the listener reads later view-model
            // changes itself.
            this.refreshLayout.setOnRefreshListener(mCallback);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Refreshing follows isLoading. Example: a null view model gives false, so the spinner
            // stops.
            this.refreshLayout.setRefreshing(isLoading);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            BindingAdapters.setProgressLoading(this.progressBar, isBusy);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            BindingAdapters.setText(this.placeholderText, placeholderRes);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // Any state other than DONT_SHOW shows the text. A null state, as before a view model
            // is set, hides it.
            BindingAdapters.setVisible(this.placeholderText, headerState != null && headerState != ErrorType.DONT_SHOW);
        }
    }
}
