/*
 * Base binding for a single-choice talent wizard step. It exposes no views and only holds the
 * step's view model and an answer for a subclass to bind.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.talent.wizard.steptypes.single_choice.TalentWizardStepSingleChoiceViewModel;
import com.velsazo.mijnstucommapp.models.talent.Answer;

public abstract class TalentWizardSingleChoiceStepBinding extends ViewDataBinding {
    protected TalentWizardStepSingleChoiceViewModel mViewModel;
    protected Answer mAnswer;

    protected TalentWizardSingleChoiceStepBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
