/*
 * Shows the call-me screen for one talent match, which is read from the launching intent and
 * handed to the view model. In onCreate a dropdown dialog is built from the view model's
 * appointment options, with the view model passed to its setup, before the match is read and the
 * observers are attached. A submit event opens the dialog at the index it carries, and a change of
 * the selected preference closes it again.
 */
package com.velsazo.mijnstucommapp.controller.screens.talent.detail.call_me

import android.os.Bundle
import com.velsazo.mijnstucommapp.basescreen.BaseActivity
import com.velsazo.mijnstucommapp.databinding.ActivityTalentCallMeBinding
import com.velsazo.mijnstucommapp.models.talent.Match
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijnstucommapp.views.DropdownDialog
import com.velsazo.mijntio.R

class TalentCallMeActivity : BaseActivity<ActivityTalentCallMeBinding, TalentCallMeViewModel>()
{

    /**
     * Set in onCreate before observeViewModel runs, so the observers can always reach it. Reading
     * it before that point throws.
     */
    private lateinit var dropdownDialog: DropdownDialog<String>

    private fun readPassedMatch()
    {
        if (intent != null && intent.getSerializableExtra("TALENT_MATCH") != null)
        {
            // The cast throws a ClassCastException if the extra is serializable but not a Match.
            val match = intent.getSerializableExtra("TALENT_MATCH") as Match
            viewModel.setMatch(match)
        }
        else
        {
            // With no match, setMatch is never called and the screen stays open; the problem is
            // only logged.
            val errorMessage = "$tag _setPassedMatchOnBinding: getArguments == null!"
            viewModel.tracker.logError(
                errorMessage,
                IllegalStateException(errorMessage)
            )
        }
    }

    /**
     * Observes the ViewModel to handle dropdown and dialog interactions.
     */
    private fun observeViewModel()
    {
        viewModel.submitEvent.observe(
            this
        )
        { integer -> showDropdown(integer) }
        
        viewModel.selectedPreference.observe(
            this
        )
        { dropdownDialog.dismiss() }
        
    }
    
    /**
     * Shows the dropdown dialog, setting its position to the specified integer.
     */
    private fun showDropdown(integer: Int?)
    {
        dropdownDialog.setSelectedIndex(integer)
        dropdownDialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // The dialog must be created before readPassedMatch and observeViewModel, because both
        // observers show or dismiss it.
        dropdownDialog = DropdownDialog(this)

        dropdownDialog.setup(
            viewModel.appointmentOptions,
            R.layout.talent_detail_call_me_dropdown_dialog_list_item,
            viewModel
        )

        UiUtils.attachHideKeyboardOnTouch(
            binding.nsvwthTalentDetailNestedScrollview,
            this
        )
        
        readPassedMatch()
        observeViewModel()
    }

    override fun getLayoutId(): Int
    {
        return R.layout.talent_detail_call_me_activity
    }
}
