/*
 * Binds the interests step screen to its view model and step, and forwards the search text, the
 * Next click and the header icons back to the view model. Setters and observed LiveData only set
 * dirty bits. executeBindings copies and clears them under the lock and works in two phases. First
 * it fetches values: new LiveData on a view model change, then the current value of each observed
 * LiveData, the question and the position text. Then it writes to views only for the bits that
 * changed. Three LiveData are watched through local field ids 0 to 2, and each is registered again
 * whenever it may have been replaced.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.talent.wizard.steptypes.interests.TalentWizardStepInterestsViewModel;
import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.models.talent.Step;
import com.velsazo.mijnstucommapp.util.ResourceUtils;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijntio.R;

import java.util.List;

/**
 * Binds talent_wizard_step_fragment_interests: the step's place in the wizard (getCurrentStep of
 * getStepProgress), its question, the search field (setSearchQuery), the text shown when no
 * interest is left to choose (hasNoRemainingAnswers) and the interests still to choose
 * (getSelectableAnswers). Next (enabled once an interest is chosen) runs saveAnswers; the header's
 * back icon runs refresh, its close icon onCancel. The chosen interests are listed by the screen.
 * Variables: 50 step, 58 view model. Local fields: 0 selectable answers, 1 none remaining, 2
 * selectedAnswers. Dirty bits: 0x1..0x4 the local fields, 0x8 step, 0x10 view model, 0x20 full
 * rebind.
 */
public class TalentWizardStepFragmentInterestsBinding extends FragmentTalentWizardStepInterestsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final Button mboundView7;
    @NonNull
    private final CustomHeader mboundView8;

    /**
     * The four actions are built once and read mViewModel when they fire, so swapping the view
     * model needs no new listeners; with no view model each does nothing.
     */
    private final TextViewBindingAdapter.AfterTextChanged mSearchChange;
    private final View.OnClickListener mNextClick;
    private final Runnable mBackAction;
    private final Runnable mCloseAction;

    // Both getters build a new LiveData per call, so they are taken once per view model.
    @Nullable
    private LiveData<List<Answer>> mSelectableAnswers;
    @Nullable
    private LiveData<Boolean> mNoRemaining;

    /**
     * -1L keeps hasPendingBindings true until the constructor's invalidateAll sets only 0x20.
     */
    private long mDirtyFlags = -1L;

    public TalentWizardStepFragmentInterestsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private TalentWizardStepFragmentInterestsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 as the count of observed local fields, plus the views the parent class keeps:
        // the container (0), search field (4), possible interests (6) and selected answers (3).
        super(bindingComponent, root, 3
            , (RelativeLayout) bindings[0]
            , (EditText) bindings[4]
            , (RecyclerView) bindings[6]
            , (RecyclerView) bindings[3]
            );
        this.rlTalentWizardInterestsContainer.setTag(null);
        this.searchInput.setTag(null);
        this.rvPossibleInterests.setTag(null);
        this.rvSelectedAnswers.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (Button) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (CustomHeader) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        mSearchChange = (Editable text) -> {
            TalentWizardStepInterestsViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setSearchQuery(text);
            }
        };
        mNextClick = v -> {
            TalentWizardStepInterestsViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.saveAnswers();
            }
        };
        mBackAction = () -> {
            TalentWizardStepInterestsViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.refresh();
            }
        };
        mCloseAction = () -> {
            TalentWizardStepInterestsViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onCancel();
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
        if (50 == variableId) {
            setStep((Step) variable);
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
    public void setStep(@Nullable Step Step) {
        this.mStep = Step;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable TalentWizardStepInterestsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only ids 0 to 2 with fieldId 0 count; anything else returns false and marks nothing. For
        // example, a new value in hasNoRemainingAnswers' LiveData (id 1) sets bit 0x2, and the
        // next pass redraws only the no-remaining text.
        if (localFieldId < 0 || localFieldId > 2 || fieldId != 0) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TalentWizardStepInterestsViewModel viewModel = mViewModel;
        Step step = mStep;
        List<Answer> selectable = null;
        boolean noRemaining = false;
        boolean hasSelection = false;
        String question = null;
        String position = null;

        // Mask 0x30 means a new view model or a full rebind, which fetches new LiveData; with no
        // view model both become null. This must run before the registrations below, which then
        // move observation to the new objects.
        if ((dirtyFlags & 0x30L) != 0) {
                mSelectableAnswers = viewModel != null ? viewModel.getSelectableAnswers() : null;
                mNoRemaining = viewModel != null ? viewModel.hasNoRemainingAnswers() : null;
        }
        if ((dirtyFlags & 0x31L) != 0) {
                // Registration under id 0 means a later value change arrives through onFieldChange
                // as bit 0x1.
                updateLiveDataRegistration(0, mSelectableAnswers);
                selectable = mSelectableAnswers != null ? mSelectableAnswers.getValue() : null;
        }
        if ((dirtyFlags & 0x32L) != 0) {
                updateLiveDataRegistration(1, mNoRemaining);
                // safeUnbox turns a missing value into false, so the no-remaining text stays
                // hidden until the LiveData holds true.
                noRemaining = ViewDataBinding.safeUnbox(mNoRemaining != null ? mNoRemaining.getValue() : null);
        }
        if ((dirtyFlags & 0x34L) != 0) {
                // selectedAnswers is read as a field, not through a getter, and watched as id 2.
                // Next is enabled only for a non-empty list: null or [] disables it, and one
                // chosen interest enables it.
                MutableLiveData<List<Answer>> viewModelSelectedAnswers = viewModel != null ? viewModel.selectedAnswers : null;
                updateLiveDataRegistration(2, viewModelSelectedAnswers);
                List<Answer> selected = viewModelSelectedAnswers != null ? viewModelSelectedAnswers.getValue() : null;
                hasSelection = selected != null && !selected.isEmpty();
        }
        // Mask 0x28 is step or full rebind; a null step leaves the question text empty.
        if ((dirtyFlags & 0x28L) != 0 && step != null) {
                question = step.getQuestion();
        }
        // Needs both the step and the view model; otherwise position stays null and the position
        // text is cleared. The step numbers are read only on a pass with bit 0x8, 0x10 or 0x20,
        // since nothing observes them.
        if ((dirtyFlags & 0x38L) != 0 && viewModel != null && step != null) {
                // For example, getCurrentStep 2 and getStepProgress 5 pass "2" and "5" as the two
                // format arguments.
                position = ResourceUtils.getFormattedString(R.string.talent_wizard_step_position,
                        String.valueOf(viewModel.getCurrentStep()), String.valueOf(viewModel.getStepProgress()));
        }
        // batch finished
        if ((dirtyFlags & 0x20L) != 0) {
            // Only the after-text-changed callback is set, and the other watcher slots are null;
            // each edit hands the Editable to setSearchQuery.
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, mSearchChange, null);
            this.mboundView7.setOnClickListener(mNextClick);
            CustomHeader.setLeftIconClickRunnable2(this.mboundView8, mBackAction);
            CustomHeader.setLeftIconDescription(this.mboundView8, R.string.access_content_description_icon_back);
            CustomHeader.setRightIconClickRunnable2(this.mboundView8, mCloseAction);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Runs on a new view model, a full rebind or a new selectable list (bit 0x1); a null
            // list is passed on as is.
            BindingAdapters.setAnswers(this.rvPossibleInterests, selectable);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            BindingAdapters.setVisible(this.mboundView5, noRemaining);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // Bit 0x4 alone, from selectedAnswers, redraws only this button.
            this.mboundView7.setEnabled(hasSelection);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, question);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, position);
        }
    }
}
