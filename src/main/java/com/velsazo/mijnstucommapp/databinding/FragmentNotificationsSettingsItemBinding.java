/*
 * Binds one notification setting to a switch. setSetting and setViewModel store their value, set
 * bit 0x1 or 0x2, and ask for a rebind. executeBindings looks up the label by turning the
 * setting's type id into a NotificationType and reading its channel name string from the root
 * view's context, and it mirrors the enabled flag in the checked state. The click listener is
 * attached only on full rebinds. Clicks come back through the IndexedClickListener to handleClick,
 * which passes the current setting to the view model.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.controller.screens.settings.notifications.NotificationSettingsViewModel;
import com.velsazo.mijnstucommapp.core.notification.NotificationType;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.models.notifications.NotificationSetting;

/**
 * One notification type of the notification settings: a switch named after the type's channel
 * and showing whether the type is enabled; a tap on it asks the view model to toggle the setting.
 * Dirty bits: 0x1 setting (the row's item, variable 23), 0x2 view model (variable 58), 0x4 full
 * rebind.
 */
public class FragmentNotificationsSettingsItemBinding extends NotificationSettingBinding implements IndexedClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final RelativeLayout container;
    /**
     * Created once in the constructor with index 1 and this binding as handler, then reused on
     * every full rebind.
     */
    private final View.OnClickListener toggleClickListener;

    private long mDirtyFlags = -1L;

    public FragmentNotificationsSettingsItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentNotificationsSettingsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (SwitchCompat) bindings[1]
        );
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.toggle.setTag(null);
        setRootTag(root);
        // listeners
        toggleClickListener = new IndexedClickListener(this, 1);
        // Called after the listener is created, because the full-rebind pass it schedules attaches
        // that listener to the switch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 23 is the setting and 58 the view model; any other id returns false.
        if (23 == variableId) {
            setSetting((NotificationSetting) variable);
        }
        else if (58 == variableId) {
            setViewModel((NotificationSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSetting(@Nullable NotificationSetting Setting) {
        this.mSetting = Setting;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setViewModel(@Nullable NotificationSettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NotificationSetting setting = mSetting;
        String typeName = null;
        boolean settingEnabled = false;

        // Mask 0x5 means the setting changed or a full rebind was asked. A view model change alone
        // (0x2) leaves the switch untouched, because neither the label nor the checked state reads
        // the view model.
        if ((dirtyFlags & 0x5L) != 0) {
            if (setting != null) {
                // The chain is: type id, then NotificationType.fromValue, then the channel name
                // resource id, then the string in the context's current locale.
                typeName = getRoot().getContext().getString(NotificationType.fromValue(setting.getTypeId()).getChannelNameRes());
                settingEnabled = setting.getEnabled();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // With no setting, typeName stays null and settingEnabled stays false, so the switch
            // gets a null label and is unchecked.
            TextViewBindingAdapter.setText(this.toggle, typeName);
            this.toggle.setChecked(settingEnabled);
        }
        // Only the full-rebind bit attaches the listener, so it is set once per invalidateAll and
        // not on every data change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.toggle.setOnClickListener(toggleClickListener);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // The fields are read at click time, so a row that was rebound to another setting toggles
        // the new one. Nothing happens while either field is null.
        NotificationSettingsViewModel viewModel = mViewModel;
        NotificationSetting setting = mSetting;
        if (viewModel != null && setting != null) {
            // Only the setting is passed; the switch's own checked state is not read here.
            viewModel.toggleSetting(setting);
        }
    }
}
