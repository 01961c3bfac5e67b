/*
 * Keeps the passcode settings screen in step with two bound objects and sends the user's taps and
 * toggles back to the view model. Setters and LiveData changes only OR bits into mDirtyFlags and
 * ask for a rebind. executeBindings later takes and clears those bits under the lock, refreshes
 * the LiveData registrations when an owning variable changed, and then re-applies only the views
 * whose mask overlaps the taken bits. The Indexed* listener objects call handleClick,
 * handleCheckedChanged and runCallback with their fixed ids, and each of these reads mViewModel at
 * the moment it is called.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.passcode.passcode_settings.SettingsPassCodeViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedCheckedChangeListener;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.listeners.IndexedRunnable;
import com.velsazo.mijnstucommapp.settings.SettingsViewModel2;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijntio.R;

/**
 * Binds passcode_fragment_settings: the PIN switch (on while a PIN is set), the "change PIN" row
 * and its divider (shown while a PIN is set), the fingerprint switch (shown when fingerprint
 * unlock is possible and a PIN is set) and the header's back icon. Local fields (LiveData): 0 PIN
 * set, 1 fingerprint possible (both of the shared settings), 2 fingerprint on (of the view
 * model). Dirty bits: 0x1..0x4 those fields, 0x8 view model, 0x10 settings, 0x20 full rebind.
 * The switches' listeners are detached while the binding sets them, so only the user's changes
 * reach the view model.
 */
public class PasscodeFragmentSettingsBinding extends PasscodeSettingsBinding
        implements IndexedClickListener.ClickHandler, IndexedCheckedChangeListener.CheckedChangeHandler,
        IndexedRunnable.RunnableHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These views have ids but no binding expression, so they take indexes 7 to 9 after the
        // bound views 0 to 6. That is why mapBindings is asked for 10 slots.
        sViewsWithIds.put(R.id.shared_card, 7);
        sViewsWithIds.put(R.id.container, 8);
        sViewsWithIds.put(R.id.info_icon, 9);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout sharedLayout;
    @NonNull
    private final CustomHeader header;

    private final View.OnClickListener editClickListener;
    private final CompoundButton.OnCheckedChangeListener primaryListener;
    private final CompoundButton.OnCheckedChangeListener derivedListener;
    private final Runnable backRunnable;

    @Nullable
    private LiveData<Boolean> derivedFlag;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x20
     * alone.
     */
    private long mDirtyFlags = -1L;

    public PasscodeFragmentSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private PasscodeFragmentSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of local LiveData slots (0 to 2) the base class tracks. The casts follow
        // the index each view got from mapBindings, so a change to the layout's views must change
        // these indexes together.
        super(bindingComponent, root, 3
            , (ImageView) bindings[9]
            , (LinearLayout) bindings[8]
            , (RelativeLayout) bindings[4]
            , (CardView) bindings[7]
            , (LinearLayout) bindings[1]
            , (SwitchCompat) bindings[2]
            , (SwitchCompat) bindings[5]
            , (View) bindings[3]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the tag mapBindings used to find each bound view, so the tag does not stay on the
        // view.
        this.mboundView0.setTag(null);
        this.sharedLayout = (LinearLayout) bindings[1];
        this.sharedLayout.setTag(null);
        this.primarySwitch.setTag(null);
        this.divider.setTag(null);
        this.secondaryContainer.setTag(null);
        this.derivedSwitch.setTag(null);
        this.header = (CustomHeader) bindings[6];
        this.header.setTag(null);
        setRootTag(root);
        // listeners
        editClickListener = new IndexedClickListener(this, 1);
        // Each listener carries a fixed id that the handlers below receive: 1 the change-PIN row,
        // 2 the PIN switch, 3 the fingerprint switch, 4 the back icon.
        primaryListener = new IndexedCheckedChangeListener(this, 2);
        derivedListener = new IndexedCheckedChangeListener(this, 3);
        backRunnable = new IndexedRunnable(this, 4);
        // Sets only the full-rebind bit, so the first executeBindings also attaches the listeners
        // and header settings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, drops any pending bits, which loses nothing: 0x20 is part of
                // every mask tested in executeBindings.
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
        // 58 and 44 are the ids for the viewModel and settings variables, the same ids passed to
        // notifyPropertyChanged below. Any other id returns false, which tells the caller this
        // layout lacks that variable.
        if (58 == variableId) {
            setViewModel((SettingsPassCodeViewModel) variable);
        }
        else if (44 == variableId) {
            setSettings((SettingsViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable SettingsPassCodeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // With 0x8 set, the next pass re-registers the fingerprint-on LiveData, sets the
            // fingerprint switch and redoes the top padding (masks 0x28 and 0x2c).
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void setSettings(@Nullable SettingsViewModel2 Settings) {
        this.mSettings = Settings;
        synchronized(this) {
            // With 0x10 set, the next pass fetches a new derived LiveData, re-registers slots 0
            // and 1, and redoes the PIN switch, divider, change row and fingerprint visibility
            // (masks 0x30, 0x31, 0x33).
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    /**
     * Every registered LiveData marks its own bit; localFieldId is the registration id.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value changes (fieldId 0) of slots 0 to 2 count. For example, slot 1 firing
        // ORs 1L<<1 = 0x2, which only the fingerprint visibility mask 0x33 tests.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 2) {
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
            // Copying and zeroing the flags inside one lock means a change that arrives during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingsPassCodeViewModel viewModel = mViewModel;
        SettingsViewModel2 settings = mSettings;
        // Both are read again on every pass, even when only an unrelated bit is dirty; derivedFlag
        // instead is kept in a field between passes.
        LiveData<Boolean> primaryFlag = settings != null ? settings.getPrimaryFlag() : null;
        LiveData<Boolean> passCodeEnabled = viewModel != null ? viewModel.passCodeEnabled : null;

        if ((dirtyFlags & 0x30L) != 0) {
            // getDerivedFlag builds a new LiveData on each call, so it is read once per settings.
            derivedFlag = settings != null ? settings.getDerivedFlag() : null;
            // Registering a slot replaces whatever it observed before, so after a new settings
            // object the old LiveData no longer marks bits here.
            updateLiveDataRegistration(0, primaryFlag);
            updateLiveDataRegistration(1, derivedFlag);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            updateLiveDataRegistration(2, passCodeEnabled);
        }

        if ((dirtyFlags & 0x31L) != 0) {
            // safeUnbox turns null into false. With no settings object or no value yet, the PIN
            // switch is off and the divider and change row are hidden.
            boolean hasPassCode = ViewDataBinding.safeUnbox(primaryFlag != null ? primaryFlag.getValue() : null);
            this.primarySwitch.setOnCheckedChangeListener(null);
            // The isChecked test skips setChecked when the switch already shows the value, so no
            // needless state change is made.
            if (this.primarySwitch.isChecked() != hasPassCode) {
                this.primarySwitch.setChecked(hasPassCode);
            }
            this.primarySwitch.setOnCheckedChangeListener(primaryListener);
            BindingAdapters.setVisible(this.divider, hasPassCode);
            BindingAdapters.setVisible(this.secondaryContainer, hasPassCode);
        }
        if ((dirtyFlags & 0x33L) != 0) {
            // A null value for either LiveData counts as false, so the switch shows only once both
            // have a true value.
            BindingAdapters.setVisible(this.derivedSwitch, ViewDataBinding.safeUnbox(derivedFlag != null ? derivedFlag.getValue() : null)
                    && ViewDataBinding.safeUnbox(primaryFlag != null ? primaryFlag.getValue() : null));
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            boolean fingerPrintOn = ViewDataBinding.safeUnbox(passCodeEnabled != null ? passCodeEnabled.getValue() : null);
            this.derivedSwitch.setOnCheckedChangeListener(null);
            if (this.derivedSwitch.isChecked() != fingerPrintOn) {
                this.derivedSwitch.setChecked(fingerPrintOn);
            }
            this.derivedSwitch.setOnCheckedChangeListener(derivedListener);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // The content starts below the header, which is drawn over the status bar.
            int top = viewModel != null ? viewModel.getEndSpacing(R.dimen.custom_header_height) : 0;
            // Only the top padding is replaced; left, right and bottom are read back from the
            // view, so padding from the layout stays. Without a view model the top is 0.
            this.sharedLayout.setPadding(this.sharedLayout.getPaddingLeft(), top, this.sharedLayout.getPaddingRight(), this.sharedLayout.getPaddingBottom());
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // These listener objects never change, so they are attached once, on the full-rebind
            // pass only.
            this.secondaryContainer.setOnClickListener(editClickListener);
            CustomHeader.setLeftIconClickRunnable2(this.header, backRunnable);
            CustomHeader.setLeftIconDescription(this.header, R.string.access_content_description_icon_back);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // The view model is read when the tap happens, so a tap before any view model is set does
        // nothing.
        SettingsPassCodeViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.editPassCode();
        }
    }

    @Override
    public final void handleCheckedChanged(int sourceId, CompoundButton callbackArg_0, boolean callbackArg_1) {
        SettingsPassCodeViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        // Id 2 is the PIN switch; the only other checked-change listener is id 3, the fingerprint
        // switch.
        if (sourceId == 2) {
            viewModel.onPassCodeToggled(callbackArg_1);
        } else {
            viewModel.setPassCodeEnabled(callbackArg_1);
        }
    }

    @Override
    public final void runCallback(int sourceId) {
        SettingsPassCodeViewModel viewModel = mViewModel;
        if (viewModel != null) {
            // back: the fragment pops on the refresh event
            viewModel.refresh();
        }
    }
}
