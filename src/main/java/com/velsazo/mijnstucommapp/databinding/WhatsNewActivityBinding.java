/*
 * Binds the what's-new screen to WhatsNewViewModel. The view model's feature-highlight LiveData is
 * observed in local slot 0, and its list goes to WhatsNewActivity.populateFeatureList. The view
 * model's icon colour tints the image, and the continue button finishes the tour. The view-model
 * setter and LiveData changes set dirty bits, and executeBindings writes only what those bits
 * cover. The click listener is attached only on the full pass that the constructor schedules.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.whats_new.WhatsNewActivity;
import com.velsazo.mijnstucommapp.controller.screens.whats_new.WhatsNewViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.models.whats_new.FeatureHighlight;

import java.util.List;

/**
 * Binds whats_new_activity: the list shows the view model's feature highlights, the image takes
 * the icon colour, and the continue button ends the tour. Dirty bits: 0x1 featureHighlights, 0x2
 * view model, 0x4 full rebind.
 */
public class WhatsNewActivityBinding extends WhatsNewBinding implements IndexedClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;

    private final View.OnClickListener mCallbackContinue;

    private long mDirtyFlags = -1L;

    public WhatsNewActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, the image at 1, the title at 2, the list at 3 and the button
        // at 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private WhatsNewActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, watches the feature-highlight LiveData.
        super(bindingComponent, root, 1
            , (Button) bindings[4]
            , (ImageView) bindings[1]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.continueButton.setTag(null);
        this.image.setTag(null);
        this.recyclerView.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // The single callback id 1; handleClick ignores the id because only one button clicks.
        mCallbackContinue = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning replaces the initial all-bits value, leaving only the full-rebind bit.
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
        // Only id 58, the view model, is accepted. Anything else returns false.
        if (58 == variableId) {
            setViewModel((WhatsNewViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable WhatsNewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, field id 0 is a change of the highlight list's value. Returning true schedules a
        // rebind with bit 0x1.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void handleClick(int index, View view) {
        // The view model is read at click time, and without one the button does nothing.
        WhatsNewViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.finishFeatureTour();
        }
    }

    @Override
    protected void executeBindings() {
        // Bits are taken and cleared under the lock, so setters running during the pass mark the
        // next one.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WhatsNewViewModel viewModel = this.mViewModel;
        List<FeatureHighlight> featureHighlights = null;
        int iconColor = 0;

        if ((dirtyFlags & 0x7L) != 0) {
            // The LiveData is fetched again on every pass with any bit set, including a pass
            // caused only by its own change.
            LiveData<List<FeatureHighlight>> viewModelFeatureHighlights = viewModel != null ? viewModel.getFeatureHighlights() : null;
            // A null LiveData, when there is no view model, ends observation of slot 0.
            updateLiveDataRegistration(0, viewModelFeatureHighlights);
            featureHighlights = viewModelFeatureHighlights != null ? viewModelFeatureHighlights.getValue() : null;
        }
        // The colour is read only for a new view model or a full pass, and it stays 0 without a
        // view model.
        if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
            iconColor = viewModel.getIconColor();
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.continueButton.setOnClickListener(mCallbackContinue);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A list change alone sets 0x1, and 0x1 & 0x6 is 0, so the tint is not reapplied.
            BindingAdapters.setImageTint(this.image, iconColor);
        }
        // The list keeps its items until the view model holds a list.
        if ((dirtyFlags & 0x7L) != 0 && featureHighlights != null) {
            WhatsNewActivity.populateFeatureList(this.recyclerView, featureHighlights);
        }
    }
}
