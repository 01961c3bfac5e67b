/*
 * Binds the login screen, whose form container holds four included login layouts, and passes the
 * LoginViewModel on to all four. Two LiveData slots watch the view model's login type and user
 * type. On each pass, executeBindings makes exactly one include visible and sets the other three
 * to GONE, then binds the includes right away. invalidateAll, hasPendingBindings and
 * setLifecycleOwner also forward to the four includes, so the includes stay in step with this
 * binding.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.controller.screens.login.AccountType;
import com.velsazo.mijnstucommapp.controller.screens.login.LoginType;
import com.velsazo.mijnstucommapp.controller.screens.login.LoginViewModel;
import com.velsazo.mijnstucommapp.views.LoginBackgroundSliderView;
import com.velsazo.mijntio.R;

/**
 * Binds login_activity. The view model is handed on to the four included cards, and the login
 * and user type choose the one card that is shown: the external-user card for an external user,
 * otherwise the SSO card for SURFconext, OAuth and MSAL, the demo form for DEMO and the LDAP card
 * for LDAP or no type. Dirty bits: 0x1 loginType (slot 0), 0x2 userType (slot 1), 0x4 view model,
 * 0x8 full rebind.
 */
public class LoginActivityBinding extends LoginScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The form container (1) holds the four includes, whose bindings land at 2 to 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // Index 1 is the form container, and the three arrays line up by position: include name,
        // binding slot and layout resource.
        sIncludes.setIncludes(1,
            new String[] {"activity_login_ldap", "activity_login_sso", "activity_login_demo", "activity_login_external"},
            new int[] {2, 3, 4, 5},
            new int[] {R.layout.activity_login_ldap, R.layout.activity_login_sso, R.layout.activity_login_demo, R.layout.activity_login_external});
        // These four views have ids but no binding expressions. They are found by id and stored at
        // slots 6 to 9 only so the superclass can reference them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background_slider, 6);
        sViewsWithIds.put(R.id.iv_login_icon, 7);
        sViewsWithIds.put(R.id.rl_login_loading_container, 8);
        sViewsWithIds.put(R.id.language_spinner, 9);
    }

    private long mDirtyFlags = -1L;

    public LoginActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots in total: the root, the container, the four include bindings and the four
        // views found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LoginActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots, slot 0 for the login type LiveData and slot 1 for the user type
        // LiveData.
        super(bindingComponent, root, 2
            , (RelativeLayout) bindings[0]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[1]
            , (LoginBackgroundSliderView) bindings[6]
            , (LoginBinding2) bindings[2]
            , (ActivityLoginSsoBinding) bindings[3]
            , (LoginBinding3) bindings[5]
            , (LoginFormBinding) bindings[4]
            , (RelativeLayout) bindings[8]
            , (Spinner) bindings[9]
            );
        // Only the root and the form container carried binding tags here. The include roots are
        // handled by their own bindings.
        this.root.setTag(null);
        this.formContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // A full rebind of this screen also has to fully rebind each include. Otherwise they would
        // keep their old values.
        headerBinding.invalidateAll();
        logoBinding.invalidateAll();
        formBinding.invalidateAll();
        sliderBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen counts as pending while any include still has work, so callers that wait on
        // hasPendingBindings also wait for the includes.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (logoBinding.hasPendingBindings()) {
            return true;
        }
        if (formBinding.hasPendingBindings()) {
            return true;
        }
        if (sliderBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 58 is the only id accepted, and it must hold a LoginViewModel.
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
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Each include gets the same lifecycle owner so that the LiveData inside it is observed on
        // the same lifecycle as this screen.
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
        logoBinding.setLifecycleOwner(lifecycleOwner);
        formBinding.setLifecycleOwner(lifecycleOwner);
        sliderBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number chooses which dirty bit a LiveData change sets: slot 0 sets 0x1 and slot
        // 1 sets 0x2. Unknown slots are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoginType((LiveData<LoginType>) object, fieldId);
            case 1 :
                return onChangeViewModelUserType((LiveData<AccountType>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoginType(LiveData<LoginType> ViewModelLoginType, int fieldId) {
        // Only field id 0, a change of the whole LiveData value, marks the binding dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserType(LiveData<AccountType> ViewModelUserType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        LoginViewModel viewModel = mViewModel;
        LoginType viewModelLoginType = null;
        AccountType viewModelUserType = null;
        int ldapVisibility = View.GONE;
        int ssoVisibility = View.GONE;
        int demoVisibility = View.GONE;
        int externalVisibility = View.GONE;

        // Mask 0xf includes every bit, so the visibilities are worked out on every pass that has
        // any change.
        if ((dirtyFlags & 0xfL) != 0) {
                LiveData<LoginType> viewModelLoginTypeLiveData = null;
                LiveData<AccountType> viewModelUserTypeLiveData = null;
                if (viewModel != null) {
                    // read viewModel.loginType, viewModel.userType
                    viewModelLoginTypeLiveData = viewModel.getLoginType();
                    viewModelUserTypeLiveData = viewModel.getUserType();
                }
                // With no view model, null registrations drop any earlier observers, and both
                // types stay null.
                updateLiveDataRegistration(0, viewModelLoginTypeLiveData);
                updateLiveDataRegistration(1, viewModelUserTypeLiveData);
                if (viewModelLoginTypeLiveData != null) {
                    viewModelLoginType = viewModelLoginTypeLiveData.getValue();
                }
                if (viewModelUserTypeLiveData != null) {
                    viewModelUserType = viewModelUserTypeLiveData.getValue();
                }

                // The user type is checked first. For example, userType EXTERNAL_USER with
                // loginType DEMO shows only the external card, and the demo form stays GONE.
                if (viewModelUserType == AccountType.EXTERNAL_USER) {
                    externalVisibility = View.VISIBLE;
                } else if (viewModelLoginType == LoginType.SURFCONEXT || viewModelLoginType == LoginType.OAUTH || viewModelLoginType == LoginType.MSAL) {
                    ssoVisibility = View.VISIBLE;
                } else if (viewModelLoginType == LoginType.DEMO) {
                    demoVisibility = View.VISIBLE;
                } else {
                    ldapVisibility = View.VISIBLE;
                }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // Mask 0xc means the view model changed or a full rebind was requested. Each include
            // then receives the same view model.
            this.headerBinding.setViewModel(viewModel);
            this.logoBinding.setViewModel(viewModel);
            this.formBinding.setViewModel(viewModel);
            this.sliderBinding.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // Following the branch above, headerBinding follows the LDAP choice, logoBinding the
            // SSO choice, formBinding the demo choice and sliderBinding the external choice.
            this.headerBinding.getRoot().setVisibility(ldapVisibility);
            this.logoBinding.getRoot().setVisibility(ssoVisibility);
            this.formBinding.getRoot().setVisibility(demoVisibility);
            this.sliderBinding.getRoot().setVisibility(externalVisibility);
        }
        // The includes run after their view model and visibility are set, so they bind in the same
        // pass rather than on a later frame.
        executeBindingsOn(headerBinding);
        executeBindingsOn(logoBinding);
        executeBindingsOn(formBinding);
        executeBindingsOn(sliderBinding);
    }
}
