/*
 * Shows one multiple-choice step of the talent wizard. It links its own view model to the
 * activity-scoped TalentWizardViewModel and fills a list of Answer rows that plays an entry
 * animation. It then hands the Step from the fragment arguments to both the layout binding and the
 * view model.
 */
package com.velsazo.mijnstucommapp.controller.screens.talent.wizard.steptypes.multiple_choice

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.lifecycle.ViewModelProvider
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.basescreen.GenericAdapter
import com.velsazo.mijnstucommapp.controller.screens.talent.wizard.TalentWizardViewModel
import com.velsazo.mijnstucommapp.databinding.TalentWizardStepMultipleChoiceBinding
import com.velsazo.mijnstucommapp.models.talent.Answer
import com.velsazo.mijnstucommapp.models.talent.Step
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijntio.R

class TalentWizardStepMultipleChoiceFragment : BaseFragment<TalentWizardStepMultipleChoiceBinding,
        TalentWizardStepMultipleChoiceViewModel>() {

    override fun getLayoutId(): Int = R.layout.talent_wizard_step_fragment_multiple_choice

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ViewModelProvider keyed on the activity returns the same TalentWizardViewModel instance
        // to every step fragment of that activity; when the fragment is not attached, activity is
        // null and null is passed on.
        viewModel.setWizardViewModel(
            activity?.let {
                ViewModelProvider(it).get(
                    TalentWizardViewModel::class.java
                )
            }
        )

        setupRecyclerView()
        bindStep()

        UiUtils.attachHideKeyboardOnTouch(binding.contentLayout, activity)
    }

    private fun setupRecyclerView() {
        val adapter = GenericAdapter<Answer>(R.layout.talent_wizard_list_item_step_multiple_choice)
        // The adapter receives this fragment's view model along with the row layout.
        adapter.setExtraVariable(58, viewModel)

        val layoutAnimationController = AnimationUtils.loadLayoutAnimation(
            binding.answerList.context,
            R.anim.layout_animation_from_bottom
        )

        binding.answerList.adapter = adapter
        binding.answerList.isNestedScrollingEnabled = true
        binding.answerList.layoutAnimation = layoutAnimationController
        // The bottom-up animation starts on the list's next layout pass, so the rows animate in
        // when they first appear.
        binding.answerList.scheduleLayoutAnimation()
    }

    private fun bindStep() {
        // A missing arguments bundle or key gives null, and that null reaches both the binding and
        // the view model; a value of another type throws ClassCastException here.
        val step = arguments?.getSerializable("CURRENT_STEP") as Step?

        binding.step = step
        viewModel.setCurrentStep(step)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
