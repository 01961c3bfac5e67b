/*
 * Binds one subscription row on the timetable settings screen. The subscription's name goes to the
 * title, and the settings view model decides which icon drawable is shown and whether the icon is
 * visible. Clicks and long clicks on the row container go through indexed listeners back to this
 * binding, which forwards them, together with the current subscription, to the view model. Setters
 * set bits in mDirtyFlags under a lock and request a rebind; executeBindings copies and clears
 * those bits and updates only the affected views. No LiveData or observable fields are watched.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijntio.R;

/**
 * Implementing both handler interfaces lets the indexed listeners call back into handleClick and
 * handleLongClick.
 */
public class TimetableSubscriptionItemBinding extends SubscriptionItemBinding implements com.velsazo.mijnstucommapp.listeners.IndexedClickListener.ClickHandler, com.velsazo.mijnstucommapp.listeners.IndexedLongClickListener.LongClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no views found by id; all three views are located
        // through their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final RelativeLayout container;
    // listeners
    private final View.OnClickListener mCallback2;
    /**
     * The long-click listener carries source id 1 and the click listener carries id 2.
     */
    private final View.OnLongClickListener mCallback1;

    public TimetableSubscriptionItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots: the container at 0, the title at 1 and the icon at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TimetableSubscriptionItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of 0 observable slots matches the empty switch in onFieldChange.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The container is kept in this class's own private field, while the icon and title go to
        // the superclass.
        this.container = (android.widget.RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.icon.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.velsazo.mijnstucommapp.listeners.IndexedClickListener(this, 2);
        // Both listeners are created once, with this binding as handler. They are only attached to
        // the view when the full-refresh bit is processed.
        mCallback1 = new com.velsazo.mijnstucommapp.listeners.IndexedLongClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts as all ones and is replaced with 0x4 by the constructor's
            // invalidateAll; any nonzero value counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. The masks 0x7 and 0x5 and the listener block all
                // include it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable slots, so this always returns false and no field change triggers
        // a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 23 routes to setSubscription and 58 to setViewModel. Any other id returns false, and
        // a value of the wrong type throws ClassCastException.
        if (23 == variableId) {
            setSubscription((com.velsazo.mijnstucommapp.models.timetable.Subscription) variable);
        }
        else if (58 == variableId) {
            setViewModel((com.velsazo.mijnstucommapp.controller.screens.timetable.settings.TimetableSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The subscription setter sets bit 0x1 and the view model setter sets 0x2; each then notifies
     * its id and schedules a rebind.
     */
    public void setSubscription(@Nullable com.velsazo.mijnstucommapp.models.timetable.Subscription Subscription) {
        this.mSubscription = Subscription;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.velsazo.mijnstucommapp.controller.screens.timetable.settings.TimetableSettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter that runs during the pass
        // triggers its own later rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String SubscriptionName = null;
        boolean viewModelHasOptionsSubscription = false;
        boolean viewModelCanExpandSubscription = false;
        android.graphics.drawable.Drawable androidxDatabindingViewDataBindingSafeUnboxViewModelHasOptionsSubscriptionAndroidDrawableDrawableResIcChevronRightAndroidDrawableDrawableResIcDelete = null;
        com.velsazo.mijnstucommapp.models.timetable.Subscription Subscription = mSubscription;
        com.velsazo.mijnstucommapp.controller.screens.timetable.settings.TimetableSettingsViewModel ViewModel = mViewModel;

        // Mask 0x7 covers every input, because the icon depends on both the subscription and the
        // view model. Whichever of them changes, canExpand and hasOptions are asked again.
        if ((dirtyFlags & 0x7L) != 0) {
                    // Mask 0x5 is subscription or full refresh. A null subscription leaves the
                    // name null, which clears the title.
                    if ((dirtyFlags & 0x5L) != 0) {
                            if(Subscription != null) {
                                // read Subscription.getName()
                                SubscriptionName = Subscription.getName();
                            }
                    }
                    // Without a view model both flags stay false, so the icon becomes ic_delete
                    // and setVisible receives false.
                    if (ViewModel != null) {
                        // read ViewModel.canExpand(Subscription)
                        viewModelCanExpandSubscription = ViewModel.canExpand(Subscription);
                        // read ViewModel.hasOptions(Subscription)
                        viewModelHasOptionsSubscription = ViewModel.hasOptions(Subscription);
                    }
                    boolean viewModelHasOptionsSubscriptionAndroidDrawableDrawableResIcChevronRightAndroidDrawableDrawableResIcDelete = viewModelHasOptionsSubscription;
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelHasOptionsSubscriptionAndroidDrawableDrawableResIcChevronRightAndroidDrawableDrawableResIcDelete) {
                                // These bits exist only in the local copy and record which
                                // drawable branch was chosen.
                                dirtyFlags |= 0x10L;
                    }
                    else {
                                dirtyFlags |= 0x8L;
                    }
                }
                    // read ViewModel.hasOptions(Subscription) ? ic_chevron_right : ic_delete
                    androidxDatabindingViewDataBindingSafeUnboxViewModelHasOptionsSubscriptionAndroidDrawableDrawableResIcChevronRightAndroidDrawableDrawableResIcDelete = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.icon.getContext(), viewModelHasOptionsSubscriptionAndroidDrawableDrawableResIcChevronRightAndroidDrawableDrawableResIcDelete ? R.drawable.ic_chevron_right : R.drawable.ic_delete);
            }

        // Only a full refresh attaches the listeners and the accessibility action strings. That
        // happens after the constructor's invalidateAll, and later setter calls do not attach them
        // again.
        if ((dirtyFlags & 0x4L) != 0) {
            this.container.setOnLongClickListener(mCallback1);
            this.container.setOnClickListener(mCallback2);
            BindingAdapters.setAccessibilityActions(this.container, R.string.timetable_subscription_item_access_click, R.string.timetable_subscription_item_access_long_click);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.icon, androidxDatabindingViewDataBindingSafeUnboxViewModelHasOptionsSubscriptionAndroidDrawableDrawableResIcChevronRightAndroidDrawableDrawableResIcDelete);
            // The icon drawable is set even when canExpand is false, so it is already correct if
            // the icon is shown later.
            BindingAdapters.setVisible(this.icon, viewModelCanExpandSubscription);
        }
        // The title updates only when the subscription changes or on a full refresh; view model
        // changes leave it alone.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.title, SubscriptionName);
        }
    }
    // Listener Stub Implementations
    @Override
    public final boolean handleLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // subscription
        com.velsazo.mijnstucommapp.models.timetable.Subscription Subscription = mSubscription;
        // viewModel
        com.velsazo.mijnstucommapp.controller.screens.timetable.settings.TimetableSettingsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.onSubscriptionLongClick(subscription)
        boolean viewModelOnSubscriptionLongClickSubscription = false;



        // The fields are read into locals once, so a setter on another thread cannot swap the view
        // model between the null check and the call. Without a view model the method returns
        // false, and sourceId and the view are ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModelOnSubscriptionLongClickSubscription = viewModel.onSubscriptionLongClick(Subscription);
        }
        return viewModelOnSubscriptionLongClickSubscription;
    }
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // subscription
        com.velsazo.mijnstucommapp.models.timetable.Subscription Subscription = mSubscription;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.velsazo.mijnstucommapp.controller.screens.timetable.settings.TimetableSettingsViewModel viewModel = mViewModel;



        // The click is forwarded only when a view model is set, otherwise nothing happens. The
        // subscription passed on may be null if none has been set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onSubscriptionClicked(Subscription);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
