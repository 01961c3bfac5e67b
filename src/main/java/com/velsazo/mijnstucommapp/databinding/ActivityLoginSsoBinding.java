/*
 * Ties the SSO login layout to a LoginViewModel with the same dirty-bit cycle as the LDAP card.
 * Setters and the errorVisible LiveData set bits and request a rebind, and executeBindings clears
 * them and writes only the affected views. Both buttons use this binding as their click handler
 * through IndexedClickListener, and handleClick picks the action by the listener's index. Unlike
 * the LDAP card, it declares its own view fields and view model field.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.login.LoginActivity;
import com.velsazo.mijnstucommapp.controller.screens.login.LoginViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;

/**
 * Binds the SSO card (activity_login_sso): one login button that starts the SSO or MSAL login of
 * the view model, a spinner that replaces it while a login runs, and a button for the
 * external-user login when that is available. Dirty bits: 0x1 errorVisible (slot 0, the loading
 * state), 0x2 view model, 0x4 full rebind.
 */
public class ActivityLoginSsoBinding extends ViewDataBinding implements IndexedClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Set once in the constructor from mapped slots 0 to 3.
     */
    @NonNull
    public final RelativeLayout rlLoginSso;
    @NonNull
    public final Button btnLoginSso;
    @NonNull
    public final ProgressBar pbLoginButtonSso;
    @NonNull
    public final Button btnLoginSsoAsExternal;

    /**
     * Read by executeBindings and handleClick; written here through setViewModel, which also marks
     * bit 0x2.
     */
    @Bindable
    protected LoginViewModel mViewModel;

    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    /**
     * All bits are set at first; invalidateAll in the constructor replaces them with 0x4.
     */
    private long mDirtyFlags = -1L;

    public ActivityLoginSsoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has four tagged views and no views found by id alone, so sViewsWithIds is
        // null and the array has slots 0 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityLoginSsoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: slot 0, the errorVisible LiveData.
        super(bindingComponent, root, 1);
        this.rlLoginSso = (RelativeLayout) bindings[0];
        this.rlLoginSso.setTag(null);
        this.btnLoginSso = (Button) bindings[1];
        this.btnLoginSso.setTag(null);
        this.pbLoginButtonSso = (ProgressBar) bindings[2];
        this.pbLoginButtonSso.setTag(null);
        this.btnLoginSsoAsExternal = (Button) bindings[3];
        this.btnLoginSsoAsExternal.setTag(null);
        // Tags the root with this binding after the view tags used for mapping are cleared.
        setRootTag(root);
        // listeners: 1 login, 2 login as external user
        mCallback1 = new IndexedClickListener(this, 1);
        mCallback2 = new IndexedClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough, because every block in executeBindings tests a mask that
                // contains it.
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
        // 58 is the viewModel id; any other id returns false.
        if (58 == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Nullable
    public LoginViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // A LiveData change in slot 0 sets bit 0x1, and the true result makes the base
                // class request a rebind.
                return onChangeViewModelErrorVisible((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelErrorVisible(LiveData<Boolean> ViewModelErrorVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock keeps a change made during this pass for
            // the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginViewModel viewModel = mViewModel;
        boolean viewModelErrorVisible = false;
        int viewModelLoginButtonColor = 0;
        boolean viewModelExternalLoginAvailable = false;

        // 0x7 covers all bits, so any change looks up errorVisible again, and a new model moves
        // the slot 0 observer to the new model's LiveData.
        if ((dirtyFlags & 0x7L) != 0) {
                LiveData<Boolean> viewModelErrorVisibleLiveData = null;
                if (viewModel != null) {
                    // read viewModel.errorVisible
                    viewModelErrorVisibleLiveData = viewModel.errorVisible;
                }
                // Passing null with no model removes the observer from the previous LiveData.
                updateLiveDataRegistration(0, viewModelErrorVisibleLiveData);
                if (viewModelErrorVisibleLiveData != null) {
                    // A null LiveData value counts as false.
                    viewModelErrorVisible = ViewDataBinding.safeUnbox(viewModelErrorVisibleLiveData.getValue());
                }
            // Skipped when only 0x1 is set, since the colour and external flag do not depend on
            // the loading state.
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    viewModelLoginButtonColor = viewModel.getLoginButtonColor();
                    viewModelExternalLoginAvailable = viewModel.isExternalLoginAvailable();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // The listeners never change, so they are attached only on a full rebind.
            this.btnLoginSso.setOnClickListener(mCallback1);
            this.btnLoginSsoAsExternal.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With no model the tint keeps its old value.
            if (viewModel != null) {
                BindingAdapters.setBackgroundTint(this.btnLoginSso, viewModelLoginButtonColor);
            }
            // GONE also frees the button's space; this applies with no model or no external login.
            this.btnLoginSsoAsExternal.setVisibility(viewModelExternalLoginAvailable ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Opposite values: errorVisible true hides the button and shows the spinner, and false
            // does the reverse.
            LoginActivity.setViewVisible(this.btnLoginSso, !viewModelErrorVisible);
            LoginActivity.setViewVisible(this.pbLoginButtonSso, viewModelErrorVisible);
        }
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        LoginViewModel viewModel = mViewModel;
        // A click with no model set is dropped.
        if (viewModel != null) {
            if (sourceId == 1) {
                viewModel.onLoginClicked();
            } else {
                viewModel.onLoginAsExternalClicked();
            }
        }
    }
}
