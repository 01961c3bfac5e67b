/*
 * Base for the interests step of the talent wizard. It holds four view references, a view model
 * and a step. Subclasses pass the views to the constructor and implement setViewModel and setStep.
 * Only the step can be read back, through getStep, which returns the last stored value and null
 * before any is set.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.controller.screens.talent.wizard.steptypes.interests.TalentWizardStepInterestsViewModel;
import com.velsazo.mijnstucommapp.models.talent.Step;

/**
 * Base for talent_wizard_step_fragment_interests: the interests still to choose from
 * (rvPossibleInterests, filtered by searchInput) and the chosen ones (rvSelectedAnswers).
 */
public abstract class FragmentTalentWizardStepInterestsBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout rlTalentWizardInterestsContainer;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final RecyclerView rvPossibleInterests;

    @NonNull
    public final RecyclerView rvSelectedAnswers;

    @Nullable
    protected TalentWizardStepInterestsViewModel mViewModel;

    /**
     * Returned by getStep; it stays null until a subclass's setStep stores a value.
     */
    @Nullable
    protected Step mStep;

    protected FragmentTalentWizardStepInterestsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout rlTalentWizardInterestsContainer, EditText searchInput, RecyclerView rvPossibleInterests,
            RecyclerView rvSelectedAnswers) {
        // The two RecyclerViews are adjacent parameters of the same type, so swapping them
        // compiles but exchanges the possible and selected lists.
        super(_bindingComponent, _root, _localFieldCount);
        this.rlTalentWizardInterestsContainer = rlTalentWizardInterestsContainer;
        this.searchInput = searchInput;
        this.rvPossibleInterests = rvPossibleInterests;
        this.rvSelectedAnswers = rvSelectedAnswers;
    }

    public abstract void setViewModel(@Nullable TalentWizardStepInterestsViewModel viewModel);

    public abstract void setStep(@Nullable Step step);

    /**
     * Returns the field as last written, with no copy.
     */
    @Nullable
    public Step getStep() {
        return mStep;
    }
}
