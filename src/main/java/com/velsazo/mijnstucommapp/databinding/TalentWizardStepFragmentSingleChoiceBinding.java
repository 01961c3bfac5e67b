/*
 * Keeps the single-choice step screen in step with its step and view model. Setters and LiveData
 * emissions OR bits into one dirty mask under the binding's lock. executeBindings takes and clears
 * that mask, recomputes only the values whose bits are set, and then writes them to the views. The
 * visible-answers and no-results LiveData are fetched only when the view model changes or on a
 * full rebind, and are kept for later emissions. The search watcher and the two header actions are
 * created once and look up the view model when they fire.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.talent.wizard.steptypes.single_choice.TalentWizardStepSingleChoiceViewModel;
import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.models.talent.Step;
import com.velsazo.mijnstucommapp.util.ResourceUtils;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijntio.R;

import java.util.List;

/**
 * Binds talent_wizard_step_fragment_single_choice: the step's place in the wizard
 * (getStepIndex of getStepCount), its question, the search field of a searchable step (filtering
 * through filterAnswers), the no-results text and the answers (observeVisibleAnswers). The
 * header's back icon runs refresh, its close icon onNavigateBack. Variables: 50 step, 58 view
 * model. Local fields: 0 visible answers, 1 no results. Dirty bits: 0x1 and 0x2 the local fields,
 * 0x4 step, 0x8 view model, 0x10 full rebind.
 */
public class TalentWizardStepFragmentSingleChoiceBinding extends TalentWizardStepSingleChoiceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final EditText mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final CustomHeader mboundView6;

    private final TextViewBindingAdapter.AfterTextChanged mSearchChange;
    private final Runnable mBackAction;
    private final Runnable mCloseAction;

    // Both observe... calls build a new LiveData, so they are taken once per view model.
    @Nullable
    private LiveData<List<Answer>> mVisibleAnswers;
    @Nullable
    private LiveData<Boolean> mNoResults;

    private long mDirtyFlags = -1L;

    public TalentWizardStepFragmentSingleChoiceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 view slots: root, position, question, search field, no-results text, answer list and
        // header.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private TalentWizardStepFragmentSingleChoiceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: slots 0 and 1, for the two watched LiveData.
        super(bindingComponent, root, 2
            , (RelativeLayout) bindings[0]
            , (RecyclerView) bindings[5]
            );
        this.rlTalentWizardStepSingleChoiceContainer.setTag(null);
        this.rvStepChoices.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (CustomHeader) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Passes every edited text to filterAnswers of the view model set at that moment. While no
        // view model is set, edits are ignored.
        mSearchChange = (Editable text) -> {
            TalentWizardStepSingleChoiceViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.filterAnswers(text);
            }
        };
        mBackAction = () -> {
            TalentWizardStepSingleChoiceViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.refresh();
            }
        };
        mCloseAction = () -> {
            TalentWizardStepSingleChoiceViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onNavigateBack();
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone is enough, because it is part of every mask in executeBindings.
                mDirtyFlags = 0x10L;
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
        // Returns false for ids other than 50 and 58, so the caller can tell this layout lacks
        // that variable.
        boolean variableSet = true;
        if (50 == variableId) {
            setStep((Step) variable);
        }
        else if (58 == variableId) {
            setViewModel((TalentWizardStepSingleChoiceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStep(@Nullable Step Step) {
        this.mStep = Step;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable TalentWizardStepSingleChoiceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Accepts only slots 0 and 1, and only fieldId 0, which marks a LiveData emission. Slot 1
        // maps to bit 1 << 1 = 0x2.
        if (localFieldId < 0 || localFieldId > 1 || fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the mask inside the lock keeps any bit set during this pass for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TalentWizardStepSingleChoiceViewModel viewModel = mViewModel;
        Step step = mStep;
        List<Answer> answers = null;
        boolean noResults = false;
        String question = null;
        boolean searchable = false;
        String position = null;

        // 0x18 covers a new view model (0x8) and a full rebind (0x10). Only then are the LiveData
        // fetched again.
        if ((dirtyFlags & 0x18L) != 0) {
                mVisibleAnswers = viewModel != null ? viewModel.observeVisibleAnswers() : null;
                mNoResults = viewModel != null ? viewModel.observeNoResults() : null;
        }
        // Example: after an emission of the answers LiveData the mask is 0x1. This block and the
        // setAnswers block run, and nothing else is recomputed.
        if ((dirtyFlags & 0x19L) != 0) {
                updateLiveDataRegistration(0, mVisibleAnswers);
                answers = mVisibleAnswers != null ? mVisibleAnswers.getValue() : null;
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                // A null LiveData unregisters slot 1, and safeUnbox then yields false, so the
                // no-results text is hidden.
                updateLiveDataRegistration(1, mNoResults);
                noResults = ViewDataBinding.safeUnbox(mNoResults != null ? mNoResults.getValue() : null);
        }
        // 0x14 means the step changed or a full rebind. A null step leaves question null and
        // searchable false, which clears the question text and hides the search field.
        if ((dirtyFlags & 0x14L) != 0 && step != null) {
                question = step.getQuestion();
                searchable = ViewDataBinding.safeUnbox(step.getSearchable());
        }
        // 0x1c covers step, view model and full rebind, since the text uses the view model's index
        // and count. Without both objects, the position text is cleared.
        if ((dirtyFlags & 0x1cL) != 0 && viewModel != null && step != null) {
                position = ResourceUtils.getFormattedString(R.string.talent_wizard_step_position,
                        String.valueOf(viewModel.getStepIndex()), String.valueOf(viewModel.getStepCount()));
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {
            // The watcher and header actions are set only on a full rebind. They read the view
            // model themselves, so a new view model needs no new listeners.
            TextViewBindingAdapter.setTextWatcher(this.mboundView3, null, null, mSearchChange, null);
            CustomHeader.setLeftIconClickRunnable2(this.mboundView6, mBackAction);
            CustomHeader.setLeftIconDescription(this.mboundView6, R.string.access_content_description_icon_back);
            CustomHeader.setRightIconClickRunnable2(this.mboundView6, mCloseAction);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            BindingAdapters.setAnswers(this.rvStepChoices, answers);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            BindingAdapters.setVisible(this.mboundView4, noResults);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, question);
            // The search field is hidden when the step is not searchable, and also when its flag
            // is null, because safeUnbox gives false.
            BindingAdapters.setVisible(this.mboundView3, searchable);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, position);
        }
    }
}
