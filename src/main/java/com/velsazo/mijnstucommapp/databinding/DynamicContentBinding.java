/*
 * Binds a DynamicContent item, an expanded flag and a DynamicContentViewModel to a card that shows
 * the item's title and an image, and sends card clicks to the view model. Each setter records a
 * dirty bit under the object lock and requests a rebind. executeBindings then consumes those bits
 * and updates only the views whose inputs changed. The constructor's invalidateAll forces one full
 * first pass.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijntio.R;

public class DynamicContentBinding extends DynamicContentItemBinding2 implements IndexedClickListener.ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lets mapBindings find the header by id and put it in slot 3, so the slot count of 4 passed
     * below must cover that index.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cl_registration_header, 3);
    }
    /**
     * One listener with index 1 serves the whole card; handleClick receives its calls.
     */
    private final android.view.View.OnClickListener clickListener;
    // dirty flags: 0x1 content, 0x2 expanded, 0x4 viewModel, 0x8 everything
    private long mDirtyFlags = -1L;
    public DynamicContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DynamicContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order fixes which view each base field receives: 3 header, 0 card, 2 image, 1 text.
        // Zero local fields means nothing observable is tracked, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.cardView.setTag(null);
        this.imageView.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        clickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: 0x8 alone is enough because every mask tested in
                // executeBindings (0x9, 0xa, 0x8) includes it.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 23, 19 and 58 select the item, expanded and view-model setters. An unknown id
        // returns false, and a value of the wrong type fails at the cast.
        if (23 == variableId) {
            setItem((com.velsazo.mijnstucommapp.models.content.DynamicContent) variable);
        }
        else if (19 == variableId) {
            setExpanded((java.lang.Boolean) variable);
        }
        else if (58 == variableId) {
            setViewModel((com.velsazo.mijnstucommapp.controller.screens.dynamiccontent.DynamicContentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the bit is raised, so the pass that this rebind schedules reads
     * the new value.
     */
    public void setExpanded(java.lang.Boolean Expanded) {
        this.mExpanded = Expanded;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    public void setItem(com.velsazo.mijnstucommapp.models.content.DynamicContent Item) {
        this.mContent = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setViewModel(com.velsazo.mijnstucommapp.controller.screens.dynamiccontent.DynamicContentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
        com.velsazo.mijnstucommapp.models.content.DynamicContent content = this.mContent;
        java.lang.Boolean expanded = this.mExpanded;
        com.velsazo.mijnstucommapp.controller.screens.dynamiccontent.DynamicContentViewModel viewModel = this.mViewModel;
        // safeUnbox maps a null flag to false, so clicks do nothing unless expanded is true and a
        // view model is set; content is passed even when null.
        if (androidx.databinding.ViewDataBinding.safeUnbox(expanded) && viewModel != null) {
            // viewModel.updateSelectedIndexFor(content)
            viewModel.updateSelectedIndexFor(content);
        }
    }
    @Override
    protected void executeBindings() {
        // Copying and clearing under the setters' lock means a setter running mid-pass raises a
        // fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velsazo.mijnstucommapp.models.content.DynamicContent content = this.mContent;
        java.lang.String contentTitle = null;
        java.lang.Boolean expanded = this.mExpanded;
        int imageVisibility = 0;

        // Mask 0x9 is content plus full rebind. For example, setItem alone leaves 0x1, so the
        // title is re-read while image visibility stays untouched.
        if ((dirtyFlags & 0x9L) != 0) {
                if (content != null) {
                    // read content.getTitle()
                    contentTitle = content.getTitle();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {
                boolean expandedValue = androidx.databinding.ViewDataBinding.safeUnbox(expanded);
            if((dirtyFlags & 0xaL) != 0) {
                if(expandedValue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // imageVisibility starts at 0, which equals View.VISIBLE, so only a false or null flag
            // hides the image.
            if (!expandedValue) {
                imageVisibility = android.view.View.GONE;
            }
        }
        // The listener never depends on a variable, so only a full rebind attaches it.
        if ((dirtyFlags & 0x8L) != 0) {
            this.cardView.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.imageView.setVisibility(imageVisibility);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.textView, contentTitle);
        }
    }
}
