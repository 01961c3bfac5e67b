/*
 * Shows one answer row of a single-choice step and sends its clicks to the view model. The two
 * setters store a value, OR in their dirty bit and request a rebind. executeBindings takes and
 * clears the bits under the lock, reads the title and selection from the answer, and pushes them
 * into the text, the check icon and the text colour. The click listener is attached once, on the
 * full rebind, and reads the current fields when clicked, so it follows later setters without
 * being attached again.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.talent.wizard.steptypes.single_choice.TalentWizardStepSingleChoiceViewModel;
import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijntio.R;

/**
 * Binds one answer of a single-choice wizard step: its title, marked with the check icon and the
 * selected colour when it is the chosen one. A click chooses it (onAnswerClicked). Variables: 23
 * answer, 58 view model. Dirty bits: 0x1 answer, 0x2 view model, 0x4 full rebind.
 */
public class TalentWizardListItemStepChoiceBinding extends TalentWizardSingleChoiceStepBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final ImageView mboundView2;

    /**
     * Built once in the constructor; a click with no view model or no answer does nothing.
     */
    private final View.OnClickListener mCallback;

    /**
     * -1L marks every bit dirty until the constructor's invalidateAll sets only the full-rebind
     * bit 0x4.
     */
    private long mDirtyFlags = -1L;

    public TalentWizardListItemStepChoiceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TalentWizardListItemStepChoiceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        mCallback = v -> {
            TalentWizardStepSingleChoiceViewModel viewModel = mViewModel;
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
        // Ids other than 23 and 58 return false, so the caller can tell the variable does not
        // belong to this layout.
        if (23 == variableId) {
            setAnswer((Answer) variable);
        }
        else if (58 == variableId) {
            setViewModel((TalentWizardStepSingleChoiceViewModel) variable);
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

    public void setViewModel(@Nullable TalentWizardStepSingleChoiceViewModel ViewModel) {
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
        // The bits are copied and cleared in one locked step, so a setter that runs during binding
        // sets a fresh bit and requests another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Answer answer = mAnswer;
        String title = null;
        boolean selected = false;

        // Mask 0x5 is answer or full rebind, because the row's look depends only on the answer.
        // With only setViewModel since the last pass, dirtyFlags is 0x2, both masks give 0 and no
        // view is touched.
        if ((dirtyFlags & 0x5L) != 0 && answer != null) {
                title = answer.getTitle();
                // A null answer leaves title null and selected false, which gives empty text, a
                // hidden check icon and the plain title colour.
                selected = answer.getSelected();
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, title);
            BindingAdapters.setVisible(this.mboundView2, selected);
            this.mboundView1.setTextColor(ViewDataBinding.getColorFromResource(this.mboundView1,
                    selected ? R.color.dropdown_dialog_selected_color : R.color.dropdown_dialog_title_text_color));
        }
    }
}
