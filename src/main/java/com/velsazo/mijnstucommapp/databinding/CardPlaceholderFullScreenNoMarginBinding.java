/*
 * Binds a placeholder of container, icon and text to four nullable variables: an icon, an icon
 * colour, a string resource id for the text and a top margin. Setters store the value, set one
 * dirty bit and request a rebind. executeBindings takes and clears the flags under the lock and
 * writes only the views whose own bit, or the full-rebind bit 0x10, is set. The constructor calls
 * invalidateAll, so the first pass writes every view, including a top margin of 0 when none was
 * given.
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

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;

/**
 * Full-screen placeholder without side margins: an icon, a text given as string resource and a
 * top margin. Dirty bits: 0x1 icon, 0x2 icon colour, 0x4 text resource, 0x8 margin, 0x10 full
 * rebind.
 */
public class CardPlaceholderFullScreenNoMarginBinding extends StudyProgressDetails {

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
    private Integer mIconColor;
    @Nullable
    private Integer mTextRes;
    @Nullable
    private Float mMargin;

    /**
     * The constructor's invalidateAll overwrites this initial value, leaving only 0x10 set.
     */
    private long mDirtyFlags = -1L;

    public CardPlaceholderFullScreenNoMarginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * Slots from mapBindings: 0 container, 1 icon, 2 text. There are three slots because the count
     * passed by the public constructor is 3.
     */
    private CardPlaceholderFullScreenNoMarginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
     * 0x10 is part of each of the four masks in executeBindings, so this single bit rewrites every
     * view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
     * Each of the four known ids goes to one setter, and that setter's cast throws if the value
     * has the wrong type. Unknown ids return false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (33 == variableId) {
            setIcon((Drawable) variable);
        }
        else if (30 == variableId) {
            setIconColor((Integer) variable);
        }
        else if (54 == variableId) {
            setTextRes((Integer) variable);
        }
        else if (36 == variableId) {
            setMargin((Float) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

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
    public void setIconColor(@Nullable Integer IconColor) {
        this.mIconColor = IconColor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Nullable
    public Integer getIconColor() {
        return mIconColor;
    }
    public void setTextRes(@Nullable Integer TextRes) {
        this.mTextRes = TextRes;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    @Nullable
    public Integer getTextRes() {
        return mTextRes;
    }
    /**
     * A null margin stays null here and only becomes 0 when executeBindings unboxes it.
     */
    public void setMargin(@Nullable Float Margin) {
        this.mMargin = Margin;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Nullable
    public Float getMargin() {
        return mMargin;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags for zero in one locked step means a setter that runs during the view
        // writes does not lose its bit.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable icon = mIcon;
        Integer iconColor = mIconColor;
        Integer textRes = mTextRes;
        // safeUnbox turns a null margin into 0f, so the margin adapter always receives a number,
        // and clearing the margin pushes a top margin of zero.
        float margin = ViewDataBinding.safeUnbox(mMargin);

        // 0x11 is the icon bit plus full rebind; 0x12 (colour), 0x14 (text resource) and 0x18
        // (margin) follow the same pattern. Example: setMargin(8f) alone leaves the flags at 0x8,
        // which matches only 0x18, so only setMarginTop runs, with 8.0.
        if ((dirtyFlags & 0x11L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.placeholderIcon, icon);
        }
        // Without a colour the icon keeps its own colours.
        if ((dirtyFlags & 0x12L) != 0 && iconColor != null) {
            BindingAdapters.setImageTint(this.placeholderIcon, iconColor);
        }
        // A null or 0 resource keeps the current text.
        if ((dirtyFlags & 0x14L) != 0) {
            BindingAdapters.setText(this.placeholderText, textRes);
        }
        // The margin is applied to the container, not to the icon or the text, so the whole
        // placeholder moves together.
        if ((dirtyFlags & 0x18L) != 0) {
            BindingAdapters.setMarginTop(this.placeholderLayout, margin);
        }
    }
}
