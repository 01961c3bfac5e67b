/*
 * Keeps the multiple-choice step screen in step with its step and view model. Setters and LiveData
 * callbacks OR bits into one dirty mask under the binding's lock. executeBindings later takes and
 * clears that mask, reads only the sources whose bits are set, and then writes the results to the
 * views. The view model's three observe LiveData are fetched only when the view model changes or
 * on a full rebind, and are then kept for later emissions. The click and text callbacks are built
 * once in the constructor and read the view model when they fire, so they follow whichever view
 * model is set at that moment.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.velsazo.mijnstucommapp.controller.screens.talent.wizard.steptypes.multiple_choice.TalentWizardStepMultipleChoiceViewModel;
import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.models.talent.Step;
import com.velsazo.mijnstucommapp.util.ResourceUtils;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.DashDividerLine;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.mijntio.R;

import java.util.List;

/**
 * Binds talent_wizard_step_fragment_multiple_choice: the step's place in the wizard, its question,
 * the search field of a searchable step (filterAnswers), the select-all toggle (allSelected,
 * onToggleAllClicked), the no-results text and the answers (observeVisibleAnswers). Back runs
 * refresh; next (enabled by observeAnySelected) submits the selection (onAllAnswersSelected); the
 * header's close icon runs onNavigateBack. Variables: 50 step, 58 view model. Local fields: 0
 * visible answers, 1 no results, 2 any selected, 3 allSelected. Dirty bits: 0x1..0x8 the local
 * fields, 0x10 step, 0x20 view model, 0x40 full rebind.
 */
public class TalentWizardStepFragmentMultipleChoiceBinding extends TalentWizardStepMultipleChoiceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These views carry no binding expression but still get a field in the base class. The
        // numbers are their slots in the array built by mapBindings, after slots 0 to 9, which
        // hold bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nsvwth_talent_wizard_multiple_choice, 10);
        sViewsWithIds.put(R.id.ll_talent_wizard_multiple_choice, 11);
        sViewsWithIds.put(R.id.dash_talent_wizard_multiple_choice, 12);
        sViewsWithIds.put(R.id.rl_talent_wizard_multiple_choice_bottom_bar, 13);
    }

    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final CustomHeader mboundView9;

    private final TextViewBindingAdapter.AfterTextChanged mSearchChange;
    private final View.OnClickListener mToggleAllClick;
    private final View.OnClickListener mBackClick;
    private final View.OnClickListener mNextClick;
    private final Runnable mCloseAction;

    // The observe... calls build a new LiveData, so they are taken once per view model.
    @Nullable
    private LiveData<List<Answer>> mVisibleAnswers;
    @Nullable
    private LiveData<Boolean> mNoResults;
    @Nullable
    private LiveData<Boolean> mAnySelected;

    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces it with 0x40 alone,
     * which every mask in executeBindings includes, so the first pass still fills every view.
     */
    private long mDirtyFlags = -1L;

    public TalentWizardStepFragmentMultipleChoiceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the size of the view array: bound views in slots 0 to 9 and the id-only views in
        // slots 10 to 13.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private TalentWizardStepFragmentMultipleChoiceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of local fields watched through updateLiveDataRegistration. It matches
        // slots 0 to 3, which onFieldChange accepts.
        super(bindingComponent, root, 4
            , (Button) bindings[7]
            , (Button) bindings[8]
            , (EditText) bindings[3]
            , (DashDividerLine) bindings[12]
            , (LinearLayout) bindings[11]
            , (NestedScrollViewWithTransparentHeader) bindings[10]
            , (RelativeLayout) bindings[13]
            , (RelativeLayout) bindings[0]
            , (RecyclerView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.contentLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        this.searchInput.setTag(null);
        this.answerList.setTag(null);
        this.backButton.setTag(null);
        this.nextButton.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView9 = (CustomHeader) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // Each lambda reads mViewModel when it fires, not when it is built, so a later
        // setViewModel needs no new listener. While no view model is set, the event is dropped.
        mSearchChange = (Editable text) -> {
            TalentWizardStepMultipleChoiceViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.filterAnswers(text);
            }
        };
        mToggleAllClick = v -> {
            TalentWizardStepMultipleChoiceViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onToggleAllClicked();
            }
        };
        mBackClick = v -> {
            TalentWizardStepMultipleChoiceViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.refresh();
            }
        };
        mNextClick = v -> {
            TalentWizardStepMultipleChoiceViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onAllAnswersSelected();
            }
        };
        mCloseAction = () -> {
            TalentWizardStepMultipleChoiceViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onNavigateBack();
            }
        };
        // Schedules the first pass, so every view gets its values without any setter having been
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. The bits it replaces need no keeping, because 0x40 is
                // part of every mask in executeBindings.
                mDirtyFlags = 0x40L;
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
        // Ids other than 50 and 58 return false, so the caller learns that this layout has no such
        // variable. A value of the wrong type for 50 or 58 fails the cast with ClassCastException.
        boolean variableSet = true;
        if (50 == variableId) {
            setStep((Step) variable);
        }
        else if (58 == variableId) {
            setViewModel((TalentWizardStepMultipleChoiceViewModel) variable);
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
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of this binding that variable 50 changed. It then only requests a
        // pass, so several setters called in a row share one executeBindings.
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    public void setViewModel(@Nullable TalentWizardStepMultipleChoiceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slots 0 to 3 with fieldId 0, the id used when the watched LiveData itself emits,
        // mark work. The slot becomes its bit: for example, slot 2 (any selected) gives 1 << 2 =
        // 0x4. Returning true schedules a pass.
        if (localFieldId < 0 || localFieldId > 3 || fieldId != 0) {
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
            // The mask is taken and cleared under the lock. A change that arrives while the views
            // are being set therefore adds a fresh bit and gets its own pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TalentWizardStepMultipleChoiceViewModel viewModel = mViewModel;
        Step step = mStep;
        List<Answer> answers = null;
        boolean noResults = false;
        boolean anySelected = false;
        boolean allSelected = false;
        String question = null;
        boolean searchable = false;
        String position = null;

        // 0x60 means a new view model or a full rebind. Only then are new LiveData fetched, and
        // the local-field blocks below also run on these bits, so the new objects replace the old
        // registrations.
        if ((dirtyFlags & 0x60L) != 0) {
                mVisibleAnswers = viewModel != null ? viewModel.observeVisibleAnswers() : null;
                mNoResults = viewModel != null ? viewModel.observeNoResults() : null;
                mAnySelected = viewModel != null ? viewModel.observeAnySelected() : null;
        }
        if ((dirtyFlags & 0x61L) != 0) {
                // Registering under slot 0 replaces the LiveData watched there before. A null
                // drops the watch and leaves answers null.
                updateLiveDataRegistration(0, mVisibleAnswers);
                answers = mVisibleAnswers != null ? mVisibleAnswers.getValue() : null;
        }
        if ((dirtyFlags & 0x62L) != 0) {
                updateLiveDataRegistration(1, mNoResults);
                // safeUnbox turns a missing or null value into false, so the no-results text is
                // hidden until a true value arrives.
                noResults = ViewDataBinding.safeUnbox(mNoResults != null ? mNoResults.getValue() : null);
        }
        // Example: when only the any-selected LiveData emits, the mask is 0x4. Only the two 0x64
        // blocks run, so the next button's enabled state is the only view that changes.
        if ((dirtyFlags & 0x64L) != 0) {
                updateLiveDataRegistration(2, mAnySelected);
                anySelected = ViewDataBinding.safeUnbox(mAnySelected != null ? mAnySelected.getValue() : null);
        }
        if ((dirtyFlags & 0x68L) != 0) {
                // allSelected is read directly from the view model on each pass that reaches this
                // block, instead of being kept in a field.
                LiveData<Boolean> viewModelAllSelected = viewModel != null ? viewModel.allSelected : null;
                updateLiveDataRegistration(3, viewModelAllSelected);
                allSelected = ViewDataBinding.safeUnbox(viewModelAllSelected != null ? viewModelAllSelected.getValue() : null);
        }
        // 0x50 means the step changed or a full rebind. With no step, question stays null and
        // searchable stays false, so the title is emptied and the search field hidden.
        if ((dirtyFlags & 0x50L) != 0 && step != null) {
                question = step.getQuestion();
                searchable = ViewDataBinding.safeUnbox(step.getSearchable());
        }
        // Needs both the view model, for index and count, and the step; if either is missing, the
        // subtitle is set to null. Example: index 3 and count 7 pass the strings "3" and "7" to
        // the talent_wizard_step_position format.
        if ((dirtyFlags & 0x70L) != 0 && viewModel != null && step != null) {
                position = ResourceUtils.getFormattedString(R.string.talent_wizard_step_position,
                        String.valueOf(viewModel.getStepIndex()), String.valueOf(viewModel.getStepCount()));
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {
            // Listeners are attached only on a full rebind. They are fixed lambdas that look up
            // the view model themselves, so a new view model needs no reattachment.
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, mSearchChange, null);
            this.mboundView4.setOnClickListener(mToggleAllClick);
            this.backButton.setOnClickListener(mBackClick);
            this.nextButton.setOnClickListener(mNextClick);
            CustomHeader.setRightIconClickRunnable2(this.mboundView9, mCloseAction);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            BindingAdapters.setAnswers(this.answerList, answers);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            BindingAdapters.setVisible(this.mboundView5, noResults);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            this.nextButton.setEnabled(anySelected);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // The label names what the toggle would do next: deselect while all are selected,
            // otherwise select.
            BindingAdapters.setText(this.mboundView4, allSelected ? R.string.talent_wizard_deselect_all : R.string.talent_wizard_select_all);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, question);
            BindingAdapters.setVisible(this.searchInput, searchable);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, position);
        }
    }
}
