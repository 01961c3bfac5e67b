/*
 * Binds one DynamicContentItem onto a LinearLayout that holds two text views. bindItem stores the
 * item and sets dirty bit 1, and invalidateAll sets bit 2. Both then request a rebind, so
 * executeBindings later takes and clears the flags under the lock and writes the item's content
 * and title into the views. No observable is registered, so a change inside an item shows only
 * after bindItem or invalidateAll is called again.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.models.content.DynamicContentItem;

public class DynamicContentBinding2 extends DynamicContentItemBinding3 {


    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 2 before any
     * binding pass runs.
     */
    private long mDirtyFlags = -1L;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;


    private final LinearLayout mboundView0;


    public DynamicContentBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings collects three views from the root into indices 0 to 2. There is no include
        // or id map, so no view here is looked up by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 7 is accepted; any other id returns false so the caller knows the value
        // was not taken.
        if (7 == variableId) {
            bindItem((DynamicContentItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void bindItem(DynamicContentItem item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        DynamicContentItem item = this.mItem;

        String itemBody = null;
        boolean itemTitle = false;
        String itemTitle_1 = null;

        // Bit 1 (new item) or bit 2 (full rebind) triggers the read; a null item leaves both
        // strings null.
        if ((dirtyFlags & 3) != 0) {

            if (item != null) {
                // read item.content
                itemBody = item.getContent();
                // read item.title
                itemTitle_1 = item.getTitle();
            }


            // Visibility follows the content string, not the title: content "" or null gives
            // false.
            itemTitle = org.apache.commons.lang3.StringUtils.isNotEmpty(itemBody);
        }
        if ((dirtyFlags & 3) != 0) {



            // titleText receives the content and is hidden when that content is empty, while
            // bodyText receives the title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemBody);
            BindingAdapters.setVisible(this.titleText, itemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bodyText, itemTitle_1);
        }
    }

    private DynamicContentBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields are passed, which matches onFieldChange never reporting a
        // change.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.bodyText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
}
