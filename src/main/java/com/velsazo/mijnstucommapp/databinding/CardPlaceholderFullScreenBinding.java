/*
 * Binds a full-screen placeholder (a container, an icon and a text) to three nullable variables.
 * Each setter stores its value, sets one bit in mDirtyFlags and asks for a rebind. executeBindings
 * later swaps the flags for zero under the lock and writes only the views whose own bit, or the
 * full-rebind bit, is set. The constructor ends with invalidateAll, so the first pass writes every
 * view. No observable fields are used, so changes arrive only through the setters or setVariable.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;

/**
 * Full-screen placeholder with an icon and a text. Dirty bits: 0x1 icon, 0x2 icon tint, 0x4 text,
 * 0x8 full rebind.
 */
public class CardPlaceholderFullScreenBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final LinearLayout placeholderLayout;
    @NonNull
    public final ImageView placeholderIcon;
    @NonNull
    public final TextView placeholderText;

    @Nullable
    private Drawable mIcon;
    @Nullable
    private Integer mIconTint;
    @Nullable
    private String mText;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with the
     * full-rebind bit alone before any binding runs. Every read and write of it happens under the
     * binding's own lock.
     */
    private long mDirtyFlags = -1L;

    public CardPlaceholderFullScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * The bindings array comes from mapBindings with three slots: 0 the root container, 1 the
     * icon, 2 the text, matching the casts below.
     */
    private CardPlaceholderFullScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.placeholderLayout = (LinearLayout) bindings[0];
        this.placeholderLayout.setTag(null);
        this.placeholderIcon = (ImageView) bindings[1];
        this.placeholderIcon.setTag(null);
        this.placeholderText = (TextView) bindings[2];
        this.placeholderText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags rather than ORing them in, because 0x8 is part of every mask in
     * executeBindings and so forces all three views to be written on its own.
     */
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

    /**
     * Maps a variable id to its setter and returns false for any other id, leaving the binding
     * unchanged. A value of the wrong type fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (33 == variableId) {
            setIcon((Drawable) variable);
        }
        else if (29 == variableId) {
            setIconTint((Integer) variable);
        }
        else if (52 == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Same pattern as the other two setters: store the value, mark its bit dirty, notify listeners
     * with the variable id, then request a rebind that runs later rather than at once.
     */
    public void setIcon(@Nullable Drawable Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Nullable
    public Drawable getIcon() {
        return mIcon;
    }
    public void setIconTint(@Nullable Integer IconTint) {
        this.mIconTint = IconTint;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Nullable
    public Integer getIconTint() {
        return mIconTint;
    }
    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    @Nullable
    public String getText() {
        return mText;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setter called while the views
        // are being written sets a fresh bit. That change is then picked up by the next pass
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable icon = mIcon;
        Integer iconTint = mIconTint;
        String text = mText;

        // Mask 0x9 is the icon bit plus full rebind. Example: after only setIcon the flags are
        // 0x1, so 0x1 & 0x9 writes the icon, while 0x1 & 0xa and 0x1 & 0xc are zero and the tint
        // and text are left alone.
        if ((dirtyFlags & 0x9L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.placeholderIcon, icon);
        }
        // Without a tint the icon keeps its own colours.
        if ((dirtyFlags & 0xaL) != 0 && iconTint != null) {
            BindingAdapters.setImageTint(this.placeholderIcon, iconTint);
        }
        // Unlike the tint, a null text is not filtered out here; it is passed to the adapter as it
        // is.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.placeholderText, text);
        }
    }
}
