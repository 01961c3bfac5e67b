/*
 * Shows one answer of a multiple-choice step as a check box and sends its clicks to the view
 * model. The setters store the answer or view model, OR in a dirty bit and request a rebind.
 * executeBindings takes and clears the bits under the lock and sets the box's text and checked
 * state from the answer; on the full rebind only, it also attaches the click listener. The check
 * box is the layout root, so it is the only mapped view.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.controller.screens.talent.wizard.steptypes.multiple_choice.TalentWizardStepMultipleChoiceViewModel;
import com.velsazo.mijnstucommapp.models.talent.Answer;

/**
 * Binds one answer of a multiple-choice wizard step: a check box with the answer's title, checked
 * while the answer is selected. A click toggles it (onAnswerClicked). Variables: 23 answer, 58
 * view model. Dirty bits: 0x1 answer, 0x2 view model, 0x4 full rebind.
 */
public class TalentWizardListItemStepMultipleChoiceBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Public, and it is the root view itself, bindings[0].
     */
    @NonNull
    public final CheckBox checkBox;

    @Nullable
    protected Answer mAnswer;
    @Nullable
    protected TalentWizardStepMultipleChoiceViewModel mViewModel;

    private final View.OnClickListener mCallback;

    private long mDirtyFlags = -1L;

    public TalentWizardListItemStepMultipleChoiceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private TalentWizardListItemStepMultipleChoiceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.checkBox = (CheckBox) bindings[0];
        this.checkBox.setTag(null);
        setRootTag(root);
        // Reads mViewModel and mAnswer at click time; with either null the click is ignored.
        mCallback = v -> {
            TalentWizardStepMultipleChoiceViewModel viewModel = mViewModel;
            Answer answer = mAnswer;
            if (viewModel != null && answer != null) {
                viewModel.onAnswerClicked(answer);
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
            setViewModel((TalentWizardStepMultipleChoiceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAnswer(@Nullable Answer Answer) {
        this.mAnswer = Answer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setViewModel(@Nullable TalentWizardStepMultipleChoiceViewModel ViewModel) {
        this.mViewModel = ViewModel;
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so a setter racing with binding is kept for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Answer answer = mAnswer;
        String title = null;
        boolean selected = false;

        // Mask 0x5 is answer or full rebind: a new view model alone does not redraw the box, since
        // its text and state come only from the answer.
        if ((dirtyFlags & 0x5L) != 0 && answer != null) {
                title = answer.getTitle();
                selected = answer.getSelected();
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            this.checkBox.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // A null answer clears the text and unchecks the box.
            TextViewBindingAdapter.setText(this.checkBox, title);
            // A check box toggles its own state when clicked. This line puts it back in step with
            // answer.getSelected() only on a pass with bit 0x1 or 0x4, so until setAnswer or
            // invalidateAll runs, the box keeps its own toggled state.
            this.checkBox.setChecked(selected);
        }
    }
}
