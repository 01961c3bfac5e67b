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
 * Binds no data: both setters store nothing and s() only clears the flags. Only the root and the
 * overlay frame are looked up.
 */
public class FullscreenOverlayBinding6 extends FrameBinding {


    private long mDirtyFlags = -1L;

    private static final ViewDataBinding.g_2 sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.fl_overlay_dialog_fragment, 1);
    }


    private final ConstraintLayout rootLayout;


    public FullscreenOverlayBinding6(androidx.databinding.e_2 bindingComponent, View root) {
        // 2 slots: the root at index 0, and at index 1 the frame mapped from
        // fl_overlay_dialog_fragment.
        this(bindingComponent, root, ViewDataBinding.I(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean D() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }


    @Override
    public void F() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        N();
    }

    @Override
    protected boolean J(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean V(int variableId, Object variable) {
        // Ids 23 and 58 return true, but the values are not kept.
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

    public void setDialogListener(FullscreenOverlayState DialogListener) {
    }

    public void setViewModel(FullscreenOverlayViewModel viewModel) {
    }

    @Override
    protected void s() {
        // Clearing the flags makes D() return false after the first pass following F().
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private FullscreenOverlayBinding6(androidx.databinding.e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        U(root);
        F();
    }
}
