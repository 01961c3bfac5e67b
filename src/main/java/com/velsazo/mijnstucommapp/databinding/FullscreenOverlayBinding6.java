/*
 * Holds an overlay state and a view model for a layout of a ConstraintLayout root and one
 * FrameLayout, but writes neither value to any view. Each setter stores its value, sets a dirty
 * bit, notifies the property id and requests a rebind. executeBindings then only resets the flags,
 * so the two variables are simply held by the binding for other code to read.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.views.fullscreen_overlay.FullscreenOverlayState;
import com.velsazo.mijnstucommapp.views.fullscreen_overlay.FullscreenOverlayViewModel;
import com.velsazo.mijntio.R;

/**
 * Binds no view: the overlay layout is inflated into the frame by its own binding. Both variables
 * are kept, and executeBindings only clears the flags. Only the root and the overlay frame are
 * looked up.
 */
public class FullscreenOverlayBinding6 extends FrameBinding {


    /**
     * Bit 1 marks the dialog listener, 2 the view model and 4 a full rebind. The value stays -1
     * only until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The overlay frame is found by its resource id and lands at index 1 of the bindings
        // array.
        sViewsWithIds.put(R.id.fl_overlay_dialog_fragment, 1);
    }


    /**
     * Kept only so its tag can be cleared in the constructor; no binding step reads it afterwards.
     */
    private final ConstraintLayout rootLayout;

    private FullscreenOverlayState mDialogListener;

    private FullscreenOverlayViewModel mViewModel;


    public FullscreenOverlayBinding6(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two views are mapped: the root at index 0 and the frame at index 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observable fields are registered (see the constructor), so no change is ever
        // reported here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 23 is the overlay state and 58 the view model.
        boolean variableSet = true;
        if (23 == variableId) {
            setDialogListener((FullscreenOverlayState) variable);
        } else if (58 == variableId) {
            setViewModel((FullscreenOverlayViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the state under bit 1. The rebind it requests changes no view, because
     * executeBindings only clears flags.
     */
    public void setDialogListener(FullscreenOverlayState DialogListener) {
        this.mDialogListener = DialogListener;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setViewModel(FullscreenOverlayViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags makes hasPendingBindings() return false after the first pass
        // following invalidateAll().
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private FullscreenOverlayBinding6(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields are passed, and the frame at index 1 goes to the base
        // class.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Sets bit 4 and schedules the first pass, which only clears the flags.
        invalidateAll();
    }
}
