/*
 * Shows the preferences summary step of the talent wizard. It links its view model to the
 * activity-scoped TalentWizardViewModel and gives the list an adapter of GenericDetailItem rows.
 * It then passes the Profile from the fragment arguments to the view model, which builds the
 * sections.
 */
package com.velsazo.mijnstucommapp.controller.screens.talent.wizard.steptypes.preferences

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.basescreen.GenericAdapter
import com.velsazo.mijnstucommapp.basescreen.GenericDetailItem
import com.velsazo.mijnstucommapp.controller.screens.talent.wizard.TalentWizardViewModel
import com.velsazo.mijnstucommapp.databinding.TalentWizardStepPreferencesBinding
import com.velsazo.mijnstucommapp.models.talent.Profile
import com.velsazo.mijntio.R

class TalentWizardStepPreferencesFragment : BaseFragment<TalentWizardStepPreferencesBinding,
        TalentWizardStepPreferencesViewModel>() {

    override fun getLayoutId(): Int = R.layout.talent_wizard_step_fragment_preferences

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Gets the same activity-scoped instance that the other step fragments get, or null when
        // the fragment is detached.
        viewModel.setWizardViewModel(
            activity?.let {
                ViewModelProvider(it).get(
                    TalentWizardViewModel::class.java
                )
            }
        )

        val adapter = GenericAdapter<GenericDetailItem>(R.layout.item_generic_detail)
        binding.recyclerView.adapter = adapter

        loadPreferences()
    }

    private fun loadPreferences() {
        val preferences = arguments?.getSerializable("PREFERENCES")
        // Without a "PREFERENCES" argument, applyProfile is skipped and profileSections keeps its
        // initial empty list; a value that is not a Profile throws ClassCastException at the cast.
        if (preferences != null) {
            viewModel.applyProfile(preferences as Profile)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
