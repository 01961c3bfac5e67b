package com.velsazo.mijnstucommapp.controller.screens.talent.start

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.repository.TalentRepository
import com.velsazo.mijntio.R

/**
 * ViewModel for the TalentStart screen.
 *
 * Decides where to navigate from the start screen and provides LiveData for the profile status.
 */
class TalentStartViewModel : BaseViewModel()
{
    private val profileRepository = TalentRepository()


    /**
     * Returns LiveData that holds a string resource ID
     * representing an error message based on connection status and profile state.
     */
    fun getErrorMessageLiveData(): LiveData<Int>
    {
        // The value of isConnected is ignored; each change only triggers a re-check. The no-internet
        // message is used only when offline and the profile has not reached the API yet.
        return isConnected
            .map { _ ->
                if (isNotConnected &&
                    !profileRepository.isTalentProfileSentToApi
                )
                {
                    R.string.no_internet_available
                }
                else
                {
                    R.string.error_occurred
                }
            }
    }

    fun navigateOnStart()
    {
        // A demo login with a known bottom-bar flag goes straight to Talent; every other case goes
        // to the wizard.
        if (isDemoLogin() && isDataReady.value != null)
        {
            // Non-null here, as the condition above checked it.
            val restoreInPaused = isDataReady.value!!
            navigateToScreen(
                R.id.Talent,
                restoreInPaused
             )
        }
        else
        {
            isBusy.setValue(true)
            navigateToScreen(
                R.id.action_TalentStart_to_TalentWizard
             )
        }
    }

    fun resumeFlow()
    {
        isBusy.setValue(false)
        // Leaves the start screen only for a non-demo login whose profile already reached the API.
        if (profileRepository.isTalentProfileSentToApi &&
            !isDemoLogin()
        )
        {
            // A missing flag counts as false, which also steps back (to More) before opening Talent.
            val restoreInPaused = isDataReady.value ?: false

            if (!restoreInPaused)
            {
                showDialogEvents.clear()
            }

            navigateToScreen(
                R.id.Talent,
                restoreInPaused
             )
        }
    }

    /**
     * LiveData containing the status of whether the talent profile has not been submitted to the API.
     * This is true when the profile is not sent to the API and isOffline() is true.
     */
    val isProfileNotSubmittedLiveData: LiveData<Boolean>
        get() = isConnected
        .map { _ ->
            isNotConnected
                    &&
                    ! profileRepository
                        .isTalentProfileSentToApi

        }
}
