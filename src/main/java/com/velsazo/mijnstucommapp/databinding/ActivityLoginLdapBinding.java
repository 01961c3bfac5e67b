/*
 * Connects the LDAP login layout to a LoginViewModel through the androidx data binding cycle.
 * Setters and LiveData callbacks set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock, then writes only the views whose inputs
 * changed. Click and key events come back through the two indexed listener types into handleClick
 * and runCallback, which dispatch on the listener's index. The edit fields feed the model through
 * two reusable text-watcher adapters that hold the current model.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.login.LoginActivity;
import com.velsazo.mijnstucommapp.controller.screens.login.LoginViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.listeners.IndexedRunnable;
import com.velsazo.mijnstucommapp.views.EditTextBackEvent;
import com.velsazo.mijntio.R;

/**
 * Binds the LDAP card (activity_login_ldap): username and password go to the view model, the
 * login button and the keyboard's done action log in, and while a login runs the spinner replaces
 * the button. The secondary button switches to the external-user login when that is available.
 * Dirty bits: 0x1 errorVisible (slot 0, the loading state), 0x2 view model, 0x4 full rebind.
 */
public class ActivityLoginLdapBinding extends LoginBinding2 implements IndexedClickListener.ClickHandler, IndexedRunnable.RunnableHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 5 are found by tag, the rest by id.
        sViewsWithIds = new SparseIntArray();
        // These slot numbers continue after the tagged slots and must match the indexes the
        // constructor reads from bindings; for example, slot 8 becomes the ImageButton argument
        // and slot 10 the second ImageView.
        sViewsWithIds.put(R.id.ll_login_form, 6);
        sViewsWithIds.put(R.id.iv_login_logo, 7);
        sViewsWithIds.put(R.id.ib_login_password_info, 8);
        sViewsWithIds.put(R.id.rl_login_button_container, 9);
        sViewsWithIds.put(R.id.iv_login_card_image, 10);
    }
    /**
     * Built once in the constructor and attached only on a full rebind (bit 0x4), so the same
     * listener objects live as long as the binding.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final Runnable mCallback3;
    @Nullable
    private final Runnable mCallback4;
    /**
     * Created lazily on the first rebind that has a model and reused afterwards, so each later
     * rebind only swaps the model they forward to.
     */
    private UsernameChangedImpl mViewModelSetUsername;
    private PasswordChangedImpl mViewModelSetPassword;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x4 before
     * the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityLoginLdapBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the layout once and fills an array of 11 slots, 0 to 10, from the
        // tagged views and the ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityLoginLdapBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class there is one observable local field: slot 0, the errorVisible
        // LiveData that onFieldChange handles.
        super(bindingComponent, root, 1
            , (Button) bindings[3]
            , (Button) bindings[5]
            , (ImageButton) bindings[8]
            , (EditTextBackEvent) bindings[1]
            , (EditTextBackEvent) bindings[2]
            , (ImageView) bindings[7]
            , (ImageView) bindings[10]
            , (LinearLayout) bindings[6]
            , (ProgressBar) bindings[4]
            , (CardView) bindings[0]
            , (RelativeLayout) bindings[9]
            );
        // The tags mapBindings used are cleared here, and the root is then tagged with this
        // binding so the binding can be found again from the root view.
        this.card.setTag(null);
        this.emailField.setTag(null);
        this.passwordField.setTag(null);
        this.loginButton.setTag(null);
        this.progressBar.setTag(null);
        this.secondaryButton.setTag(null);
        setRootTag(root);
        // listeners: 1 login, 2 login as external user, 3 back key in a field, 4 done on the
        // password
        mCallback1 = new IndexedClickListener(this, 1);
        mCallback2 = new IndexedClickListener(this, 2);
        mCallback3 = new IndexedRunnable(this, 3);
        mCallback4 = new IndexedRunnable(this, 4);
        // Queues the first full bind; nothing is written to the views until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites rather than ORs, because 0x4 alone already makes every block of
        // executeBindings run, since each mask there contains it.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left over from a setter, a LiveData change or invalidateAll counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 58 is the viewModel variable id, the same one notifyPropertyChanged reports; any other
        // id returns false, so the caller knows the value was not taken.
        if (58 == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 reruns the text watchers, the tint, the secondary button and the loading
            // state with the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed. A change of its LiveData lands here and sets bit 0x1, and
        // returning true makes the base class request a rebind that redoes only the loading-state
        // views.
        switch (localFieldId) {
            case 0 :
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
            // The bits are copied and cleared inside the lock, so a change that arrives during
            // this pass sets fresh bits and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginViewModel viewModel = mViewModel;
        // These defaults apply when the model is null: loading off, no watchers, colour 0 and the
        // external button hidden.
        boolean viewModelErrorVisible = false;
        TextViewBindingAdapter.AfterTextChanged viewModelSetUsername = null;
        TextViewBindingAdapter.AfterTextChanged viewModelSetPassword = null;
        int viewModelLoginButtonColor = 0;
        boolean viewModelExternalLoginAvailable = false;

        // 0x7 covers every bit, so the LiveData is looked up again on any change; for example, a
        // new model (0x2) moves the slot 0 observer from the old model's errorVisible to the new
        // one's.
        if ((dirtyFlags & 0x7L) != 0) {
                LiveData<Boolean> viewModelErrorVisibleLiveData = null;
                if (viewModel != null) {
                    // read viewModel.errorVisible
                    viewModelErrorVisibleLiveData = viewModel.errorVisible;
                }
                // Passing null when there is no model drops the observer on whatever LiveData was
                // registered before.
                updateLiveDataRegistration(0, viewModelErrorVisibleLiveData);
                if (viewModelErrorVisibleLiveData != null) {
                    // safeUnbox turns a null value, such as a LiveData that was never set, into
                    // false.
                    viewModelErrorVisible = ViewDataBinding.safeUnbox(viewModelErrorVisibleLiveData.getValue());
                }
            // Skipped when only 0x1 is set, since a loading change does not alter the watchers,
            // colour or external login flag.
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // setValue returns the adapter itself here because the model is not null.
                    viewModelSetUsername = (((mViewModelSetUsername == null) ? (mViewModelSetUsername = new UsernameChangedImpl()) : mViewModelSetUsername).setValue(viewModel));
                    viewModelSetPassword = (((mViewModelSetPassword == null) ? (mViewModelSetPassword = new PasswordChangedImpl()) : mViewModelSetPassword).setValue(viewModel));
                    viewModelLoginButtonColor = viewModel.getLoginButtonColor();
                    viewModelExternalLoginAvailable = viewModel.isExternalLoginAvailable();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs only on a full rebind; the listeners never change, so attaching them again on
            // other passes would add nothing.
            this.loginButton.setOnClickListener(mCallback1);
            this.secondaryButton.setOnClickListener(mCallback2);
            // Both fields share callback 3, so a back key in either one ends up in
            // resetLoginEvent.
            EditTextBackEvent.setOnBackEventRunnable2(this.emailField, mCallback3);
            EditTextBackEvent.setOnBackEventRunnable2(this.passwordField, mCallback3);
            // Callback 4 makes the keyboard's done action on the password field log in, the same
            // as the login button.
            EditTextBackEvent.setOnDoneEventRunnable2(this.passwordField, mCallback4);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Runs for 0x2 and 0x4. With a null model all four callbacks are null, so
            // setTextWatcher removes the previous watcher and leaves the field without one.
            TextViewBindingAdapter.setTextWatcher(this.emailField, null, null, viewModelSetUsername, null);
            TextViewBindingAdapter.setTextWatcher(this.passwordField, null, null, viewModelSetPassword, null);
            // With no model the tint keeps its old value, unlike the secondary button, which falls
            // back to hidden.
            if (viewModel != null) {
                BindingAdapters.setBackgroundTint(this.loginButton, viewModelLoginButtonColor);
            }
            this.secondaryButton.setVisibility(viewModelExternalLoginAvailable ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The button and spinner get opposite values: errorVisible true hides the button and
            // shows the spinner, and false does the reverse.
            LoginActivity.setViewVisible(this.loginButton, !viewModelErrorVisible);
            LoginActivity.setViewVisible(this.progressBar, viewModelErrorVisible);
        }
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // The model is read once; a click or key event with no model set is dropped.
        LoginViewModel viewModel = mViewModel;
        if (viewModel != null) {
            if (sourceId == 1) {
                viewModel.onLoginClicked();
            } else {
                viewModel.onLoginAsExternalClicked();
            }
        }
    }

    @Override
    public final void runCallback(int sourceId) {
        LoginViewModel viewModel = mViewModel;
        if (viewModel != null) {
            // Index 3 comes from the back key in either field; the other index, 4, is the done
            // action and logs in.
            if (sourceId == 3) {
                viewModel.resetLoginEvent();
            } else {
                viewModel.onLoginClicked();
            }
        }
    }

    /**
     * Forwards every edit of the username field to setUsername. setValue returns null for a null
     * model.
     */
    public static class UsernameChangedImpl implements TextViewBindingAdapter.AfterTextChanged {
        private LoginViewModel value;
        public UsernameChangedImpl setValue(LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(Editable s) {
            // executeBindings attaches this adapter only after setValue has given it a non-null
            // model.
            this.value.setUsername(s);
        }
    }

    /**
     * Forwards every edit of the password field to setPassword. setValue returns null for a null
     * model.
     */
    public static class PasswordChangedImpl implements TextViewBindingAdapter.AfterTextChanged {
        private LoginViewModel value;
        public PasswordChangedImpl setValue(LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(Editable s) {
            this.value.setPassword(s);
        }
    }
}
