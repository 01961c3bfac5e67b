/*
 * Fills one row of the what's-new list. The title and description come from the FeatureHighlight,
 * and the icon resource and tint come from WhatsNewViewModel, which needs the highlight to choose
 * the icon. No observables are registered, so only the two setters and invalidateAll set dirty
 * bits. executeBindings then updates the views those bits cover.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.whats_new.WhatsNewViewModel;
import com.velsazo.mijnstucommapp.models.whats_new.FeatureHighlight;
import com.velsazo.mijntio.R;

/**
 * Binds one feature highlight of the what's-new list (whats_new_list_item): the icon of the
 * feature's module in the icon colour, its title and its description. Dirty bits: 0x1 highlight,
 * 0x2 view model, 0x4 full rebind.
 */
public class WhatsNewListItemBinding extends WhatsNewBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the guideline is found by id, at slot 4; the other views are found by binding tag.
        sViewsWithIds.put(R.id.guideline_whats_new_item, 4);
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public WhatsNewListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, the image at 1, the title at 2, the body at 3 and the
        // guideline at 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private WhatsNewListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing observable is watched.
        super(bindingComponent, root, 0
            , (Guideline) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.image.setTag(null);
        this.titleText.setTag(null);
        this.bodyText.setTag(null);
        setRootTag(root);
        // Schedules the first full pass so a recycled row never keeps an unset view.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 23 is the highlight and id 58 is the view model. Other ids return false.
        if (23 == variableId) {
            setHighlight((FeatureHighlight) variable);
        } else if (58 == variableId) {
            setViewModel((WhatsNewViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * The field is written outside the lock and the dirty bit inside it.
     */
    public void setHighlight(@Nullable FeatureHighlight Highlight) {
        this.highlight = Highlight;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setViewModel(@Nullable WhatsNewViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observables, no field change can arrive.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are snapshotted and cleared under the lock before any view is touched.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FeatureHighlight highlight = this.highlight;
        WhatsNewViewModel viewModel = this.viewModel;
        String title = null;
        String description = null;
        int iconResId = 0;
        int iconColor = 0;

        // 0x5 is the highlight bit or the full bit. A null highlight leaves both strings null,
        // which clears the texts.
        if ((dirtyFlags & 0x5L) != 0 && highlight != null) {
            title = highlight.getTitle();
            description = highlight.getDescription();
        }
        // The icon depends on both variables, so 0x7 covers all three bits. For example,
        // setHighlight alone gives 0x1, and 0x1 & 0x7 is nonzero, so the icon is refreshed.
        if ((dirtyFlags & 0x7L) != 0 && viewModel != null) {
            // Without a highlight the resource id stays 0 and is passed on as 0.
            if (highlight != null) {
                iconResId = viewModel.getIconResourceId(highlight);
            }
            iconColor = viewModel.getIconColor();
        }
        // A view-model change alone (0x2 & 0x5 is 0) leaves the texts unchanged.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.bodyText, description);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.setImageResourceIfSet(this.image, iconResId);
            BindingAdapters.setImageTint(this.image, iconColor);
        }
    }
}
