/*
 * Setters and the LiveData callback only store values and raise dirty bits. executeBindings later
 * reads and clears those bits under the object's lock and does all the view work. The LiveData
 * registered in slot 0 lets a loading change arrive while the state object stays the same;
 * onFieldChange turns that change into bit 0x8. Resource reads and animation starts happen only on
 * a full rebind. Texts and colours follow the state, while the enabled flag follows both the state
 * and the loading value.
 */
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
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.views.fullscreen_overlay.FullscreenOverlayState;
import com.velsazo.mijnstucommapp.views.fullscreen_overlay.FullscreenOverlayViewModel;
import com.velsazo.mijntio.R;

/**
 * Binds the fullscreen overlay: it starts the four image animations, shows the texts, image and
 * colours of the overlay state, disables the button while the state's loading LiveData is true,
 * and routes the button click to the view model. Dirty bits are 0x1 for overlay state, 0x2 for the
 * view model, 0x4 for a full rebind and 0x8 for the loading LiveData. The other overlay layouts
 * have the same views and use this binding through their subclasses.
 */
public  class FullscreenOverlayBinding2 extends FullscreenOverlayBinding implements IndexedClickListener.ClickHandler  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 6 to 9 come from these ids and slots 0 to 5 from binding tags, ten in all.
        sViewsWithIds.put(R.id.rl_graphics_area, 6);
        sViewsWithIds.put(R.id.iv_warning, 7);
        sViewsWithIds.put(R.id.tv_dialog_title, 8);
        sViewsWithIds.put(R.id.tv_dialog_description, 9);
    }
    private final View.OnClickListener mCallback37;
    /**
     * All bits are set until the constructor's invalidateAll.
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
        // The 1 reserves one observable slot, slot 0, which updateLiveDataRegistration later
        // points at the loading LiveData.
        super(bindingComponent, root, 1
                , (Button) bindings[5]
                , (ImageView) bindings[1]
                , (ImageView) bindings[3]
                , (ImageView) bindings[2]
                , (ImageView) bindings[4]
                , (ImageView) bindings[7]
                , (ConstraintLayout) bindings[0]
                , (FrameLayout) bindings[6]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
        );
        this.button.setTag(null);
        this.image.setTag(null);
        this.imageOne.setTag(null);
        this.imageTwo.setTag(null);
        this.imageThree.setTag(null);
        this.imageFour.setTag(null);
        this.overlayLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback37 = new IndexedClickListener(this, 1);
        // Runs last, so the first pass finds mCallback37 ready to attach.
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
                // This assigns rather than ORs, which loses nothing: every block in
                // executeBindings also checks 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 23 and 58 select the overlay state and the view model; other ids return false, and a
        // value of the wrong type fails its cast.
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
        // Stored in overlayItem. Bit 0x1 reruns the state block, which also moves the slot 0
        // registration to the new state's LiveData.
        this.overlayItem = OverlayState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setViewModel(@Nullable FullscreenOverlayViewModel ViewModel) {
        // Bit 0x2 is in none of the masks in executeBindings, so a new view model changes no view;
        // handleClick reads this field when tapped.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed slot; any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeOverlayItemActionButtonIsLoading((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0 holds the overlay state's actionButtonIsLoading. A change sets bit 0x8.
     */
    private boolean onChangeOverlayItemActionButtonIsLoading(LiveData<Boolean> actionButtonIsLoading, int fieldId) {
        // Only fieldId 0 counts; any other id returns false and sets no bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void handleClick(int position, View view) {
        // event binding
        FullscreenOverlayState overlayState = this.overlayItem;
        // viewModel != null
        FullscreenOverlayViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        // A tap does nothing until both the view model and the state are bound; then the state's
        // runnable goes to runOrFireAction.
        if (viewModelJavaLangObjectNull) {
            // overlayState != null
            boolean overlayItemJavaLangObjectNull = (overlayState) != (null);

            if (overlayItemJavaLangObjectNull) {

                    viewModel.runOrFireAction(overlayState.getActionButtonRunnable());
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the bits in one locked step, so a loading change during the pass keeps
        // its 0x8 for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Animation timings default to 0 and are read only on a full rebind.
        int androidIntegerFullscreenAnimationDurationGearRight = 0;
        int androidIntegerFullscreenAnimationOffsetGearRightGearViewGetContext = 0;
        int androidIntegerFullscreenAnimationOffsetGearLeftGearViewGetContext = 0;
        FullscreenOverlayState overlayState = this.overlayItem;
        String overlayStateTitleRes = null;
        int overlayStateTitleResId = 0;
        String overlayStateDescriptionRes = null;
        int overlayStateDescriptionResId = 0;
        int overlayStateDrawableResId = 0;
        int overlayStateActionButtonTextResId = 0;
        int overlayStateBackgroundColor = 0;
        int overlayStateTextColor = 0;
        boolean actionButtonIsLoading = false;

        // 0xd = state (0x1) | full rebind (0x4) | loading (0x8).
        if ((dirtyFlags & 0xdL) != 0) {
            LiveData<Boolean> overlayStateActionButtonIsLoading = null;
            if (overlayState != null) {
                overlayStateActionButtonIsLoading = overlayState.getActionButtonIsLoading();
            }
            // Points slot 0 at the current state's LiveData; a state without one unregisters it.
            updateLiveDataRegistration(0, overlayStateActionButtonIsLoading);
            // getValue is null before the LiveData holds a value, and safeUnbox turns that into
            // false, so the button starts enabled; with no state at all the same holds.
            actionButtonIsLoading = ViewDataBinding.safeUnbox(overlayStateActionButtonIsLoading != null ? overlayStateActionButtonIsLoading.getValue() : null);

            // State fields are read only for bits 0x1 and 0x4. A loading-only change (0x8) skips
            // them and touches just the button below.
            if ((dirtyFlags & 0x5L) != 0 && overlayState != null) {
                overlayStateTitleRes = overlayState.getTitleRes();
                overlayStateTitleResId = overlayState.getTitleResId();
                overlayStateDescriptionRes = overlayState.getDescriptionRes();
                overlayStateDescriptionResId = overlayState.getDescriptionResId();
                overlayStateDrawableResId = overlayState.getDrawableResId();
                overlayStateActionButtonTextResId = overlayState.getActionButtonTextResId();
                overlayStateBackgroundColor = overlayState.getBackgroundColor();
                overlayStateTextColor = overlayState.getTextColor();
            }
        }

        if ((dirtyFlags & 0x4L) != 0) {
            // Reads the left offset and the right duration and offset that the two rotating images
            // are started with.
            Resources resources = getRoot().getContext().getResources();
            if (resources != null) {
                androidIntegerFullscreenAnimationDurationGearRight = resources.getInteger(R.integer.fullscreen_animation_duration_gear_right);
                androidIntegerFullscreenAnimationOffsetGearLeftGearViewGetContext = resources.getInteger(R.integer.fullscreen_animation_offset_gear_left);
                androidIntegerFullscreenAnimationOffsetGearRightGearViewGetContext = resources.getInteger(R.integer.fullscreen_animation_offset_gear_right);
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.button.setOnClickListener(mCallback37);
            // imageOne gets 0 and the left offset, imageTwo the right duration and offset, and
            // imageThree and imageFour 0 and 0. These start once per full rebind, not on state
            // changes.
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
        // 0x5 = state | full rebind. Values the state leaves unset (null, 0) keep what the layout
        // shows.
        if ((dirtyFlags & 0x5L) != 0 && overlayState != null) {
            // The literal string takes precedence over the resource id; the id is used only when
            // the string is null. The description below follows the same rule.
            if (overlayStateTitleRes != null) {
                this.titleView.setText(overlayStateTitleRes);
            } else {
                BindingAdapters.setText(this.titleView, overlayStateTitleResId);
            }
            if (overlayStateDescriptionRes != null) {
                this.messageView.setText(overlayStateDescriptionRes);
            } else {
                BindingAdapters.setText(this.messageView, overlayStateDescriptionResId);
            }
            BindingAdapters.setText(this.button, overlayStateActionButtonTextResId);
            BindingAdapters.setImageResourceIfSet(this.image, overlayStateDrawableResId);
            if (overlayStateBackgroundColor != 0) {
                this.overlayLayout.setBackgroundColor(overlayStateBackgroundColor);
            }
            if (overlayStateTextColor != 0) {
                this.titleView.setTextColor(overlayStateTextColor);
                this.messageView.setTextColor(overlayStateTextColor);
            }
        }
        // The button takes no second tap while the action is loading.
        if ((dirtyFlags & 0xdL) != 0) {
            // A state change also recomputes this, so a new state whose LiveData already holds
            // true starts with the button disabled.
            this.button.setEnabled(!actionButtonIsLoading);
        }
    }

}
