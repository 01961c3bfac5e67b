/*
 * Holds a talent wizard preferences step's button, container and list, with a protected view model
 * slot, all handed in by a subclass.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.controller.screens.talent.wizard.steptypes.preferences.TalentWizardStepPreferencesViewModel;

public abstract class TalentWizardStepPreferencesBinding extends ViewDataBinding {

    public final Button button;

    public final RelativeLayout container;

    public final RecyclerView recyclerView;

    protected TalentWizardStepPreferencesViewModel viewModel;

    /**
     * Arguments are matched by position; footer and container are both RelativeLayout, so their
     * order decides which one is stored in container.
     */
    protected TalentWizardStepPreferencesBinding(Object component, View view, int localFieldCount
    , Button button
    , RelativeLayout footer
    , RelativeLayout container
    , RecyclerView recyclerView
    ) {
        super(component, view, localFieldCount);
        this.button = button;
        this.container = container;
        this.recyclerView = recyclerView;
    }

}
