/*
 * Binds a dynamic content header row, using a DynamicContentItem and a DynamicContentViewModel.
 * setItem and setViewModel each set a dirty bit and request a rebind. Any set bit makes
 * executeBindings ask the view model for the title and the heading check, then set the text and
 * the text size. Both values are needed; with only one, the row shows no text at the subheading
 * size.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.controller.screens.dynamiccontent.DynamicContentBaseFragment;
import com.velsazo.mijnstucommapp.controller.screens.dynamiccontent.DynamicContentViewModel;
import com.velsazo.mijnstucommapp.models.content.DynamicContentItem;
import com.velsazo.mijntio.R;

/**
 * Binds a heading or subheading of a dynamic content page: the item's title, in the larger size for
 * a heading. Dirty bits: 0x1 item, 0x2 view model, 0x4 full rebind.
 */
public class DynamicContentItemHeaderBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final TextView title;

    @Nullable
    protected DynamicContentItem mItem;
    @Nullable
    protected DynamicContentViewModel mViewModel;

    private long mDirtyFlags = -1L;

    public DynamicContentItemHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 is the number of bound views: the title, which is also the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private DynamicContentItemHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 is the number of observable fields; nothing here is observed.
        super(bindingComponent, root, 0);
        this.title = (TextView) bindings[0];
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static DynamicContentItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the header layout with the default binding component and casts the result to
        // this class.
        return (DynamicContentItemHeaderBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.dynamic_content_item_header, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 23 is the item and 58 the view model; any other id returns false.
        if (23 == variableId) {
            setItem((DynamicContentItem) variable);
        }
        else if (58 == variableId) {
            setViewModel((DynamicContentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable DynamicContentItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Nullable
    public DynamicContentItem getItem() {
        return mItem;
    }

    public void setViewModel(@Nullable DynamicContentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Nullable
    public DynamicContentViewModel getViewModel() {
        return mViewModel;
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
        DynamicContentItem item = mItem;
        DynamicContentViewModel viewModel = mViewModel;
        String itemTitle = null;
        boolean isHeading = false;

        // 0x7 is any of the three bits. For example, an item set before the view model gives a
        // null title and isHeading false.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null && item != null) {
                itemTitle = viewModel.getItemTitle(item);
                isHeading = viewModel.isHeadingItem(item);
            }
        }
        // The size comes from one of two integer resources on every pass, so a view reused for
        // another item always gets the size that matches it.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.title, itemTitle);
            DynamicContentBaseFragment.applyTextSize(this.title,
                    getRoot().getResources().getInteger(isHeading
                            ? R.integer.dynamic_content_heading_text_size : R.integer.dynamic_content_subheading_text_size));
        }
    }
}
