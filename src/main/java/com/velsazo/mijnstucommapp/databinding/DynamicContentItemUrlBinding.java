/*
 * Binds a dynamic content row that opens something, using an item and a DynamicContentViewModel.
 * Setting either one marks a bit and requests a rebind. executeBindings then gets the title, icon,
 * icon colour and divider visibility from the view model, and applies them together. Row clicks go
 * through an indexed listener to handleClick, which passes the current item to the view model.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.dynamiccontent.DynamicContentViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.models.content.DynamicContentItem;
import com.velsazo.mijntio.R;

/**
 * Binds a link-like row of a dynamic content page (url, page, address, phone, mailto): the item's
 * title, the icon of its type in the icon colour, and the divider below it. A click opens the item.
 * Dirty bits: 0x1 item, 0x2 view model, 0x4 full rebind.
 */
public class DynamicContentItemUrlBinding extends ViewDataBinding implements IndexedClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout row;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @NonNull
    public final View divider;

    @Nullable
    protected DynamicContentItem mItem;
    @Nullable
    protected DynamicContentViewModel mViewModel;

    /**
     * Attached to the inner row, not the root, so only the row area responds to clicks.
     */
    private final View.OnClickListener mCallback;

    private long mDirtyFlags = -1L;

    public DynamicContentItemUrlBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of bound views: root, row, icon, title and divider.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DynamicContentItemUrlBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.row = (LinearLayout) bindings[1];
        this.row.setTag(null);
        this.icon = (ImageView) bindings[2];
        this.icon.setTag(null);
        this.title = (TextView) bindings[3];
        this.title.setTag(null);
        this.divider = (View) bindings[4];
        this.divider.setTag(null);
        setRootTag(root);
        mCallback = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @NonNull
    public static DynamicContentItemUrlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return (DynamicContentItemUrlBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.dynamic_content_item_url, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
    public final void handleClick(int sourceId, View callbackArg_0) {
        // The item is passed even when null; only a missing view model makes the click do nothing.
        DynamicContentItem item = mItem;
        DynamicContentViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onDynamicContentItemClicked(item);
        }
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
        int iconRes = 0;
        int iconColor = 0;
        boolean showDivider = false;

        // With a view model but no item, the icon and colour are still computed from the null
        // item, while the title stays null and the divider false.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                iconRes = viewModel.getItemIconRes(item);
                iconColor = viewModel.getIconColor();
                if (item != null) {
                    itemTitle = viewModel.getItemTitle(item);
                    showDivider = viewModel.shouldShowDivider(item);
                }
            }
        }
        // The listener goes on only on a full rebind, since it reads item and view model when
        // clicked.
        if ((dirtyFlags & 0x4L) != 0) {
            this.row.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.title, itemTitle);
            // iconRes stays 0 when there is no view model.
            BindingAdapters.setImageResourceIfSet(this.icon, iconRes);
            BindingAdapters.setImageTint(this.icon, iconColor);
            // The divider's visibility is set on every pass from showDivider, which defaults to
            // false.
            BindingAdapters.setVisible(this.divider, showDivider);
        }
    }
}
