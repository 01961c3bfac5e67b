/*
 * Keeps one FAQ row's views in step with three inputs: a content item, an expand action and the
 * FAQ view model. Each setter stores its value, raises a dirty bit and asks for a rebind.
 * executeBindings later takes and clears the bits under the lock and rewrites only the views whose
 * inputs changed. The row's click listener is attached once, on a full rebind, and reads the
 * current action and view model only when a click arrives, so later setter calls take effect
 * without reattaching it.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.faq.FaqViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.models.content.DynamicContentItem;
import com.velsazo.mijntio.R;

/**
 * Binds faq_list_item: the question (item title), the answer (item content) and the
 * chevron in the icon colour. A click on the question row runs the expand action through the view
 * model. Dirty bits: 0x1 item, 0x2 expand action, 0x4 view model, 0x8 full rebind.
 */
public class FaqListItemBinding extends FaqItemBinding implements IndexedClickListener.ClickHandler {

    /**
     * Both tables are null: there are no included layouts and no views known only by id, so every
     * slot of the bindings array comes from a tagged view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The question row; it carries the click listener and is not exposed through the base class.
     */
    @NonNull
    private final LinearLayout mboundView1;

    /**
     * A single listener built in the constructor with index 1 and reused on every full rebind.
     */
    private final View.OnClickListener mCallback;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x8 before the
     * first pass.
     */
    private long mDirtyFlags = -1L;

    public FaqListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, indexes 0 to 4, which the private constructor casts to the card, the row,
        // the two texts and the chevron.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FaqListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing here is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (CardView) bindings[0]
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            );
        // Each mapped view's tag is cleared once it has its slot.
        this.cvFaqItem.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvFaqItemTitle.setTag(null);
        this.ivFaqItemChevron.setTag(null);
        this.tvFaqItemDescription.setTag(null);
        // Ties the root view to this binding so it can be looked up from the root later.
        setRootTag(root);
        // Built before invalidateAll so the listener exists when the first pass attaches it.
        mCallback = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @NonNull
    public static FaqListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return (FaqListItemBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.faq_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed: 0x8 alone matches every mask in executeBindings
                // (0x9, 0xc and 0x8 all contain it), so the next pass rewrites all views.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the 0x8 left by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids are the ones each setter notifies (23 item, 20 expand action, 58 view model);
        // any other id returns false so the caller knows the variable is not used here.
        if (23 == variableId) {
            setItem((DynamicContentItem) variable);
        }
        else if (20 == variableId) {
            setExpandAction((Runnable) variable);
        }
        else if (58 == variableId) {
            setViewModel((FaqViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable DynamicContentItem Item) {
        // The field is written before the bit is raised, so a pass that sees the bit also sees the
        // new value.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        // Several setters called in a row only request rebinds; the pending bits are then handled
        // together in one executeBindings pass.
        super.requestRebind();
    }

    @Override
    public void setExpandAction(@Nullable Runnable ExpandAction) {
        this.mExpandAction = ExpandAction;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        // Bit 0x2 is in none of the masks in executeBindings; the action is not bound to a view
        // but read at click time in handleClick.
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable FaqViewModel ViewModel) {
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
    public final void handleClick(int sourceId, View callbackArg_0) {
        // Copied to locals so the view model and the action are read once each for this click.
        Runnable expandAction = mExpandAction;
        FaqViewModel viewModel = mViewModel;
        // With no view model the click does nothing.
        if (viewModel != null) {
            viewModel.runAction(expandAction);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared under the lock, so a setter that runs during this pass raises
            // fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DynamicContentItem item = mItem;
        FaqViewModel viewModel = mViewModel;
        String itemTitle = null;
        String itemContent = null;
        // Defaults used when the item or view model is null: null texts and colour 0.
        int iconColor = 0;

        // 0x9 is the item bit 0x1 plus the full-rebind bit 0x8. For example, setItem alone leaves
        // flags at 0x1, so only the texts are rewritten and the tint is left alone.
        if ((dirtyFlags & 0x9L) != 0) {
            if (item != null) {
                itemTitle = item.getTitle();
                itemContent = item.getContent();
            }
        }
        // 0xc is the view model bit 0x4 plus 0x8.
        if ((dirtyFlags & 0xcL) != 0) {
            if (viewModel != null) {
                iconColor = viewModel.getIconColor();
            }
        }
        // The listener is attached only on a full rebind; it never changes afterwards.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView1.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // With a null item both texts are set from null.
            TextViewBindingAdapter.setText(this.tvFaqItemTitle, itemTitle);
            TextViewBindingAdapter.setText(this.tvFaqItemDescription, itemContent);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // With a null view model the chevron is tinted with colour 0.
            BindingAdapters.setImageTint(this.ivFaqItemChevron, iconColor);
        }
    }
}
