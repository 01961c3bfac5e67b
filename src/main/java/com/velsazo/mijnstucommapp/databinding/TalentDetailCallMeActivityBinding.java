/*
 * Connects the call-me screen's views to a TalentCallMeViewModel in both directions. Reads go
 * through five observed LiveData slots and a few plain getters, all collected in executeBindings
 * under dirty-bit masks. Writes go through lambdas built once in the constructor, which look up
 * the current view model when the user acts. A new view model raises 0x20, which is in every mask,
 * so the whole screen is recomputed; a single LiveData change updates only its own views.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.basescreen.GenericDetailItem;
import com.velsazo.mijnstucommapp.controller.screens.talent.detail.call_me.TalentCallMeViewModel;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.mijntio.R;

import java.util.List;

/**
 * Binds talent_detail_call_me_activity to the view model (variable 58): the appointment text of
 * getAppointmentInfo, the phone number field (two-way with phoneNumber), the chosen call time
 * (selectedPreference, a click opens the choice via submitSelectedPreference), the opt-in switch
 * (shown when shouldShowOptIn, writes setOptedIn), the send button (enabled by canSubmit, runs
 * sendPhoneNumber) and the progress bar (isBusy). The header's close icon runs refresh.
 * Local fields: 0 phoneNumber, 1 selectedPreference, 2 optedIn, 3 canSubmit, 4 isBusy.
 * Dirty bits: 0x1..0x10 the local fields, 0x20 view model, 0x40 full rebind.
 */
public class TalentDetailCallMeActivityBinding extends ActivityTalentCallMeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the nested scroll view is found by id, into slot 11 of the twelve that mapBindings
        // fills; slots 0 to 10 are the tagged views kept below.
        sViewsWithIds.put(R.id.nsvwth_talent_detail_nested_scrollview, 11);
    }

    /**
     * Views with no id in the layout, addressed by their binding index; mboundView1 is the view
     * whose height is set from the header spacing.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final View mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final EditText mboundView4;
    @NonNull
    private final LinearLayout mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final Switch mboundView7;
    @NonNull
    private final Button mboundView8;
    @NonNull
    private final ProgressBar mboundView9;
    @NonNull
    private final CustomHeader mboundView10;

    /**
     * Built once in the constructor and attached only on a full rebind; each looks up mViewModel
     * when it fires and does nothing while it is null.
     */
    private final View.OnClickListener mPreferenceClick;
    private final View.OnClickListener mSubmitClick;
    private final CompoundButton.OnCheckedChangeListener mOptInChange;
    private final TextViewBindingAdapter.AfterTextChanged mPhoneChange;
    private final Runnable mCloseAction;

    // canSubmit builds a new LiveData per call, so it is taken once per view model.
    @Nullable
    private LiveData<Boolean> mCanSubmit;

    private long mDirtyFlags = -1L;

    public TalentDetailCallMeActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private TalentDetailCallMeActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 5 as the local field count, matching the five LiveData slots registered in
        // executeBindings.
        super(bindingComponent, root, 5
            , (NestedScrollViewWithTransparentHeader) bindings[11]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (Switch) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (Button) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (ProgressBar) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (CustomHeader) bindings[10];
        this.mboundView10.setTag(null);
        setRootTag(root);
        mPreferenceClick = v -> {
            TalentCallMeViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.submitSelectedPreference();
            }
        };
        mSubmitClick = v -> {
            TalentCallMeViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.sendPhoneNumber();
            }
        };
        mOptInChange = (button, checked) -> {
            TalentCallMeViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setOptedIn(checked);
            }
        };
        // Runs after each edit of the phone field; the write-back raises bit 0x1, and the next
        // pass hands the same text to TextViewBindingAdapter.setText, which leaves the field alone
        // when the text already matches.
        mPhoneChange = (Editable text) -> {
            // The text is written back into phoneNumber (two-way binding).
            TalentCallMeViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.phoneNumber.setValue(text.toString());
            }
        };
        mCloseAction = () -> {
            TalentCallMeViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.refresh();
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites pending bits with 0x40; since every mask includes it, the next pass
                // reattaches the listeners and recomputes all values.
                mDirtyFlags = 0x40L;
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
            setViewModel((TalentCallMeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TalentCallMeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 alone makes executeBindings take canSubmit again and re-read every slot of the
            // new view model.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Accepts slots 0 to 4 with field id 0 only, and maps slot n to bit 1 << n; for example, a
        // canSubmit change in slot 3 sets 0x8, and through mask 0x68 this updates only the send
        // button's enabled state.
        if (localFieldId < 0 || localFieldId > 4 || fieldId != 0) {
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
            // The flags are taken and cleared under the lock, so a change that arrives during the
            // pass is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TalentCallMeViewModel viewModel = mViewModel;
        String phoneNumber = null;
        String preference = null;
        boolean optedIn = false;
        boolean canSubmit = false;
        boolean busy = false;
        int headerSpacing = 0;
        boolean showOptIn = false;
        GenericDetailItem appointment = null;

        // These values have no LiveData slot, so they are refreshed only on a full rebind or a new
        // view model; with a null view model, spacing stays 0, the opt-in flag false and the
        // appointment null.
        if ((dirtyFlags & 0x60L) != 0) {
                mCanSubmit = viewModel != null ? viewModel.canSubmit() : null;
                if (viewModel != null) {
                    headerSpacing = viewModel.getEndSpacing(R.dimen.custom_header_height);
                    showOptIn = viewModel.shouldShowOptIn();
                    appointment = viewModel.getAppointmentInfo();
                }
        }
        if ((dirtyFlags & 0x61L) != 0) {
                MutableLiveData<String> viewModelPhoneNumber = viewModel != null ? viewModel.phoneNumber : null;
                updateLiveDataRegistration(0, viewModelPhoneNumber);
                phoneNumber = viewModelPhoneNumber != null ? viewModelPhoneNumber.getValue() : null;
        }
        if ((dirtyFlags & 0x62L) != 0) {
                MutableLiveData<Integer> viewModelSelectedPreference = viewModel != null ? viewModel.selectedPreference : null;
                updateLiveDataRegistration(1, viewModelSelectedPreference);
                Integer selected = viewModelSelectedPreference != null ? viewModelSelectedPreference.getValue() : null;
                // The stored index becomes a label from getAppointmentOptions; with three options,
                // 1 gives the second label and 3 gives null, as does a missing view model or
                // value.
                if (viewModel != null && selected != null) {
                    List<String> options = viewModel.getAppointmentOptions();
                    // An unknown preference (index -1) shows no choice.
                    preference = selected >= 0 && selected < options.size() ? options.get(selected) : null;
                }
        }
        if ((dirtyFlags & 0x64L) != 0) {
                MutableLiveData<Boolean> viewModelOptedIn = viewModel != null ? viewModel.optedIn : null;
                updateLiveDataRegistration(2, viewModelOptedIn);
                // safeUnbox makes a null value read as unchecked.
                optedIn = ViewDataBinding.safeUnbox(viewModelOptedIn != null ? viewModelOptedIn.getValue() : null);
        }
        if ((dirtyFlags & 0x68L) != 0) {
                // Registers the kept mCanSubmit in slot 3; under 0x8 alone the same object is
                // re-read, while under 0x20 or 0x40 the one taken above replaces it.
                updateLiveDataRegistration(3, mCanSubmit);
                canSubmit = ViewDataBinding.safeUnbox(mCanSubmit != null ? mCanSubmit.getValue() : null);
        }
        if ((dirtyFlags & 0x70L) != 0) {
                LiveData<Boolean> viewModelHasConnection = viewModel != null ? viewModel.isBusy : null;
                updateLiveDataRegistration(4, viewModelHasConnection);
                busy = ViewDataBinding.safeUnbox(viewModelHasConnection != null ? viewModelHasConnection.getValue() : null);
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {
            // Listeners, the header icon action and its description are attached only on a full
            // rebind; a new view model needs no reattaching, because each listener reads
            // mViewModel when called.
            this.mboundView5.setOnClickListener(mPreferenceClick);
            this.mboundView7.setOnCheckedChangeListener(mOptInChange);
            this.mboundView8.setOnClickListener(mSubmitClick);
            TextViewBindingAdapter.setTextWatcher(this.mboundView4, null, null, mPhoneChange, null);
            CustomHeader.setLeftIconClickRunnable2(this.mboundView10, mCloseAction);
            CustomHeader.setLeftIconDescription(this.mboundView10, R.string.access_content_description_icon_back);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            BindingAdapters.setHeight(this.mboundView1, headerSpacing);
            BindingAdapters.setVisible(this.mboundView7, showOptIn);
            // With no appointment both texts receive 0, and the start drawable gets 0, which the
            // framework treats as no drawable.
            BindingAdapters.setText(this.mboundView2, appointment != null ? appointment.getTitleId() : 0);
            BindingAdapters.setText(this.mboundView3, appointment != null ? appointment.getSubTitleId() : 0);
            this.mboundView2.setCompoundDrawablesRelativeWithIntrinsicBounds(appointment != null ? appointment.getImgRes() : 0, 0, 0, 0);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, phoneNumber);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, preference);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // The switch is set only when it differs: after the user toggles it, mOptInChange
            // passes the value to setOptedIn, and if optedIn echoes it back, this pass finds the
            // switch already matching.
            if (this.mboundView7.isChecked() != optedIn) {
                this.mboundView7.setChecked(optedIn);
            }
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // Example: when canSubmit is false, the send button is disabled, so sendPhoneNumber
            // can't be reached by tapping until the LiveData turns true.
            this.mboundView8.setEnabled(canSubmit);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            BindingAdapters.setProgressLoading(this.mboundView9, busy);
        }
    }
}
