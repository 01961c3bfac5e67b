/*
 * Binds a NavigationItem and a MoreMenuViewModel to a menu row and sends clicks on the row to
 * viewModel.onMenuItemClicked(item). The item supplies the row's content description and the
 * subtitle, which falls back to the class name when the title is null. It also sets the visibility
 * of a count container, which hides at count 0. The view model supplies the icon resource, the
 * count text and the icon tint. executeBindings recomputes each value only when a dirty bit it
 * depends on is set.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijntio.R;

public class MoreMenuItemBinding2 extends MoreMenuItemBinding implements IndexedClickListener.ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The indicator is found by id into slot 5, so mapBindings is given 6 slots.
        sViewsWithIds.put(R.id.iv_indicator_more_menu, 5);
    }
    private final android.view.View.OnClickListener clickListener;
    // dirty flags: 0x1 item, 0x2 viewModel, 0x4 everything
    private long mDirtyFlags = -1L;
    public MoreMenuItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MoreMenuItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot mapping: 0 root, 1 icon, 5 indicator, 3 container, 4 title, 2 subtitle.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.root.setTag(null);
        this.icon.setTag(null);
        this.container.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        clickListener = new IndexedClickListener(this, 1);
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
        // Id 23 selects the item and 58 the view model; any other id returns false.
        if (23 == variableId) {
            setItem((com.velsazo.mijnstucommapp.models.navigation.NavigationItem) variable);
        }
        else if (58 == variableId) {
            setViewModel((com.velsazo.mijnstucommapp.controller.screens.moremenu.MoreMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(com.velsazo.mijnstucommapp.models.navigation.NavigationItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setViewModel(com.velsazo.mijnstucommapp.controller.screens.moremenu.MoreMenuViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void handleClick(int id, android.view.View view) {
        // localize variables for thread safety
        com.velsazo.mijnstucommapp.models.navigation.NavigationItem item = this.mItem;
        com.velsazo.mijnstucommapp.controller.screens.moremenu.MoreMenuViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            // viewModel.onMenuItemClicked(item)
            viewModel.onMenuItemClicked(item);
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velsazo.mijnstucommapp.models.navigation.NavigationItem item = this.mItem;
        com.velsazo.mijnstucommapp.controller.screens.moremenu.MoreMenuViewModel viewModel = this.mViewModel;
        boolean hasTitle = false;
        java.lang.String itemContentDescription = null;
        java.lang.String itemTitle = null;
        int containerVisibility = 0;
        int menuItemDrawableResId = 0;
        java.lang.String countText = null;
        int iconColor = 0;
        if ((dirtyFlags & 0x7L) != 0) {
            // Mask 0x5 is item plus full rebind. With a null item the count stays 0 and the title
            // stays null, so the container hides.
            if ((dirtyFlags & 0x5L) != 0) {
                int itemCount = 0;
                if (item != null) {
                    // read item.getContentDescription()
                    itemContentDescription = item.getContentDescription();
                    // read item.getCount()
                    itemCount = item.getCount();
                    // read item.getTitle()
                    itemTitle = item.getTitle();
                }
                boolean countIsZero = itemCount == 0;
                hasTitle = itemTitle != null;
                // Bits above the three variable bits record the branch taken: 0x10 or 0x8 for a
                // zero or non-zero count, 0x20 or 0x40 for a missing or present title. Bit 0x20 is
                // read below to decide whether the class name is needed.
                if((dirtyFlags & 0x5L) != 0) {
                    if(countIsZero) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(hasTitle) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read item.getCount() == 0 ? View.GONE : View.VISIBLE
                    containerVisibility = countIsZero ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // Icon resource and count text depend on both item and view model, so any change
            // recomputes them; with no view model they stay 0 and null.
            if (viewModel != null) {
                // read viewModel.getMenuItemDrawableResId(item)
                menuItemDrawableResId = viewModel.getMenuItemDrawableResId(item);
                // read viewModel.getCountText(item)
                countText = viewModel.getCountText(item);
            }
            // The tint depends only on the view model, hence mask 0x6.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                // read viewModel.getIconColor()
                iconColor = viewModel.getIconColor();
            }
        }
        // without a title the class name is shown instead
        java.lang.String itemClassName = (dirtyFlags & 0x20L) != 0 && item != null ? item.getClassName() : null;
        // Example: an item with a null title sets 0x20, so its class name becomes the subtitle.
        // When only the view model changed, this stays null but is not applied, because the 0x5
        // guard below is false.
        java.lang.String displayTitle = (dirtyFlags & 0x5L) != 0 ? (hasTitle ? itemTitle : itemClassName) : null;
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdapters.setContentDescription(this.root, itemContentDescription);
            this.container.setVisibility(containerVisibility);
            TextViewBindingAdapter.setText(this.subtitle, displayTitle);
        }
        // The listener is attached once, on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.root.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.setImageResourceIfSet(this.icon, menuItemDrawableResId);
            // The view named title receives the count text from the view model, not the item's
            // title.
            TextViewBindingAdapter.setText(this.title, countText);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.setImageTint(this.icon, iconColor);
        }
    }
}
