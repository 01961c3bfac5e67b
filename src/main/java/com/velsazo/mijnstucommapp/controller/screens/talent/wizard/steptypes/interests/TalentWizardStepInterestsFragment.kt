package com.velsazo.mijnstucommapp.controller.screens.talent.wizard.steptypes.interests

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import com.google.android.flexbox.FlexboxLayoutManager
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.basescreen.GenericAdapter
import com.velsazo.mijnstucommapp.controller.screens.talent.wizard.TalentWizardViewModel
import com.velsazo.mijnstucommapp.databinding.FragmentTalentWizardStepInterestsBinding
import com.velsazo.mijnstucommapp.models.talent.Step
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijntio.R

/**
 * Fragment for the interests step of the TalentWizard.
 * Displays a list of possible interests, the selected answers and a search input field.
 */
class TalentWizardStepInterestsFragment :
    BaseFragment<FragmentTalentWizardStepInterestsBinding, TalentWizardStepInterestsViewModel>()
{

    /**
     * Null until setupSelectedAnswersList runs; removals before then are ignored.
     */
    private var selectedAnswersAdapter: AnswerAdapter? = null

    /**
     * Removes the selected interest from the list at the given index.
     */
    
    private fun removeSelectedAt(i:Int)
    {
        selectedAnswersAdapter?.onAnswerRemoved(i)
    }
    
    /**
     * Loads the current step from the arguments passed to the fragment.
     */
    
    private fun loadCurrentStep()
    {
        // A missing argument or step gives null, which is passed to both the binding and the view
        // model. Any other type under this key makes the cast throw.
        val bundle: Step? = this.arguments?.getSerializable("CURRENT_STEP") as Step?
        binding.setStep(
            bundle
                 )
        viewModel.setCurrentStep(bundle)
    }
    
    /**
     * Clears the search input field.
     */
    
    private fun clearSearchInput()
    {
        binding.searchInput.setText("")
        UiUtils.hideKeyboard(activity)
    }

override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view,savedInstanceState)

        /**
         * Get the activity viewmodel and hand it to this step's viewmodel
         */
        val model: TalentWizardViewModel? = this.activity?.let {
            // Uses the activity-scoped instance, so this step shares the wizard view model with
            // the activity. Without an activity, null is passed on.
            ViewModelProvider(
                it
                                 )[TalentWizardViewModel::class.java]
        }
        // Handed over before the adapters are built and the current step is set.
        viewModel.setWizardViewModel(
            model
                                    )

        /**
         * Initialize the possible interests list adapter
         */
        val adapter = GenericAdapter<Any>(R.layout.talent_wizard_step_list_item_interest)
        // Each interest item also receives this step's view model as an extra binding variable.
        adapter.setExtraVariable(
            58,
            viewModel
                                )

        binding.rvPossibleInterests.adapter = adapter

        /**
         * Initialize the recyclerview that will display the selected answers
         */
    
        setupSelectedAnswersList()
    
    
        /**
         * Get the current step passed in the arguments and set it in the viewmodel.
         */
    
        loadCurrentStep()

        UiUtils.attachHideKeyboardOnTouch(
            binding.rlTalentWizardInterestsContainer,
            activity
                                 )
        /**
         * Handle events from viewmodel regarding updating the removed answer.
         * Also, Get the notification when the search input has to be cleared.
         */
        observeLiveData()

}

/**
 * Function to initialize all Livedata event handlers from the viewModel.
 */

private fun observeLiveData()
{
    // Observes on the view lifecycle, so it stops with the view and is registered again when the
    // view is recreated. Null indices are skipped.
    viewModel.getRemovedIndex()
        .observe(
            viewLifecycleOwner,
           Observer { integer ->
               if (integer != null)
               {
                   removeSelectedAt(
                       integer
                                      )
               }
           }
          )

    // The event payload is ignored; each event clears the input and hides the keyboard.
    viewModel.getNotifyEvent()
        .observe(
            viewLifecycleOwner
          )
        {
            clearSearchInput()
        }
}

/**
 * The function to setup (initialize) the recyclerview that will display all selected answers.
 */

private fun setupSelectedAnswersList()
{
    // Built before the observers are attached, so removal events find an adapter.
    selectedAnswersAdapter = AnswerAdapter(viewModel)
    binding.rvSelectedAnswers.adapter = selectedAnswersAdapter
    // Unlike the overview list, nested scrolling stays enabled here.
    binding.rvSelectedAnswers.isNestedScrollingEnabled = true
    
    val flexboxLayoutManager = FlexboxLayoutManager(context).apply {
        setFlexDirection(
            0
          )
        setFlexWrap(1)
    }
    binding.rvSelectedAnswers.layoutManager = flexboxLayoutManager
    binding.rvSelectedAnswers.itemAnimator = DefaultItemAnimator()
}


    override fun getLayoutId(): Int
    {
        return R.layout.talent_wizard_step_fragment_interests
    }
}
