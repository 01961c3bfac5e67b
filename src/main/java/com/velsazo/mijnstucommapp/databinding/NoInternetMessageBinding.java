/*
 * Holds the two views of the no-internet bar and binds no data. setVariable rejects every id,
 * nothing is observed, and executeBindings only clears the pending flag. The binding exists to
 * hand the root RelativeLayout and the message TextView to the code that uses them.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijntio.R;

/**
 * Binding for no_internet_message, the bar MainActivity slides in when the connection is lost. It
 * has no variables; the activity moves the bar itself.
 */
public class NoInternetMessageBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The message text is found by id, at index 1. Only the root, at index 0, is found by tag,
        // so only its tag is cleared.
        sViewsWithIds.put(R.id.tv_no_internet_message, 1);
    }

    @NonNull
    public final RelativeLayout rlNoInternetMessage;
    @NonNull
    public final TextView tvNoInternetMessage;

    private long mDirtyFlags = -1L;

    public NoInternetMessageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private NoInternetMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, which matches onFieldChange returning false.
        super(bindingComponent, root, 0);
        this.rlNoInternetMessage = (RelativeLayout) bindings[0];
        this.rlNoInternetMessage.setTag(null);
        this.tvNoInternetMessage = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 only marks a rebind as pending, since there are no views to update.
                mDirtyFlags = 0x1L;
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
        // Every variable id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, so hasPendingBindings returns false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
}
