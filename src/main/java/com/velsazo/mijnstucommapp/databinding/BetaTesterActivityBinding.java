/*
 * Connects the beta tester layout to a BetaTesterViewModel. setViewModel and invalidateAll mark
 * bits in mDirtyFlags and request a rebind. executeBindings later reads and clears those bits,
 * tints the image and attaches the join button's listener. A click on the button reaches
 * handleClick through the IndexedClickListener, which forwards it to the current view model. No
 * LiveData is observed, so the image changes only when the view model is set again or everything
 * is invalidated.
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

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.beta_tester.BetaTesterViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.views.CustomHeader;

/**
 * Binds beta_tester_activity: the image takes the icon colour and the button opens the beta test
 * page of the app in the store. Dirty bits: 0x1 view model, 0x2 full rebind.
 */
public class BetaTesterActivityBinding extends BetaTesterBinding implements IndexedClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;

    private final View.OnClickListener mCallbackJoin;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2, so the
     * first executeBindings does a full pass.
     */
    private long mDirtyFlags = -1L;

    public BetaTesterActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the root and five tagged child views into six slots, in the order
        // the private constructor reads them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private BetaTesterActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CustomHeader) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (Button) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to find each view.
        this.mboundView0.setTag(null);
        this.customHeader.setTag(null);
        this.image.setTag(null);
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        this.joinButton.setTag(null);
        setRootTag(root);
        // Index 1 comes back to handleClick, which ignores it because the button is the only click
        // source.
        mCallbackJoin = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning instead of OR-ing is enough, because bit 0x2 falls inside both masks
            // tested in executeBindings.
            mDirtyFlags = 0x2L;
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
        // 58 is the id of the viewModel variable; any other id is refused with false.
        if (58 == variableId) {
            setViewModel((BetaTesterViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable BetaTesterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void handleClick(int index, View view) {
        // The view model is read at click time, so a click before setViewModel, or after it is set
        // to null, does nothing.
        BetaTesterViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.openBetaTesterPage();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so bits marked during the pass trigger
            // a later rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BetaTesterViewModel viewModel = this.mViewModel;
        int iconColor = 0;
        // Example: after setViewModel the flags are 0x1, and 0x1 & 0x3 is nonzero, so the colour
        // is read and the tint below is redone while the listener is left alone. With no view
        // model the tint is applied with colour 0.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            iconColor = viewModel.getIconColor();
        }
        // Only a full rebind (0x2) attaches the listener; it never depends on the view model.
        if ((dirtyFlags & 0x2L) != 0) {
            this.joinButton.setOnClickListener(mCallbackJoin);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setImageTint(this.image, iconColor);
        }
    }
}
