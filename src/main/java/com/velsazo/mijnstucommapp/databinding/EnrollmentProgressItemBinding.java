/*
 * Binds an EnrollmentProgressItem and a ProgressStatusFormatter to a row with a tinted icon and a
 * title. The formatter turns the item into a color resource, which is resolved to a color through
 * the root view's context and applied as the icon tint. The title comes straight from the item.
 * The row has no click handling, and each setter stores its value, raises a dirty bit, notifies
 * and requests a rebind.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;

public class EnrollmentProgressItemBinding extends EnrollmentProgressStatusActionItemBinding   {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Slot 0 of the mapped views, kept here because the base constructor receives only the icon
     * and the title.
     */
    private final android.widget.LinearLayout rootLayout;
    // dirty flags: 0x1 handler, 0x2 item, 0x4 everything
    private long mDirtyFlags = -1L;
    public EnrollmentProgressItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private EnrollmentProgressItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.icon.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Schedules the first full pass so that tint and title are set before any setter runs.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 58 selects the formatter and id 9 the item; any other id returns false.
        if (58 == variableId) {
            setHandler((com.velsazo.mijnstucommapp.controller.screens.registration.ProgressStatusFormatter) variable);
        }
        else if (9 == variableId) {
            setItem((com.velsazo.mijnstucommapp.models.registration.EnrollmentProgressItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(com.velsazo.mijnstucommapp.models.registration.EnrollmentProgressItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setHandler(com.velsazo.mijnstucommapp.controller.screens.registration.ProgressStatusFormatter Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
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
        java.lang.String itemTitle = null;
        com.velsazo.mijnstucommapp.controller.screens.registration.ProgressStatusFormatter handler = this.mHandler;
        com.velsazo.mijnstucommapp.models.registration.EnrollmentProgressItem item = this.mItem;
        int iconColor = 0;
        // Mask 0x7 covers handler, item and full rebind, because the tint depends on both
        // variables: changing either one recomputes the color.
        if ((dirtyFlags & 0x7L) != 0) {
            if (handler != null) {
                // read handler.statusColorRes(item)
                iconColor = handler.statusColorRes(item);
            }
            // The value from statusColorRes is used as a color resource id and resolved to a color
            // for the root view's context.
            iconColor = ContextCompat.getColor(getRoot().getContext(), iconColor);
            // Mask 0x6 is item plus full rebind. setHandler alone leaves 0x1, so the tint is
            // redone while the title keeps its text.
            if ((dirtyFlags & 0x6L) != 0 && item != null) {
                // read item.getTitle()
                itemTitle = item.getTitle();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.setImageTint(this.icon, iconColor);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }
}
