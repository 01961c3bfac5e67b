/*
 * Binds a wizard choice row to a KeyValue and shows its key. There is no listener and no observed
 * LiveData, so the row changes only when a setter is called. The view model is stored but never
 * read in executeBindings, so setting it alone triggers a pass that writes nothing.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.controller.screens.timetable.subscription_wizard.TimetableSubscriptionWizardViewModel;
import com.velsazo.mijnstucommapp.models.timetable.KeyValue;

/**
 * Binds one choice of a wizard step: the choice's key is its text. The activity sets the row's
 * click listener itself. Dirty bits: 0x1 key value, 0x2 view model, 0x4 full rebind.
 */
public class TimetableSubscriptionWizardListItemBinding extends TimetableSubscriptionKeyValueItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;

    public TimetableSubscriptionWizardListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 mapped views are: 0 the container, 1 the key text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TimetableSubscriptionWizardListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (TextView) bindings[1]
        );
        this.container.setTag(null);
        this.keyText.setTag(null);
        setRootTag(root);
        // No listener is created here, because the activity attaches the click handling itself.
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
        // Id 28 is the key value and 58 the view model. Any other id returns false.
        if (28 == variableId) {
            setKeyValue((KeyValue) variable);
        }
        else if (58 == variableId) {
            setViewModel((TimetableSubscriptionWizardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKeyValue(@Nullable KeyValue KeyValue) {
        this.mKeyValue = KeyValue;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable TimetableSubscriptionWizardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, because the binding observes no fields, so no change event can
        // request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        KeyValue keyValue = mKeyValue;
        String keyValueKey = null;

        // 0x5 covers a key value change or a full rebind; the view model bit 0x2 alone writes
        // nothing. A null keyValue sets null text, which clears the key shown before.
        if ((dirtyFlags & 0x5L) != 0) {
            if (keyValue != null) {
                keyValueKey = keyValue.getKey();
            }
            TextViewBindingAdapter.setText(this.keyText, keyValueKey);
        }
    }
}
