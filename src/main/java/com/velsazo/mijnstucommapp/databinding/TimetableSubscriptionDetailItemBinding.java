/*
 * Binds one subscription row of the timetable settings list to a Subscription and the settings
 * view model held in the inherited fields. Each setter stores its value, sets one dirty bit and
 * requests a rebind. executeBindings then takes and clears the bits under the lock and writes only
 * the views whose inputs changed. The switch's click goes through an IndexedClickListener to
 * handleClick, which reads the fields at tap time, so a subscription set later is used without
 * touching the listener.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.controller.screens.timetable.settings.TimetableSettingsViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.models.timetable.Subscription;

/**
 * One option of the subscription detail list: its name and a switch showing whether it is
 * enabled; a tap on the switch asks the view model to toggle it. Dirty bits: 0x1 subscription (the
 * row's item, variable 23), 0x2 view model, 0x4 full rebind.
 */
public class TimetableSubscriptionDetailItemBinding extends TimetableSettingsItemBinding implements IndexedClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final RelativeLayout container;
    private final View.OnClickListener toggleClickListener;

    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to 0x4, which
     * still makes the first pass write every view because each mask in executeBindings includes
     * 0x4.
     */
    private long mDirtyFlags = -1L;

    public TimetableSubscriptionDetailItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 3 tagged views into an array: 0 the root container, 1 the
        // label, 2 the switch. The private constructor's casts depend on these positions.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TimetableSubscriptionDetailItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (SwitchCompat) bindings[2]
                , (TextView) bindings[1]
        );
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.toggle.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        // listeners
        toggleClickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so a pending 0x1 or 0x2 is dropped. Nothing is
                // lost, because 0x4 passes every test that those bits would.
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
        // If neither id matches, the method returns false, which tells the caller that this layout
        // has no such variable.
        if (23 == variableId) {
            setSubscription((Subscription) variable);
        }
        else if (58 == variableId) {
            setViewModel((TimetableSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSubscription(@Nullable Subscription Subscription) {
        this.mSubscription = Subscription;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the binding are told of the change first. requestRebind then schedules
        // executeBindings rather than running it now, so several setter calls in a row cost one
        // pass.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setViewModel(@Nullable TimetableSettingsViewModel ViewModel) {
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
        // Copying and clearing under the lock means that a setter running during binding sets a
        // fresh bit. The next pass picks up that bit instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Subscription subscription = mSubscription;
        String subscriptionName = null;
        boolean subscriptionEnabled = false;

        // 0x5 covers a subscription change (0x1) or a full rebind (0x4). A view model change alone
        // (0x2) leaves the row as it is, since nothing shown depends on the view model. A null
        // subscription leaves the name null and enabled false, so the row shows no text and an
        // unchecked switch.
        if ((dirtyFlags & 0x5L) != 0) {
            if (subscription != null) {
                subscriptionName = subscription.getName();
                subscriptionEnabled = subscription.getEnabled();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.label, subscriptionName);
            this.toggle.setChecked(subscriptionEnabled);
            // The switch is announced by the subscription's name. Without this, it would have no
            // accessible label of its own.
            this.toggle.setContentDescription(subscriptionName);
        }
        // The listener object never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.toggle.setOnClickListener(toggleClickListener);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        TimetableSettingsViewModel viewModel = mViewModel;
        if (viewModel != null) {
            // The view model receives the subscription as it is at tap time, and it may be null if
            // none was set. The switch's checked state is not read here.
            viewModel.onSubscriptionToggled(mSubscription);
        }
    }
}
