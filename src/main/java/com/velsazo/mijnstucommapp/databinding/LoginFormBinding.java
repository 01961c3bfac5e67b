/*
 * Binds the login form layout to a LoginViewModel and routes user input back to it. Seven Boolean
 * LiveData slots each own one bit of mDirtyFlags (1 to 64). Setting the view model adds 128, and
 * invalidateAll sets 256. executeBindings takes the bits, recomputes only the values whose masks
 * overlap them, then applies visibilities, text watchers, colors and listeners. Input flows back
 * in two ways. Six lazily created AfterTextChanged watchers pass field text to view model setters.
 * Indexed listener objects deliver back and done events, the footer click and the switch toggle to
 * runCallback, handleClick and handleCheckedChanged, tagged with the index each was created with.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.listeners.IndexedCheckedChangeListener;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.listeners.IndexedRunnable;
import com.velsazo.mijnstucommapp.controller.screens.login.LoginActivity;
import com.velsazo.mijnstucommapp.controller.screens.login.LoginViewModel;
import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.views.EditTextBackEvent;

public class LoginFormBinding extends LoginBinding implements IndexedRunnable.RunnableHandler, IndexedClickListener.ClickHandler, IndexedCheckedChangeListener.CheckedChangeHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views need only an id slot, so mapBindings puts them at indices 19 to 24, after the
     * bound views at 0 to 18.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.velsazo.mijntio.R.id.ll_activity_form_cardview, 19);
        sViewsWithIds.put(com.velsazo.mijntio.R.id.login_card_input, 20);
        sViewsWithIds.put(com.velsazo.mijntio.R.id.rl_activiy_login_form_cardview, 21);
        sViewsWithIds.put(com.velsazo.mijntio.R.id.tv_page_subtitle_acitivity_form_cardview, 22);
        sViewsWithIds.put(com.velsazo.mijntio.R.id.cv_form_button_container, 23);
        sViewsWithIds.put(com.velsazo.mijntio.R.id.tv_form_button, 24);
    }
    private final View.OnClickListener mCallback5;
    /**
     * Each watcher is created on the first pass that has a view model and is re-bound afterwards.
     * Later passes reuse the same objects.
     */
    private LoginFormBinding.SchoolTextWatcher mSchoolWatcher;
    private LoginFormBinding.NameTextWatcher mNameWatcher;
    private LoginFormBinding.NumberTextWatcher mNumberWatcher;
    private LoginFormBinding.CodeTextWatcher mCodeWatcher;
    private LoginFormBinding.PasswordTextWatcher mPasswordWatcher;
    private LoginFormBinding.EmailTextWatcher mEmailWatcher;
    /**
     * Bit layout: 1 to 64 are LiveData slots 0 to 6, 128 a new view model and 256 a full rebind.
     * The -1 start value is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    private final Runnable mHelpRunnable;
    private final Runnable mLoginRunnable;
    private final Runnable mCloseRunnable;
    private final Runnable mForgotRunnable;
    private final Runnable mInfoRunnable;
    private final Runnable mBackRunnable;
    private final CompoundButton.OnCheckedChangeListener mCallback6;
    private final Runnable mRegisterRunnable;

    public LoginFormBinding(DataBindingComponent bindingComponent, View root) {
        // The array size of 25 covers slots 0 to 24.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private LoginFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of LiveData observer slots, ids 0 to 6, that onFieldChange
        // dispatches.
        super(bindingComponent, root, 7, (CardView)bindings[23], (EditTextBackEvent)bindings[8], (EditTextBackEvent)bindings[14], (EditTextBackEvent)bindings[4], (EditTextBackEvent)bindings[6], (EditTextBackEvent)bindings[12], (EditTextBackEvent)bindings[10], (LinearLayout)bindings[19], (LinearLayout)bindings[17], (CardView)bindings[20], (ProgressBar)bindings[1], (RelativeLayout)bindings[21], (LinearLayout)bindings[2], (SwitchCompat)bindings[16], (ScrollView)bindings[0], (TextView)bindings[9], (TextView)bindings[15], (TextView)bindings[5], (TextView)bindings[13], (TextView)bindings[11], (TextView)bindings[7], (TextView)bindings[24], (TextView)bindings[22], (TextView)bindings[3], (TextView)bindings[18]);
        this.passwordField.setTag(null);
        this.newPasswordField.setTag(null);
        this.usernameField.setTag(null);
        this.repeatPasswordField.setTag(null);
        this.emailField.setTag(null);
        this.codeField.setTag(null);
        this.footerContainer.setTag(null);
        this.progressBar.setTag(null);
        this.buttonContainer.setTag(null);
        this.rememberSwitch.setTag(null);
        this.scrollView.setTag(null);
        this.subtitle.setTag(null);
        this.linkText.setTag(null);
        this.title.setTag(null);
        this.label.setTag(null);
        this.hintText.setTag(null);
        this.errorText.setTag(null);
        this.helperText.setTag(null);
        this.policyText.setTag(null);
        this.setRootTag(root);
        // Index map: 9 is the footer click and 8 the remember switch, while 1 to 7 are the field
        // runnables. runCallback branches on 1 to 7. handleClick and handleCheckedChanged ignore
        // the index because each has a single source.
        this.mCallback5 = new IndexedClickListener(this, 9);
        this.mLoginRunnable = new IndexedRunnable(this, 2);
        this.mBackRunnable = new IndexedRunnable(this, 1);
        this.mForgotRunnable = new IndexedRunnable(this, 5);
        this.mRegisterRunnable = new IndexedRunnable(this, 3);
        this.mHelpRunnable = new IndexedRunnable(this, 6);
        this.mInfoRunnable = new IndexedRunnable(this, 4);
        this.mCloseRunnable = new IndexedRunnable(this, 7);
        this.mCallback6 = new IndexedCheckedChangeListener(this, 8);
        // Schedules a full rebind so every listener and value is set on the first pass.
        this.invalidateAll();
    }

    /**
     * Observer for slot 3, which executeBindings registers on the view model's errorVisible
     * LiveData. It sets bit 8 when fieldId is 0.
     */
    private boolean onErrorVisibleChanged(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        }
    }

    /**
     * Observer for slot 0, registered on getEducationalInstitutionError. It sets bit 1 when
     * fieldId is 0.
     */
    private boolean onEmailEmptyChanged(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
    }

    /**
     * Observer for slot 2, registered on getEmailError. It sets bit 4 when fieldId is 0.
     */
    private boolean onPasswordEmptyChanged(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        }
    }

    /**
     * Observer for slot 6, registered on getFirstNameError. It sets bit 64 when fieldId is 0.
     */
    private boolean onLoadingChanged(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 64L;
                return true;
            }
        }
    }

    /**
     * Observer for slot 4, registered on getJobTitleError. It sets bit 16 when fieldId is 0.
     */
    private boolean onSubmitEnabledChanged(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 16L;
                return true;
            }
        }
    }

    /**
     * Observer for slot 1, registered on getLastNameError. It sets bit 2 when fieldId is 0.
     */
    private boolean onRememberChanged(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
    }

    /**
     * Observer for slot 5, registered on getPhoneError. It sets bit 32 when fieldId is 0.
     */
    private boolean onCheckedChanged2(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 32L;
                return true;
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including the full-rebind bit, means a pass is still due.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        // 256 marks a full rebind of every view
        synchronized(this) {
            // 256 is part of every mask tested in executeBindings, so assigning instead of OR-ing
            // loses no pending work.
            this.mDirtyFlags = 256L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each observer slot to the handler that sets its bit. Unknown slots report no
        // change.
        switch(localFieldId) {
            case 0:
                return this.onEmailEmptyChanged((LiveData<Boolean>)object, fieldId);
            case 1:
                return this.onRememberChanged((LiveData<Boolean>)object, fieldId);
            case 2:
                return this.onPasswordEmptyChanged((LiveData<Boolean>)object, fieldId);
            case 3:
                return this.onErrorVisibleChanged((LiveData<Boolean>)object, fieldId);
            case 4:
                return this.onSubmitEnabledChanged((LiveData<Boolean>)object, fieldId);
            case 5:
                return this.onCheckedChanged2((LiveData<Boolean>)object, fieldId);
            case 6:
                return this.onLoadingChanged((LiveData<Boolean>)object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 58 is accepted, and it is the same id notified in setViewModel.
        // Anything else returns false.
        if (58 == variableId) {
            this.setViewModel((LoginViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel viewModel) {
        this.loginViewModel = viewModel;
        synchronized(this) {
            // 128 joins 256 in mask 384. A new view model therefore re-binds the watchers and
            // colors and re-reads all seven LiveData slots, but skips the one-time listener setup
            // guarded by 256 alone.
            this.mDirtyFlags |= 128L;
        }

        this.notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final void handleClick(int viewId, View view) {
        // The footer click submits through onLoginClicked. Without a view model it does nothing.
        LoginViewModel viewModel = this.loginViewModel;
        boolean viewModelNotNull = viewModel != null;
        if (viewModelNotNull) {
            viewModel.onLoginClicked();
        }
    }

    @Override
    public final void runCallback(int localFieldId) {
        LoginViewModel viewModel;
        boolean viewModelNotNull;
        // Indices 1 to 6, the back events of the six fields, all call resetLoginEvent. Index 7,
        // the done event of newPasswordField, calls onLoginClicked like the footer click. Any
        // other index is ignored.
        switch(localFieldId) {
            case 1:
                viewModel = this.loginViewModel;
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.resetLoginEvent();
                }
                break;
            case 2:
                viewModel = this.loginViewModel;
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.resetLoginEvent();
                }
                break;
            case 3:
                viewModel = this.loginViewModel;
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.resetLoginEvent();
                }
                break;
            case 4:
                viewModel = this.loginViewModel;
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.resetLoginEvent();
                }
                break;
            case 5:
                viewModel = this.loginViewModel;
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.resetLoginEvent();
                }
                break;
            case 6:
                viewModel = this.loginViewModel;
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.resetLoginEvent();
                }
                break;
            case 7:
                viewModel = this.loginViewModel;
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onLoginClicked();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public final void handleCheckedChanged(int viewId, CompoundButton view, boolean isChecked) {
        // Passes the remember switch state to setOptIn. With no view model the toggle is not
        // forwarded.
        LoginViewModel viewModel = this.loginViewModel;
        boolean viewModelNotNull = viewModel != null;
        if (viewModelNotNull) {
            viewModel.setOptIn(isChecked);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock means a LiveData change that arrives during this
            // pass sets fresh bits and triggers another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        LoginViewModel viewModel = this.loginViewModel;
        LoginFormBinding.SchoolTextWatcher schoolWatcher;
        int loginButtonColor;
        LoginFormBinding.NameTextWatcher nameWatcher;
        LoginFormBinding.NumberTextWatcher numberWatcher;
        LoginFormBinding.EmailTextWatcher emailWatcher;
        int demoLoginTitleColor;
        boolean errorVisible;
        int jobTitleErrorVisibility;
        LoginFormBinding.PasswordTextWatcher passwordWatcher;
        LoginFormBinding.CodeTextWatcher codeWatcher;
        int lastNameErrorVisibility;
        int educationalInstitutionErrorVisibility;
        boolean errorHidden;
        int phoneErrorVisibility;
        int firstNameErrorVisibility;
        int emailErrorVisibility;
        // 511 is the union of all nine bits. When none is set, every value takes its default and
        // every apply step below is skipped by its own mask.
        if ((dirtyFlags & 511L) != 0L) {
            // 8 is View.GONE and 0 is View.VISIBLE. These are the two values every visibility
            // below switches between.
            int gone = 8;
            // 385 is 256, 128 and the slot-0 bit 1: a full rebind, a new view model or a change to
            // that LiveData.
            long educationalInstitutionFlags = dirtyFlags & 385L;
            if (educationalInstitutionFlags != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.getEducationalInstitutionError();
                } else {
                    liveData = null;
                }

                // Re-registering each pass points slot 0 at the current view model's LiveData, or
                // drops the observer when there is none.
                this.updateLiveDataRegistration(0, liveData);
                // safeUnbox maps a missing LiveData or a null value to false.
                boolean value = ViewDataBinding.safeUnbox(liveData != null ? (Boolean)liveData.getValue() : null);
                if (educationalInstitutionFlags != 0L) {
                    dirtyFlags |= value ? 1024L : 512L;
                }

                // Example: the LiveData holds null, so value is false and the visibility is 8,
                // which makes the subtitle gone. A true value gives 0 and shows it.
                if (!value) {
                    educationalInstitutionErrorVisibility = 8;
                } else {
                    educationalInstitutionErrorVisibility = 0;
                }
            } else {
                educationalInstitutionErrorVisibility = 0;
            }

            // 386 is 256, 128 and the slot-1 bit 2. It gates the errorText visibility.
            long lastNameFlags = dirtyFlags & 386L;
            if (lastNameFlags != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.getLastNameError();
                } else {
                    liveData = null;
                }

                this.updateLiveDataRegistration(1, liveData);
                boolean value = ViewDataBinding.safeUnbox(liveData != null ? (Boolean)liveData.getValue() : null);
                if (lastNameFlags != 0L) {
                    dirtyFlags |= value ? 4096L : 2048L;
                }

                if (!value) {
                    lastNameErrorVisibility = 8;
                } else {
                    lastNameErrorVisibility = 0;
                }
            } else {
                lastNameErrorVisibility = 0;
            }

            // 388 is 256, 128 and the slot-2 bit 4. It gates the linkText visibility.
            long emailFlags = dirtyFlags & 388L;
            if (emailFlags != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.getEmailError();
                } else {
                    liveData = null;
                }

                this.updateLiveDataRegistration(2, liveData);
                boolean value = ViewDataBinding.safeUnbox(liveData != null ? (Boolean)liveData.getValue() : null);
                if (emailFlags != 0L) {
                    dirtyFlags |= value ? 1048576L : 524288L;
                }

                if (!value) {
                    emailErrorVisibility = 8;
                } else {
                    emailErrorVisibility = 0;
                }
            } else {
                emailErrorVisibility = 0;
            }

            // Watchers and colors depend only on the view model itself, so they use mask 384.
            // Without a view model they stay null and 0.
            if ((dirtyFlags & 384L) != 0L && viewModel != null) {
                if (this.mSchoolWatcher == null) {
                    this.mSchoolWatcher = new SchoolTextWatcher();
                }

                // bind stores the view model and returns the same watcher, so the instance set on
                // the field stays stable across passes.
                schoolWatcher = this.mSchoolWatcher.bind(viewModel);
                loginButtonColor = viewModel.getLoginButtonColor();
                if (this.mNameWatcher == null) {
                    this.mNameWatcher = new NameTextWatcher();
                }

                nameWatcher = this.mNameWatcher.bind(viewModel);
                if (this.mNumberWatcher == null) {
                    this.mNumberWatcher = new NumberTextWatcher();
                }

                numberWatcher = this.mNumberWatcher.bind(viewModel);
                demoLoginTitleColor = viewModel.getDemoLoginTitleColor();
                if (this.mCodeWatcher == null) {
                    this.mCodeWatcher = new CodeTextWatcher();
                }

                codeWatcher = this.mCodeWatcher.bind(viewModel);
                if (this.mPasswordWatcher == null) {
                    this.mPasswordWatcher = new PasswordTextWatcher();
                }

                passwordWatcher = this.mPasswordWatcher.bind(viewModel);
                if (this.mEmailWatcher == null) {
                    this.mEmailWatcher = new EmailTextWatcher();
                }

                emailWatcher = this.mEmailWatcher.bind(viewModel);
            } else {
                codeWatcher = null;
                passwordWatcher = null;
                emailWatcher = null;
                schoolWatcher = null;
                nameWatcher = null;
                numberWatcher = null;
                loginButtonColor = 0;
                demoLoginTitleColor = 0;
            }

            // 392 is 256, 128 and bit 8. This branch reads the view model's public errorVisible
            // field rather than a getter.
            if ((dirtyFlags & 392L) != 0L) {
                LiveData errorVisibleData;
                if (viewModel != null) {
                    errorVisibleData = viewModel.errorVisible;
                } else {
                    errorVisibleData = null;
                }

                this.updateLiveDataRegistration(3, errorVisibleData);
                errorVisible = ViewDataBinding.safeUnbox(errorVisibleData != null ? (Boolean)errorVisibleData.getValue() : null);
                // errorHidden is the negation of errorVisible, so progressBar and buttonContainer
                // always get opposite values.
                errorHidden = ViewDataBinding.safeUnbox(!errorVisible);
            } else {
                errorVisible = false;
                errorHidden = false;
            }

            // 400 is 256, 128 and the slot-4 bit 16. It gates the hintText visibility.
            long jobTitleFlags = dirtyFlags & 400L;
            if (jobTitleFlags != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.getJobTitleError();
                } else {
                    liveData = null;
                }

                this.updateLiveDataRegistration(4, liveData);
                boolean value = ViewDataBinding.safeUnbox(liveData != null ? (Boolean)liveData.getValue() : null);
                if (jobTitleFlags != 0L) {
                    dirtyFlags |= value ? 65536L : 32768L;
                }

                if (!value) {
                    jobTitleErrorVisibility = 8;
                } else {
                    jobTitleErrorVisibility = 0;
                }
            } else {
                jobTitleErrorVisibility = 0;
            }

            // 416 is 256, 128 and the slot-5 bit 32. It gates the label visibility.
            long phoneFlags = dirtyFlags & 416L;
            if (phoneFlags != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.getPhoneError();
                } else {
                    liveData = null;
                }

                this.updateLiveDataRegistration(5, liveData);
                boolean value = ViewDataBinding.safeUnbox(liveData != null ? (Boolean)liveData.getValue() : null);
                if (phoneFlags != 0L) {
                    dirtyFlags |= value ? 16384L : 8192L;
                }

                if (!value) {
                    phoneErrorVisibility = 8;
                } else {
                    phoneErrorVisibility = 0;
                }
            } else {
                phoneErrorVisibility = 0;
            }

            // 448 is 256, 128 and the slot-6 bit 64. It gates the title visibility.
            long firstNameFlags = dirtyFlags & 448L;
            if (firstNameFlags != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.getFirstNameError();
                } else {
                    liveData = null;
                }

                this.updateLiveDataRegistration(6, liveData);
                boolean value = ViewDataBinding.safeUnbox(liveData != null ? (Boolean)liveData.getValue() : null);
                if (firstNameFlags != 0L) {
                    dirtyFlags |= value ? 262144L : 131072L;
                }

                // The same true-to-0, false-to-8 choice as the other slots, written with the local
                // gone value.
                firstNameErrorVisibility = value ? 0 : gone;
            } else {
                firstNameErrorVisibility = 0;
            }
        } else {
            phoneErrorVisibility = 0;
            errorVisible = false;
            demoLoginTitleColor = 0;
            errorHidden = false;
            educationalInstitutionErrorVisibility = 0;
            firstNameErrorVisibility = 0;
            codeWatcher = null;
            passwordWatcher = null;
            emailWatcher = null;
            emailErrorVisibility = 0;
            schoolWatcher = null;
            nameWatcher = null;
            numberWatcher = null;
            lastNameErrorVisibility = 0;
            loginButtonColor = 0;
            jobTitleErrorVisibility = 0;
        }

        // One-time setup on a full rebind
        if ((dirtyFlags & 256L) != 0L) {
            // Each field's back event runs a different indexed runnable. For example,
            // passwordField uses index 3 and codeField index 4. runCallback turns indices 1 to 6
            // into resetLoginEvent, and index 7 on newPasswordField's done event into
            // onLoginClicked.
            EditTextBackEvent.setOnBackEventRunnable2(this.passwordField, this.mRegisterRunnable);
            EditTextBackEvent.setOnBackEventRunnable2(this.newPasswordField, this.mHelpRunnable);
            EditTextBackEvent.setOnDoneEventRunnable2(this.newPasswordField, this.mCloseRunnable);
            EditTextBackEvent.setOnBackEventRunnable2(this.usernameField, this.mBackRunnable);
            EditTextBackEvent.setOnBackEventRunnable2(this.repeatPasswordField, this.mLoginRunnable);
            EditTextBackEvent.setOnBackEventRunnable2(this.emailField, this.mForgotRunnable);
            EditTextBackEvent.setOnBackEventRunnable2(this.codeField, this.mInfoRunnable);
            this.footerContainer.setOnClickListener(this.mCallback5);
            // Only the checked-change listener is installed here. The null second argument leaves
            // no attribute-change listener.
            CompoundButtonBindingAdapter.setListeners(this.rememberSwitch, this.mCallback6, null);
            TextView temp = this.policyText;
            BindingAdapters.setHtmlText(temp, temp.getResources().getString(com.velsazo.mijntio.R.string.activity_form_terms_and_conditions_text), false, false);
        }

        // Each field gets its after-text watcher here. When there is no view model the watchers
        // are null, so this binding supplies no after-text callback.
        if ((dirtyFlags & 384L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.passwordField, null, null, passwordWatcher, null);
            TextViewBindingAdapter.setTextWatcher(this.newPasswordField, null, null, numberWatcher, null);
            TextViewBindingAdapter.setTextWatcher(this.usernameField, null, null, nameWatcher, null);
            TextViewBindingAdapter.setTextWatcher(this.repeatPasswordField, null, null, emailWatcher, null);
            TextViewBindingAdapter.setTextWatcher(this.emailField, null, null, codeWatcher, null);
            TextViewBindingAdapter.setTextWatcher(this.codeField, null, null, schoolWatcher, null);
            // loginButtonColor is turned into a color drawable for the footer background. Without
            // a view model it is 0.
            ViewBindingAdapter.setBackground(this.footerContainer, Converters.convertColorToDrawable(loginButtonColor));
            this.helperText.setTextColor(demoLoginTitleColor);
        }

        if ((dirtyFlags & 392L) != 0L) {
            LoginActivity.setViewVisible(this.progressBar, errorVisible);
            LoginActivity.setViewVisible(this.buttonContainer, errorHidden);
        }

        // Each visibility is applied under its own mask, so a change to one LiveData leaves the
        // other error views untouched.
        if ((dirtyFlags & 385L) != 0L) {
            this.subtitle.setVisibility(educationalInstitutionErrorVisibility);
        }

        if ((dirtyFlags & 388L) != 0L) {
            this.linkText.setVisibility(emailErrorVisibility);
        }

        if ((dirtyFlags & 448L) != 0L) {
            this.title.setVisibility(firstNameErrorVisibility);
        }

        if ((dirtyFlags & 416L) != 0L) {
            this.label.setVisibility(phoneErrorVisibility);
        }

        if ((dirtyFlags & 400L) != 0L) {
            this.hintText.setVisibility(jobTitleErrorVisibility);
        }

        if ((dirtyFlags & 386L) != 0L) {
            this.errorText.setVisibility(lastNameErrorVisibility);
        }

    }

    /**
     * Holds one view model reference and forwards the field's text to it after each edit. The five
     * watcher classes below follow the same pattern, each calling a different setter.
     */
    public static class EmailTextWatcher implements TextViewBindingAdapter.AfterTextChanged {
        private LoginViewModel viewModel;

        public EmailTextWatcher() {
        }

        /**
         * Returns null for a null view model, so the caller installs no watcher instead of one
         * with nothing to call.
         */
        public LoginFormBinding.EmailTextWatcher bind(LoginViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Relies on bind having stored a non-null view model. executeBindings only installs
            // this watcher in that case.
            this.viewModel.setLastName(s);
        }
    }

    public static class PasswordTextWatcher implements TextViewBindingAdapter.AfterTextChanged {
        private LoginViewModel viewModel;

        public PasswordTextWatcher() {
        }

        /**
         * Same contract as the other bind methods: it stores the view model and returns this, or
         * null when none is given.
         */
        public LoginFormBinding.PasswordTextWatcher bind(LoginViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void afterTextChanged(Editable s) {
            this.viewModel.setEducationalInstitution(s);
        }
    }

    public static class CodeTextWatcher implements TextViewBindingAdapter.AfterTextChanged {
        private LoginViewModel viewModel;

        public CodeTextWatcher() {
        }

        /**
         * Stores the view model and returns this, or null when none is given, so executeBindings
         * can pass the result straight to the field.
         */
        public LoginFormBinding.CodeTextWatcher bind(LoginViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void afterTextChanged(Editable s) {
            this.viewModel.setPhone(s);
        }
    }

    public static class NumberTextWatcher implements TextViewBindingAdapter.AfterTextChanged {
        private LoginViewModel viewModel;

        public NumberTextWatcher() {
        }

        /**
         * Stores the view model and returns this, or null when none is given.
         */
        public LoginFormBinding.NumberTextWatcher bind(LoginViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void afterTextChanged(Editable s) {
            this.viewModel.setEmailAddress(s);
        }
    }

    public static class NameTextWatcher implements TextViewBindingAdapter.AfterTextChanged {
        private LoginViewModel viewModel;

        public NameTextWatcher() {
        }

        /**
         * Stores the view model and returns this, or null when none is given.
         */
        public LoginFormBinding.NameTextWatcher bind(LoginViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void afterTextChanged(Editable s) {
            this.viewModel.setFirstName(s);
        }
    }

    public static class SchoolTextWatcher implements TextViewBindingAdapter.AfterTextChanged {
        private LoginViewModel viewModel;

        public SchoolTextWatcher() {
        }

        /**
         * Stores the view model and returns this, or null when none is given.
         */
        public LoginFormBinding.SchoolTextWatcher bind(LoginViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Called after each edit of the field this watcher is set on. It relies on a non-null
            // view model from bind.
            this.viewModel.setJobTitle(s);
        }
    }
}
