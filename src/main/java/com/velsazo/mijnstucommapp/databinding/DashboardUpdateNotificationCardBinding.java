/*
 * Binds the update card to a DashboardViewModel. setViewModel marks bit 0x1 and requests a rebind;
 * executeBindings then writes the update text and icon tint. On a full rebind it also attaches two
 * IndexedClickListener instances whose indices, 1 and 2, tell handleClick which button was
 * pressed. No LiveData is observed, so the card refreshes only through setViewModel or
 * invalidateAll.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.dashboard.DashboardViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;

/**
 * Binds dashboard_update_notification_card: the update text of the config's app version, the
 * icon in the icon colour, a dismiss button that closes the card for this store version and
 * reloads, and an update button that opens the store. Dirty bits: 0x1 view model, 0x2 full
 * rebind.
 */
public class DashboardUpdateNotificationCardBinding extends DashboardUpdateNotificationBinding implements IndexedClickListener.ClickHandler {

    /**
     * Both null, so all six views are found by their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Root card from bindings[0]; its tag is cleared and nothing else uses it here.
     */
    @NonNull
    private final CardView mboundView0;

    /**
     * Index 1: the dismiss button's listener.
     */
    private final View.OnClickListener mCallbackDismiss;
    /**
     * Index 2: the update button's listener.
     */
    private final View.OnClickListener mCallbackUpdate;

    /**
     * All bits start set; the constructor's invalidateAll narrows them to 0x2.
     */
    private long mDirtyFlags = -1L;

    public DashboardUpdateNotificationCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the six tagged views, indices 0 through 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DashboardUpdateNotificationCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing observable is registered, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (Button) bindings[4]
            , (Button) bindings[5]
            );
        this.mboundView0 = (CardView) bindings[0];
        // Binding tags are cleared after mapping, and setRootTag then links the root to this
        // binding.
        this.mboundView0.setTag(null);
        this.image.setTag(null);
        ((TextView) bindings[2]).setTag(null);
        this.updateText.setTag(null);
        this.dismissButton.setTag(null);
        this.updateButton.setTag(null);
        setRootTag(root);
        // Both listeners exist before invalidateAll, so the first full rebind attaches them.
        mCallbackDismiss = new IndexedClickListener(this, 1);
        mCallbackUpdate = new IndexedClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 matches both the listener block and the text block, so the whole card is bound
            // again.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from a setter or invalidateAll until executeBindings runs.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 58 is the id setViewModel notifies; other ids are rejected.
        if (58 == variableId) {
            setViewModel((DashboardViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable DashboardViewModel ViewModel) {
        // Stored in the base class's viewModel field. Bit 0x1 refreshes text and tint but leaves
        // the listeners attached.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change is ever handled.
        return false;
    }

    /**
     * 1 dismisses the card, 2 opens the store.
     */
    @Override
    public final void handleClick(int index, View view) {
        // Read once so every branch uses the same model.
        DashboardViewModel viewModel = this.viewModel;
        // With no model bound, both buttons do nothing.
        if (viewModel == null) {
            return;
        }
        // Index 1 comes from the dismiss listener, which reloads data through the model.
        if (index == 1) {
            viewModel.reloadData();
        } else {
            // Any index other than 1, here only 2 from the update button, runs the model's global
            // action.
            viewModel.triggerGlobalAction();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are taken and zeroed under the lock, so a setViewModel during the pass
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DashboardViewModel viewModel = this.viewModel;
        String appUpdateText = null;
        int iconColor = 0;

        // Without a model, the text stays null and the colour 0, and both are still written below,
        // clearing the text and giving the icon a tint of 0.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            appUpdateText = viewModel.getAppUpdateText();
            iconColor = viewModel.getIconColor();
        }
        // Listeners are attached only on a full rebind; they do not depend on the model.
        if ((dirtyFlags & 0x2L) != 0) {
            this.dismissButton.setOnClickListener(mCallbackDismiss);
            this.updateButton.setOnClickListener(mCallbackUpdate);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs for both bits: a model change (0x1) or a full rebind (0x2).
            TextViewBindingAdapter.setText(this.updateText, appUpdateText);
            BindingAdapters.setImageTint(this.image, iconColor);
        }
    }
}
