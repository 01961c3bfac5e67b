/*
 * Declares the binding for a single-choice wizard question. It exposes the container and the
 * answer list to the screen code and holds the view model and step that a concrete subclass
 * receives through the abstract setters.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.controller.screens.talent.wizard.steptypes.single_choice.TalentWizardStepSingleChoiceViewModel;
import com.velsazo.mijnstucommapp.models.talent.Step;

/**
 * Base for talent_wizard_step_fragment_single_choice: a wizard question whose answers are listed
 * in rvStepChoices, one of which is picked.
 */
public abstract class TalentWizardStepSingleChoiceBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout rlTalentWizardStepSingleChoiceContainer;

    @NonNull
    public final RecyclerView rvStepChoices;

    /**
     * Neither field is set in this class; they stay null until a subclass assigns them.
     */
    @Nullable
    protected TalentWizardStepSingleChoiceViewModel mViewModel;

    @Nullable
    protected Step mStep;

    protected TalentWizardStepSingleChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout rlTalentWizardStepSingleChoiceContainer, RecyclerView rvStepChoices) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rlTalentWizardStepSingleChoiceContainer = rlTalentWizardStepSingleChoiceContainer;
        this.rvStepChoices = rvStepChoices;
    }

    public abstract void setViewModel(@Nullable TalentWizardStepSingleChoiceViewModel viewModel);

    public abstract void setStep(@Nullable Step step);

    @Nullable
    public Step getStep() {
        // Returns mStep as last assigned, so callers must handle null.
        return mStep;
    }
}
