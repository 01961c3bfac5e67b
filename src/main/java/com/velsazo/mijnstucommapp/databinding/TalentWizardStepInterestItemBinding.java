/*
 * Declares the typed binding for the chosen-interest layout. Callers create one with inflate,
 * which passes the layout and the default binding component to the data binding runtime. They then
 * hand it an answer and a view model through the two abstract setters that a concrete subclass
 * implements.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.talent.wizard.steptypes.interests.TalentWizardStepInterestsViewModel;
import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijntio.R;

/**
 * Base for talent_wizard_step_interest_selected: one chosen interest in the interests step.
 */
public abstract class TalentWizardStepInterestItemBinding extends TalentWizardInterestsBinding {

    /**
     * _localFieldCount is how many observable slots the subclass watches;
     * TalentWizardStepInterestSelectedBinding passes 0.
     */
    protected TalentWizardStepInterestItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setAnswer(@Nullable Answer answer);

    public abstract void setViewModel(@Nullable TalentWizardStepInterestsViewModel viewModel);

    @NonNull
    public static TalentWizardStepInterestItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the view is not added to root, and root only supplies layout
        // params; root may be null.
        return ViewDataBinding.<TalentWizardStepInterestItemBinding>inflateInternal(inflater,
                R.layout.talent_wizard_step_interest_selected, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
