/*
 * Fills one notification-center row from two bound variables, a Notification and the list's view
 * model. It records which of them changed in a bit mask and updates only the affected views on the
 * next rebind. Each setter stores its variable, sets its bit and requests a rebind.
 * executeBindings then takes and clears the mask under the object lock, reads both variables once
 * and writes the title and the card's content description. The title depends only on the
 * notification, while the description needs both variables, so a change to either one refreshes
 * it.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.controller.screens.notificationcenter.NotificationCenterViewModel;
import com.velsazo.mijnstucommapp.models.notifications.Notification;
import com.velsazo.mijntio.R;

/**
 * One row of the notification center: the notification's title and, on the swipeable card, the
 * content description the view model builds for it (title, description, days ago, read state).
 * The other texts and icons are set by NotificationViewHolder. Dirty bits: 0x1 notification
 * (variable 23), 0x2 view model (variable 58), 0x4 full rebind.
 */
public class NotificationCenterListItemBinding2 extends NotificationCenterListItemBinding {

    /**
     * No included layouts, so mapBindings gets no include table for this row.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 11 are found by view id; slots 0 to 2 are not in this map, and they are the
        // views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.notification_center_card_background_read_container, 3);
        sViewsWithIds.put(R.id.notification_center_card_background_delete_container, 4);
        sViewsWithIds.put(R.id.notification_center_card_icon_delete, 5);
        sViewsWithIds.put(R.id.notification_center_card_read_indication_icon, 6);
        sViewsWithIds.put(R.id.iv_notification_item_icon, 7);
        sViewsWithIds.put(R.id.tv_notification_type, 8);
        sViewsWithIds.put(R.id.tv_notification_date_received, 9);
        sViewsWithIds.put(R.id.tv_notification_message, 10);
        sViewsWithIds.put(R.id.notification_center_card_chevron_icon, 11);
    }

    /**
     * Starts with every bit set; invalidateAll in the constructor then narrows it to the
     * full-rebind bit 0x4.
     */
    private long mDirtyFlags = -1L;

    public NotificationCenterListItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 12 slots, indexes 0 to 11, which the private constructor
        // casts to their view types.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private NotificationCenterListItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Registers 0 observable local fields. The views are passed in the superclass's parameter
        // order, not slot order: slot 4 comes second and slot 1, the title, comes ninth.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[0]
                , (RelativeLayout) bindings[4]
                , (ImageView) bindings[7]
                , (CardView) bindings[2]
                , (ImageView) bindings[11]
                , (ImageView) bindings[5]
                , (ImageView) bindings[6]
                , (TextView) bindings[9]
                , (TextView) bindings[1]
                , (TextView) bindings[10]
                , (TextView) bindings[8]
        );
        ((RelativeLayout) bindings[0]).setTag(null);
        // The binding-lookup tags have served their purpose once the views are mapped, so they are
        // cleared.
        this.card.setTag(null);
        this.title.setTag(null);
        // Stores this binding on the root view so the binding can be found from the view later.
        setRootTag(root);
        // Forces one full pass, so the first frame shows whatever variables are set before that
        // pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, because 0x4 alone already passes every test in
                // executeBindings, so the older bits add nothing.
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
        if (23 == variableId) {
            setNotification((Notification) variable);
        }
        else if (58 == variableId) {
            setViewModel((NotificationCenterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNotification(@Nullable Notification Notification) {
        // The field is written before the bit is set under the lock, so a pass that sees the bit
        // also sees the new value.
        this.mNotification = Notification;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 23; requestRebind then schedules executeBindings instead
        // of running it at once.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable NotificationCenterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered as observable, so no field change can mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared in one locked step, so a setter called during this
            // pass sets a fresh bit and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Notification notification = mNotification;
        NotificationCenterViewModel viewModel = mViewModel;
        String notificationTitle = null;
        String contentDescription = null;

        // 0x5 means the notification bit or the full-rebind bit. If only the view model changed
        // (0x2), the title read is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            if (notification != null) {
                notificationTitle = notification.getTitle();
            }
        }
        // 0x7 adds the view model bit, since the description uses both variables.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null && notification != null) {
                // If either variable is null, contentDescription stays null and the card's
                // description is cleared.
                contentDescription = viewModel.buildContentDescription(notification);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // A null notification passes null here, which empties the title.
            TextViewBindingAdapter.setText(this.title, notificationTitle);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.card.setContentDescription(contentDescription);
        }
    }
}
