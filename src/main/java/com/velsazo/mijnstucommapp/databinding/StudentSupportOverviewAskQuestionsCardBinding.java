/*
 * Binds the ask-a-question card's single button to a StudentSupportOverviewViewModel. The view
 * model's isConnected LiveData is observed in slot 0, so each connection change updates only the
 * enabled state. The tint is recomputed only when the view model itself changes or everything
 * rebinds. Clicks go through one listener that looks up the current view model at click time.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.velsazo.mijnstucommapp.controller.screens.student_support.overview.StudentSupportOverviewViewModel;

/**
 * Binds student_support_overview_ask_questions_card: the button that opens the report form, in
 * the add-ticket colour of the config, enabled while the device is online (isConnected holds the
 * connection state). Local field: 0 isConnected. Dirty bits: 0x1 isConnected, 0x2 view model, 0x4 full
 * rebind.
 */
public class StudentSupportOverviewAskQuestionsCardBinding extends StudentSupportQuestionsCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are bound by id only; both views come from the layout's own tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final MaterialButton mboundView1;

    private final View.OnClickListener mCallback;

    private long mDirtyFlags = -1L;

    public StudentSupportOverviewAskQuestionsCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 covers the card at index 0 and the button at index 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private StudentSupportOverviewAskQuestionsCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 reserves the single observer slot, used for isConnected.
        super(bindingComponent, root, 1);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (MaterialButton) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The view model is read on each click, so a click before setViewModel, or after it is set
        // to null, does nothing.
        mCallback = v -> {
            StudentSupportOverviewViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onAddTicketClick();
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 is enough, because all three masks tested in executeBindings
                // include it.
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
        if (58 == variableId) {
            setViewModel((StudentSupportOverviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable StudentSupportOverviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot registered, so only its whole-value change (field id 0) marks a
        // bit.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StudentSupportOverviewViewModel viewModel = mViewModel;
        boolean online = false;
        int addTicketColor = 0;

        // The LiveData is fetched and re-registered whenever any bit is dirty. With a null view
        // model the slot gets null.
        if ((dirtyFlags & 0x7L) != 0) {
                LiveData<Boolean> viewModelIsConnected = viewModel != null ? viewModel.isConnected : null;
                updateLiveDataRegistration(0, viewModelIsConnected);
                // safeUnbox turns a missing value into false, so the button stays disabled until
                // isConnected holds true.
                online = ViewDataBinding.safeUnbox(viewModelIsConnected != null ? viewModelIsConnected.getValue() : null);
        }
        // Example: a change to isConnected gives bit 0x1, which is outside 0x6. The colour is not
        // fetched again and the tint is left alone.
        if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                addTicketColor = viewModel.getAddTicketColor();
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A colour of 0, as when there is no view model, gives a transparent tint.
            this.mboundView1.setBackgroundTintList(ColorStateList.valueOf(addTicketColor));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView1.setEnabled(online);
        }
    }
}
