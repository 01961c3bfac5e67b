/*
 * Fills one detail row's icon, title and subtitle from a GenericDetailItem. setItem, or
 * setVariable with id 23, stores the item, marks bit 0x1 and requests a rebind. When the item bit
 * or the full-rebind bit is set, executeBindings clears the flags, reads every item field once and
 * applies them to the three views. A null item leaves every value at its default: the icon is
 * hidden, and both texts are first set to null before the id path runs with id 0.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.basescreen.GenericDetailItem;

/**
 * One row of a generic detail list: an icon, a title and a subtitle taken from the item
 * (variable 23, the id BindingViewHolder binds items with). A text is taken from the string when
 * set and from the resource id otherwise; the subtitle can be html and can auto-link. Dirty bits:
 * 0x1 item, 0x2 full rebind.
 */
public class ItemGenericDetailBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView detailIcon;
    @NonNull
    public final TextView detailTitle;
    @NonNull
    public final TextView detailSubTitle;

    @Nullable
    private GenericDetailItem mItem;

    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to the full-rebind bit
     * 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemGenericDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped: the root layout at 0, then the icon, title and subtitle at 1 to
        // 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemGenericDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.detailIcon = (ImageView) bindings[1];
        this.detailIcon.setTag(null);
        this.detailTitle = (TextView) bindings[2];
        this.detailTitle.setTag(null);
        this.detailSubTitle = (TextView) bindings[3];
        this.detailSubTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Any id other than 23 returns false and changes nothing.
        if (23 == variableId) {
            setItem((GenericDetailItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable GenericDetailItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Nullable
    public GenericDetailItem getItem() {
        return mItem;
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
        GenericDetailItem item = mItem;
        String itemTitle = null;
        int itemTitleId = 0;
        String itemSubTitle = null;
        int itemSubTitleId = 0;
        int itemImgRes = 0;
        boolean itemFormatHtml = false;
        int itemAutoLink = 0;
        int itemThemeIconColor = 0;

        // With only the item bit set, dirtyFlags is 0x1 and 0x1 & 0x3 is nonzero, so the item is
        // read. With flags of 0 all work is skipped.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    itemTitle = item.getTitle();
                    itemTitleId = item.getTitleId();
                    itemSubTitle = item.getSubTitle();
                    itemSubTitleId = item.getSubTitleId();
                    itemImgRes = item.getImgRes();
                    itemFormatHtml = item.getFormatHtml();
                    itemAutoLink = item.getAutoLink();
                    itemThemeIconColor = item.getThemeIconColor();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Without an icon the row shows no icon space.
            this.detailIcon.setVisibility(itemImgRes != 0 ? View.VISIBLE : View.GONE);
            BindingAdapters.setImageResourceIfSet(this.detailIcon, itemImgRes);
            // The tint is applied only when there is an item, so a null item leaves the previous
            // tint in place.
            if (item != null) {
                BindingAdapters.setImageTint(this.detailIcon, itemThemeIconColor);
            }
            // A set title string wins over the resource id. With a null string, the text is
            // cleared and the id is passed to BindingAdapters.setText.
            if (itemTitle != null) {
                this.detailTitle.setText(itemTitle);
            } else {
                // Clearing first keeps a previous title from surviving when the id yields no text.
                this.detailTitle.setText(null);
                BindingAdapters.setText(this.detailTitle, itemTitleId);
            }
            // The link mask must be in place before the text is set.
            this.detailSubTitle.setAutoLinkMask(itemAutoLink);
            if (itemFormatHtml) {
                // A set subtitle string is used as is. Otherwise a nonzero id is resolved through
                // the view's context, so a null string with a nonzero id gives the resource
                // string. With neither, null goes to the html adapter.
                String itemSubTitleHtml = itemSubTitle != null || itemSubTitleId == 0
                        ? itemSubTitle : this.detailSubTitle.getContext().getString(itemSubTitleId);
                BindingAdapters.setHtmlText(this.detailSubTitle, itemSubTitleHtml, false, false);
            } else if (itemSubTitle != null) {
                this.detailSubTitle.setText(itemSubTitle);
            } else {
                this.detailSubTitle.setText(null);
                BindingAdapters.setText(this.detailSubTitle, itemSubTitleId);
            }
        }
    }
}
