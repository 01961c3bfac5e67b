package com.velsazo.mijnstucommapp.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.views.fullscreen_overlay.FullscreenOverlayState;
import com.velsazo.mijnstucommapp.views.fullscreen_overlay.FullscreenOverlayViewModel;
import com.velsazo.mijntio.R;

/**
 * Binds the fullscreen overlay: it starts the four image animations and routes the button click to
 * the view model. Dirty bits are 0x1 for overlay state, 0x2 for the view model and 0x4 for a full
 * rebind.
 */
public  class FullscreenOverlayBinding2 extends FullscreenOverlayBinding implements IndexedClickListener.ClickHandler  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 6 to 9 are found by view id and slots 0 to 5 by layout binding tag, giving 10
        // slots in all.
        sViewsWithIds.put(R.id.rl_graphics_area, 6);
        sViewsWithIds.put(R.id.iv_warning, 7);
        sViewsWithIds.put(R.id.tv_dialog_title, 8);
        sViewsWithIds.put(R.id.tv_dialog_description, 9);
    }
    private final View.OnClickListener mCallback37;
    /**
     * Starting at -1 makes hasPendingBindings true until the first binding runs.
     */
    private long mDirtyFlags = -1L;

    public FullscreenOverlayBinding2(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root
    ) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        10,
                        sIncludes,
                        sViewsWithIds
                )
        );
    }

    private FullscreenOverlayBinding2(
            DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindings
    ) {
        super(bindingComponent, root, 0
                , (Button) bindings[5]
                , (ImageView) bindings[1]
                , (ImageView) bindings[3]
                , (ImageView) bindings[2]
                , (ImageView) bindings[4]
                , (ImageView) bindings[7]
                , (ConstraintLayout) bindings[0]
                , (FrameLayout) bindings[6]
                , (TextView) bindings[9]
                , (TextView) bindings[8]
        );
        this.button.setTag(null);
        this.imageOne.setTag(null);
        this.imageTwo.setTag(null);
        this.imageThree.setTag(null);
        this.imageFour.setTag(null);
        this.overlayLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback37 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Every block in executeBindings checks only 0x4, so
                // setting the state or view model on its own changes no view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (23 == variableId) {
            setOverlayState((FullscreenOverlayState) variable);
        }
        else if (58 == variableId) {
            setViewModel((FullscreenOverlayViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setOverlayState(@Nullable FullscreenOverlayState OverlayState) {
        this.overlayItem = OverlayState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setViewModel(@Nullable FullscreenOverlayViewModel ViewModel) {
        this.viewModel = ViewModel;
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

    /**
     * Only one listener exists (index 1), so the position is not checked.
     */
    @Override
    public final void handleClick(int position, View view) {
        // event binding
        FullscreenOverlayState overlayState = this.overlayItem;
        // viewModel != null
        FullscreenOverlayViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // overlayState != null
            boolean overlayItemJavaLangObjectNull = (overlayState) != (null);

            if (overlayItemJavaLangObjectNull) {

                    // Runs only when both the view model and the overlay state are set. The
                    // runnable is read from the state at click time.
                    viewModel.runOrFireAction(overlayState.getActionButtonRunnable());
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidIntegerFullscreenAnimationDurationGearRight = 0;
        int androidIntegerFullscreenAnimationOffsetGearRightGearViewGetContext = 0;
        int androidIntegerFullscreenAnimationOffsetGearLeftGearViewGetContext = 0;

        if ((dirtyFlags & 0x4L) != 0) {
            // The three integers stay 0 if no Resources are returned.
            Resources resources = getRoot().getContext().getResources();
            if (resources != null) {
                androidIntegerFullscreenAnimationDurationGearRight = resources.getInteger(R.integer.fullscreen_animation_duration_gear_right);
                androidIntegerFullscreenAnimationOffsetGearLeftGearViewGetContext = resources.getInteger(R.integer.fullscreen_animation_offset_gear_left);
                androidIntegerFullscreenAnimationOffsetGearRightGearViewGetContext = resources.getInteger(R.integer.fullscreen_animation_offset_gear_right);
            }
        }
        // Animations start only on a full pass, meaning the first binding or a later
        // invalidateAll. Changing the state or view model does not start them.
        if ((dirtyFlags & 0x4L) != 0) {

            this.button.setOnClickListener(mCallback37);
            BindingAdapters.animate(this.imageOne, R.anim.rotate,
                    0,
                    androidIntegerFullscreenAnimationOffsetGearLeftGearViewGetContext);
            BindingAdapters.animate(this.imageTwo, R.anim.rotate,
                    androidIntegerFullscreenAnimationDurationGearRight,
                    androidIntegerFullscreenAnimationOffsetGearRightGearViewGetContext);
            BindingAdapters.animate(this.imageThree, R.anim.pulse,
                    0,
                    0);
            BindingAdapters.animate(this.imageFour, R.anim.pulse,
                    0,
                    0);
        }
    }

}
