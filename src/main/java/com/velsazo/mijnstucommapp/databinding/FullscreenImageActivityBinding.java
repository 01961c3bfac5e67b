/*
 * Shows one image full screen by loading the URL given to setImageUrl into the mapped image view.
 * setImageUrl stores the URL, marks bit 0x1 and requests a rebind. executeBindings clears the
 * flags and reloads the image whenever the URL bit or the full-rebind bit is set. setVariable
 * accepts no id, so the URL can only arrive through the setter.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;

/**
 * fullscreen_image_activity: the image (binding_1) loads imageUrl. Dirty bits: 0x1 imageUrl, 0x2 full rebind.
 */
public class FullscreenImageActivityBinding extends FullscreenImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final FrameLayout mboundView0;

    private long mDirtyFlags = -1L;

    public FullscreenImageActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps two views: the root frame at index 0 and the image at index 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FullscreenImageActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed, so onFieldChange has nothing to react to.
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.image.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void setImageUrl(@Nullable String imageUrl) {
        this.mImageUrl = imageUrl;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x3 combines the URL bit and the full-rebind bit. The first bind after construction
        // therefore also runs the loader, passing a null URL if none has been set yet.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.loadImageRounded(this.image, mImageUrl, null, false);
        }
    }
}
