/*
 * Exposes the four views of status_message_fragment as public fields for the screen to fill and
 * listen to. It binds no values itself. There are no variables and no observed fields, so the
 * single dirty bit only records that the first pass has not yet run.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijntio.R;

/**
 * Binding for status_message_fragment: a title, a message and a "don't show again" button. It has
 * no variables; the screen fills the views.
 */
public class StatusMessageFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The title, message and button are found by id into slots 1 to 3. The root layout in slot 0
     * is found by its tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_status_message_title, 1);
        sViewsWithIds.put(R.id.tv_status_message_description, 2);
        sViewsWithIds.put(R.id.btn_status_message_dont_show_again, 3);
    }

    @NonNull
    public final LinearLayout statusMessageLayout;
    @NonNull
    public final TextView tvStatusMessageTitle;
    @NonNull
    public final TextView tvStatusMessageDescription;
    @NonNull
    public final Button btnStatusMessageDontShowAgain;

    private long mDirtyFlags = -1L;

    public StatusMessageFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StatusMessageFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields.
        super(bindingComponent, root, 0);
        this.statusMessageLayout = (LinearLayout) bindings[0];
        // Only the root carries a tag to clear; the other three views are found by id and left
        // alone.
        this.statusMessageLayout.setTag(null);
        this.tvStatusMessageTitle = (TextView) bindings[1];
        this.tvStatusMessageDescription = (TextView) bindings[2];
        this.btnStatusMessageDontShowAgain = (Button) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The one bit, which stays set until executeBindings clears it.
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
        // Returns false for every id, so setting a variable on this binding has no effect.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind; clearing the flag makes hasPendingBindings false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
