/*
 * Declares the abstract binding for the full-screen image: a public image view plus a bindable URL
 * field. Subclasses fill the field through setImageUrl, and getImageUrl returns whatever was last
 * stored.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * The full-screen image: one image view showing the image at imageUrl.
 */
public abstract class FullscreenImageBinding extends ViewDataBinding {

    @NonNull
    public final ImageView image;

    /**
     * Read by subclasses when they bind the image.
     */
    @Bindable
    protected String mImageUrl;

    protected FullscreenImageBinding(Object bindingComponent, View root, int localFieldCount, ImageView image) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
    }

    public abstract void setImageUrl(@Nullable String imageUrl);

    @Nullable
    public String getImageUrl() {
        return mImageUrl;
    }
}
