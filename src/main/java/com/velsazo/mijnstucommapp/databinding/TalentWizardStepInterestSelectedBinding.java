/*
 * Keeps a single TextView in step with one chosen interest and turns a click on it into a removal.
 * Each setter stores its variable, marks its dirty bit and asks for a rebind. executeBindings
 * later takes and clears the bits under the lock and updates only what those bits touch. The click
 * listener is attached on full rebinds only and reads the current answer and view model at click
 * time, so later setter calls need no new listener.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.controller.screens.talent.wizard.steptypes.interests.TalentWizardStepInterestsViewModel;
import com.velsazo.mijnstucommapp.models.talent.Answer;

/**
 * Binds one chosen interest of the interests step: a chip with the interest's title; a click
 * removes it again (removeAnswer). Variables: 23 answer, 58 view model. Dirty bits: 0x1 answer,
 * 0x2 view model, 0x4 full rebind.
 */
public class TalentWizardStepInterestSelectedBinding extends TalentWizardStepInterestItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final TextView mboundView0;

    private final View.OnClickListener mCallback;

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to the
     * full-rebind bit 0x4.
     */
    private long mDirtyFlags = -1L;

    public TalentWizardStepInterestSelectedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One binding: the root TextView at index 0, found by its layout tag since no ids are
        // mapped.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private TalentWizardStepInterestSelectedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        mCallback = v -> {
            TalentWizardStepInterestsViewModel viewModel = mViewModel;
            Answer answer = mAnswer;
            // Clicks before both variables are set are ignored rather than failing.
            if (viewModel != null && answer != null) {
                viewModel.removeAnswer(answer);
            }
        };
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (23 == variableId) {
            setAnswer((Answer) variable);
        }
        else if (58 == variableId) {
            setViewModel((TalentWizardStepInterestsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAnswer(@Nullable Answer Answer) {
        this.mAnswer = Answer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable TalentWizardStepInterestsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so edits inside an Answer show only after setAnswer or
        // invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a setter that runs during this pass sets its bit for
            // the next pass instead of losing it.
            mDirtyFlags = 0;
        }
        Answer answer = mAnswer;
        String title = null;

        // 0x5 covers an answer change or a full rebind; a view-model change alone (0x2 & 0x5 = 0)
        // leaves the text untouched because the text does not depend on it.
        if ((dirtyFlags & 0x5L) != 0 && answer != null) {
                title = answer.getTitle();
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // A null answer gives a null title, which empties the chip's text.
            TextViewBindingAdapter.setText(this.mboundView0, title);
        }
    }
}
