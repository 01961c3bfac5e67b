/*
 * Holds the Answer and the view model for a location step with no view fields, setters or getters,
 * so only subclasses read or write them.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.talent.wizard.steptypes.location.TalentWizardStepLocationViewModel;
import com.velsazo.mijnstucommapp.models.talent.Answer;

public abstract class TalentLocationStepBinding extends ViewDataBinding {

    protected Answer answer;

    protected TalentWizardStepLocationViewModel viewModel;

    protected TalentLocationStepBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
