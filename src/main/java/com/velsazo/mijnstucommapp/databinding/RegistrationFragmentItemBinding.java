/*
 * Draws one enrollment step from its item and colours it through the view model's status lookups.
 * The item and view-model setters feed the same block, because the status text and colour need
 * both. The retry action matters only when the card is clicked. The click listener passes the
 * current retry action to the view model's runSafely, so what a click does depends on whoever set
 * the action.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.registration.RegistrationViewModel;
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgressItem;
import com.velsazo.mijnstucommapp.views.DashDividerLine;
import com.velsazo.mijntio.R;

/**
 * Binds registration_fragment_item, one step of an enrollment: its title, the status dot and
 * status text in the colour of its status, and the message. A click on the card runs the retry
 * action, which folds the status, explanation and message out or in. Dirty bits: 0x1 item,
 * 0x2 view model, 0x4 retry action, 0x8 full rebind.
 */
public class RegistrationFragmentItemBinding extends RegistrationItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The clickable layout inside the card.
     */
    @NonNull
    private final LinearLayout mboundView1;

    /**
     * Reads mViewModel and mRetryAction at click time. With no view model a click does nothing;
     * otherwise the action, even a null one, is handed to runSafely.
     */
    private final View.OnClickListener mCallback;

    private long mDirtyFlags = -1L;

    public RegistrationFragmentItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, all found by binding tag. Slot 1 is this class's own layout, and the others
        // go to the base class.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private RegistrationFragmentItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[0]
            , (DashDividerLine) bindings[8]
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            );
        this.cardView.setTag(null);
        this.divider.setTag(null);
        this.iconStart.setTag(null);
        this.iconEnd.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.detailView.setTag(null);
        this.statusView.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        mCallback = v -> {
            RegistrationViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.runSafely(mRetryAction);
            }
        };
        invalidateAll();
    }

    /**
     * Inflates registration_fragment_item with the default binding component.
     */
    @NonNull
    public static RegistrationFragmentItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return (RegistrationFragmentItemBinding) ViewDataBinding.<RegistrationItemBinding>inflateInternal(inflater, R.layout.registration_fragment_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // Ids: 23 is item, 58 viewModel and 40 retryAction. Any other id returns false.
        if (23 == variableId) {
            setItem((EnrollmentProgressItem) variable);
        }
        else if (58 == variableId) {
            setViewModel((RegistrationViewModel) variable);
        }
        else if (40 == variableId) {
            setRetryAction((Runnable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable EnrollmentProgressItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable RegistrationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void setRetryAction(@Nullable Runnable RetryAction) {
        this.mRetryAction = RetryAction;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(40);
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
        EnrollmentProgressItem item = mItem;
        RegistrationViewModel viewModel = mViewModel;
        String itemTitle = null;
        String itemMessage = null;
        // 0 stands for no status text, and it guards the colour calls below.
        int statusTextRes = 0;
        int statusColor = 0;

        // 0xb is the item bit, the view-model bit or the full-rebind bit. The retry bit 0x4 is
        // left out because no view shows the action.
        if ((dirtyFlags & 0xbL) != 0) {
            if (item != null) {
                itemTitle = item.getTitle();
                itemMessage = item.getMessage();
                // Without a view model, statusTextRes stays 0 and no colour is looked up, since
                // both come from the view model.
                if (viewModel != null) {
                    statusTextRes = viewModel.statusTextRes(item.getStatus());
                    // statusColorRes gives a colour resource id, which is resolved here to a
                    // colour value against the root's context.
                    statusColor = ContextCompat.getColor(getRoot().getContext(), viewModel.statusColorRes(item.getStatus()));
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached only on the full rebind, because the listener reads its inputs when
            // clicked.
            this.mboundView1.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.titleView, itemTitle);
            TextViewBindingAdapter.setText(this.detailView, itemMessage);
            BindingAdapters.setText(this.statusView, statusTextRes);
            // Example: a status that maps to a text resource sets that text, then tints the text
            // and the start icon with the status colour. With statusTextRes 0 the text and icon
            // keep their previous colour.
            if (statusTextRes != 0) {
                this.statusView.setTextColor(statusColor);
                BindingAdapters.setImageTint(this.iconStart, statusColor);
            }
        }
    }
}
