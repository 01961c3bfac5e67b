/*
 * Binds an image row of a dynamic content page from an item, a compact flag and a view model. Each
 * setter sets its own dirty bit and requests a rebind. executeBindings reads the image address
 * from the item, sets the root's start and end padding from the compact flag, and passes both to
 * BindingAdapters.loadImageRounded. The view model is stored but does not take part in binding.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.dynamiccontent.DynamicContentViewModel;
import com.velsazo.mijnstucommapp.models.content.DynamicContentItem;
import com.velsazo.mijntio.R;

/**
 * Binds an image of a dynamic content page, loaded from the item's content (its URL). A compact
 * image is inset by the horizontal margin and has rounded corners; otherwise it spans the full
 * width. Dirty bits: 0x1 item, 0x2 compact, 0x4 view model, 0x8 full rebind.
 */
public class DynamicContentItemImageBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final ImageView image;

    @Nullable
    protected DynamicContentItem mItem;
    @Nullable
    protected Boolean mCompact;
    @Nullable
    protected DynamicContentViewModel mViewModel;

    private long mDirtyFlags = -1L;

    public DynamicContentItemImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the number of bound views: the root frame and the image.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private DynamicContentItemImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static DynamicContentItemImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return (DynamicContentItemImageBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.dynamic_content_item_image, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 23, 17 and 58 select item, compact and view model; any other id returns false.
        if (23 == variableId) {
            setItem((DynamicContentItem) variable);
        }
        else if (17 == variableId) {
            setCompact((Boolean) variable);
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

    public void setCompact(@Nullable Boolean Compact) {
        this.mCompact = Compact;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Nullable
    public Boolean getCompact() {
        return mCompact;
    }

    public void setViewModel(@Nullable DynamicContentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        // Bit 0x4 appears in no mask of executeBindings, so a new view model changes no view.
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
        // A null compact flag counts as false, so the image spans the full width.
        boolean compact = ViewDataBinding.safeUnbox(mCompact);
        String imageUrl = null;

        // 0x9 means the item changed or a full rebind is pending; with no item the address stays
        // null.
        if ((dirtyFlags & 0x9L) != 0) {
            if (item != null) {
                imageUrl = item.getContent();
            }
        }
        // 0xa means the compact flag changed or a full rebind is pending. For example, with
        // compact true and a margin of 16 px, start and end padding become 16; with false they
        // become 0. Top and bottom padding are kept.
        if ((dirtyFlags & 0xaL) != 0) {
            int inset = compact ? getRoot().getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin) : 0;
            // Relative padding puts the inset at start and end, so right-to-left layouts mirror
            // it.
            this.mboundView0.setPaddingRelative(inset, this.mboundView0.getPaddingTop(), inset, this.mboundView0.getPaddingBottom());
        }
        // 0xb is item, compact or full rebind. The compact flag is passed as the last argument
        // next to the address, with null in between.
        if ((dirtyFlags & 0xbL) != 0) {
            BindingAdapters.loadImageRounded(this.image, imageUrl, null, compact);
        }
    }
}
