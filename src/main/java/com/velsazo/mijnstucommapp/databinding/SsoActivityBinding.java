/*
 * Wraps sso_activity, which holds a single web view, and binds nothing. There are no variables and
 * no observed fields, so each pass only clears the dirty flag. The superclass gets the web view
 * found by its id. The root is found by its tag, which is then cleared.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijntio.R;

/**
 * Binding for sso_activity: only the web view, no variables. The view model of the screen is not
 * a variable of this layout, so setVariable returns false for it.
 */
public class SsoActivityBinding extends WebViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The web view lands in slot 1; slot 0 is the root.
        sViewsWithIds.put(R.id.wv_sso_login, 1);
    }

    private long mDirtyFlags = -1L;

    public SsoActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SsoActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root is not kept in a field; its tag is cleared through its untyped slot.
        super(bindingComponent, root, 0
            , (WebView) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit. It stays set from construction until the first
                // executeBindings.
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
        // Returns false for every id, since the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag, so hasPendingBindings turns false after the first pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
