/*
 * Shows one single-choice step of the talent wizard. It ties its view model to the
 * TalentWizardViewModel shared across the activity and sets up an animated list of Answer rows. It
 * then passes the Step stored in the fragment arguments to the layout binding and to the view
 * model.
 */
package com.velsazo.mijnstucommapp.controller.screens.talent.wizard.steptypes.single_choice

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.lifecycle.ViewModelProvider
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.basescreen.GenericAdapter
import com.velsazo.mijnstucommapp.controller.screens.talent.wizard.TalentWizardViewModel
import com.velsazo.mijnstucommapp.databinding.TalentWizardStepSingleChoiceBinding
import com.velsazo.mijnstucommapp.models.talent.Answer
import com.velsazo.mijnstucommapp.models.talent.Step
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijntio.R

class TalentWizardStepSingleChoiceFragment : BaseFragment<TalentWizardStepSingleChoiceBinding,
        TalentWizardStepSingleChoiceViewModel>() {

    override fun getLayoutId(): Int = R.layout.talent_wizard_step_fragment_single_choice

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keyed on the activity, ViewModelProvider hands every step fragment of that activity one
        // and the same TalentWizardViewModel; before attachment activity is null, so null is
        // passed.
        viewModel.setWizardViewModel(
            activity?.let {
                ViewModelProvider(it).get(
                    TalentWizardViewModel::class.java
                )
            }
        )

        setupRecyclerView()
        bindStep()

        UiUtils.attachHideKeyboardOnTouch(binding.rlTalentWizardStepSingleChoiceContainer, activity)
    }

    private fun setupRecyclerView() {
        val adapter = GenericAdapter<Answer>(R.layout.talent_wizard_list_item_step_choice)
        // This fragment's view model goes to the adapter together with the row layout.
        adapter.setExtraVariable(58, viewModel)

        val layoutAnimationController = AnimationUtils.loadLayoutAnimation(
            binding.rvStepChoices.context,
            R.anim.layout_animation_from_bottom
        )

        binding.rvStepChoices.adapter = adapter
        binding.rvStepChoices.isNestedScrollingEnabled = true
        binding.rvStepChoices.layoutAnimation = layoutAnimationController
        // The entry animation runs on the list's next layout pass, so the choices slide in from
        // the bottom when first shown.
        binding.rvStepChoices.scheduleLayoutAnimation()
    }

    private fun bindStep() {
        // If the arguments bundle or the key is absent, step is null and is still given to the
        // binding and the view model; a stored value of another type throws ClassCastException.
        val step = arguments?.getSerializable("CURRENT_STEP") as Step?

        binding.step = step
        viewModel.setCurrentStep(step)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
