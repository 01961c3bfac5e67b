/*
 * Holds no view fields, only the current Answer and the interests step's view model as protected
 * state for a subclass to bind. The constructor just passes its arguments to the base binding.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.talent.wizard.steptypes.interests.TalentWizardStepInterestsViewModel;
import com.velsazo.mijnstucommapp.models.talent.Answer;

public abstract class TalentWizardInterestsBinding extends ViewDataBinding {
  protected Answer mAnswer;

  protected TalentWizardStepInterestsViewModel mViewModel;

  protected TalentWizardInterestsBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
