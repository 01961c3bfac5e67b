/*
 * Binds the dropdown card layout, which has no variables and no observed fields. The constructor
 * maps five views: the root, plus four by id. It passes those four to DropdownCardBinding's
 * constructor. After that, the dirty flag only moves from set to cleared.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijntio.R;

/**
 * Binding for dropdown_card: the header row, the arrow and its container, and the lines
 * container. DropdownCard fills and lays out the views itself, so there are no variables.
 */
public class DropdownCardBinding2 extends DropdownCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to a slot in the bindings array; the constructor passes slots 4, 1, 3, 2 in
        // the order the super constructor takes them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dropdown_card_header, 1);
        sViewsWithIds.put(R.id.dropdown_card_lines, 2);
        sViewsWithIds.put(R.id.dropdown_card_arrow_container, 3);
        sViewsWithIds.put(R.id.dropdown_card_arrow, 4);
    }
    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public DropdownCardBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DropdownCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 is the number of observable fields, since nothing here is observed.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind; clearing the flag is what makes hasPendingBindings return
            // false after the first pass.
            mDirtyFlags = 0;
        }
    }
}
