/*
 * Binds a highlighted flag, a count, a position, a label and an icon drawable to a card with an
 * image and a title. The flag picks the title color, and a positive count replaces the label as
 * the title text. The position value becomes the image tint, with the primary color as fallback,
 * and the icon is set on the image. executeBindings tests masks that combine each setter's bit
 * with the full-rebind bit 0x20, so a view is touched only when its inputs changed.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijntio.R;

public class TitleIconCardBinding extends CardItemBinding   {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is mapped by id, so all three slots are filled from the layout itself.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // dirty flags: 0x1 selected, 0x2 count, 0x4 position, 0x8 label, 0x10 icon, 0x20 everything
    private long mDirtyFlags = -1L;
    public TitleIconCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TitleIconCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.cardView.setTag(null);
        this.imageView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 24, 35, 32, 34 and 33 select highlighted, position, count, label and icon; any other
        // id returns false.
        if (24 == variableId) {
            setHighlighted((java.lang.Boolean) variable);
        }
        else if (35 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (32 == variableId) {
            setCount((java.lang.Integer) variable);
        }
        else if (34 == variableId) {
            setLabel((java.lang.String) variable);
        }
        else if (33 == variableId) {
            setIcon((android.graphics.drawable.Drawable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCount(java.lang.Integer Count) {
        this.mCount = Count;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setIcon(android.graphics.drawable.Drawable Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setLabel(java.lang.String Label) {
        this.mLabel = Label;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setPosition(java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    /**
     * Stores into mSelected, the field read for the title color, and raises bit 0x1.
     */
    public void setHighlighted(java.lang.Boolean Highlighted) {
        this.mSelected = Highlighted;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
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
        java.lang.Boolean selected = this.mSelected;
        java.lang.Integer count = this.mCount;
        java.lang.Integer position = this.mPosition;
        java.lang.String label = this.mLabel;
        android.graphics.drawable.Drawable icon = this.mIcon;
        boolean hasPosition = false;
        int titleTextColor = 0;
        int countValue = 0;
        boolean countPositive = false;
        // Mask 0x21 is the flag plus full rebind. A null flag unboxes to false and gives
        // text_gray, while true gives placeholder_title_color.
        if ((dirtyFlags & 0x21L) != 0) {
            boolean selectedValue = androidx.databinding.ViewDataBinding.safeUnbox(selected);
            if((dirtyFlags & 0x21L) != 0) {
                if(selectedValue) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if (selectedValue) {
                    titleTextColor = androidx.databinding.ViewDataBinding.getColorFromResource(this.titleView, R.color.placeholder_title_color);
            }
            else {
                    titleTextColor = androidx.databinding.ViewDataBinding.getColorFromResource(this.titleView, R.color.text_gray);
            }
        }
        // Mask 0x2a joins count, label and full rebind, since both feed the title text and a label
        // change must re-check the count. A null count unboxes to 0 and counts as not positive.
        if ((dirtyFlags & 0x2aL) != 0) {
            countValue = androidx.databinding.ViewDataBinding.safeUnbox(count);
            countPositive = countValue > 0;
            if((dirtyFlags & 0x2aL) != 0) {
                if(countPositive) {
                        // 0x80 marks a positive count and is read below to build countString.
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // Mask 0x24 is position plus full rebind; any non-null position counts, zero included.
        if ((dirtyFlags & 0x24L) != 0) {
            hasPosition = position != null;
            if((dirtyFlags & 0x24L) != 0) {
                if(hasPosition) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        // the position value is used as tint, falling back to the primary color
        java.lang.Integer imageTint = (dirtyFlags & 0x24L) != 0
                ? java.lang.Integer.valueOf(hasPosition ? position.intValue() : androidx.databinding.ViewDataBinding.getColorFromResource(this.imageView, R.color.primary_color))
                : null;
        // a positive count replaces the label
        java.lang.String countString = (dirtyFlags & 0x80L) != 0 ? java.lang.String.valueOf(countValue) : null;
        // Example: count 4 with label "Docs" shows "4"; count 0 or -2 keeps "Docs". When none of
        // the 0x2a bits is set, the label is nulled but not applied, because the same guard
        // protects setText.
        if ((dirtyFlags & 0x2aL) != 0) {
            if (countPositive) {
                label = countString;
            }
        }
        else {
            label = null;
        }
        // Mask 0x30 is icon plus full rebind.
        if ((dirtyFlags & 0x30L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageView, icon);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // The tint is passed boxed; inside this guard it is never null.
            BindingAdapters.setImageTint(this.imageView, imageTint);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // Applies the color chosen above from the highlighted flag.
            this.titleView.setTextColor(titleTextColor);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            TextViewBindingAdapter.setText(this.titleView, label);
        }
    }
}
