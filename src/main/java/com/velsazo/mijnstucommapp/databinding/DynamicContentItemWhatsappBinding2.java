/*
 * Data binding for one dynamic-content row. The setters store the item or view model, set a dirty
 * bit and ask for a rebind. executeBindings later reads the dirty bits and writes only the views
 * those bits touch. A click on the row goes through an IndexedClickListener into handleClick,
 * which passes the current item to the view model. The listener is attached once, during the full
 * rebind that the constructor schedules through invalidateAll.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.controller.screens.dynamiccontent.DynamicContentViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.models.content.DynamicContentItem;

/**
 * Binds the WhatsApp button of a dynamic content page: the item's title on the button; a click
 * opens the item's link. Dirty bits: 0x1 item, 0x2 view model, 0x4 full rebind.
 */
public class DynamicContentItemWhatsappBinding2 extends DynamicContentItemWhatsappBinding implements IndexedClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final TextView mboundView3;

    private final View.OnClickListener mCallback;

    /**
     * Starts with every bit set, but invalidateAll in the constructor replaces it with 0x4 before
     * any binding runs.
     */
    private long mDirtyFlags = -1L;

    public DynamicContentItemWhatsappBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's 4 tagged views into an array indexed 0..3. Index 2 is
        // the image, which is handed to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DynamicContentItemWhatsappBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        ((ImageView) bindings[2]).setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Source id 1 comes back as sourceId in handleClick. There is only one listener, so
        // handleClick never checks it.
        mCallback = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so 0x4 replaces any pending bits. Every mask
                // tested in executeBindings (0x5 and 0x4) includes 0x4, so each branch runs.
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
        // 23 and 58 are the same ids the setters pass to notifyPropertyChanged. Any other id
        // returns false, telling the caller this layout has no such variable.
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

    @Override
    public void setItem(@Nullable DynamicContentItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        // The setter only requests a rebind, so several setter calls in a row collapse into one
        // pending executeBindings.
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable DynamicContentViewModel ViewModel) {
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
    public final void handleClick(int sourceId, View callbackArg_0) {
        // The fields are copied once so the null check and the call see the same view model. A
        // null item is still passed on to onDynamicContentItemClicked.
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
            // The flags are taken and cleared under the lock, so a setter that runs during binding
            // sets a fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DynamicContentItem item = mItem;
        String itemTitle = null;

        // Mask 0x5 means item (0x1) or full rebind (0x4). A view-model change alone (0x2) skips
        // this block, because no view here reads the view model. A null item leaves itemTitle
        // null, which clears the text.
        if ((dirtyFlags & 0x5L) != 0) {
            if (item != null) {
                itemTitle = item.getTitle();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs only on a full rebind. handleClick reads mItem and mViewModel at click time, so
            // the listener does not need to be re-attached when they change.
            this.mboundView1.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, itemTitle);
        }
    }
}
