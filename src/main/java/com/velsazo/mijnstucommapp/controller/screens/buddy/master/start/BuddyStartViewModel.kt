/*
 * Decides whether the buddy start screen jumps straight to the buddy profile, based on
 * BuddyRepository and the isBusy, isDataReady and refreshEvents state from BaseViewModel.
 */
package com.velsazo.mijnstucommapp.controller.screens.buddy.master.start

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.repository.BuddyRepository
import com.velsazo.mijntio.R

class BuddyStartViewModel : BaseViewModel() {
    private val session: BuddyRepository = BuddyRepository()

    fun navigateToProfile() {
        isBusy.setValue(true)
        navigateToScreen(R.id.action_BuddyStart_to_BuddyProfile)
    }

    fun checkProfileAccess() {

        isBusy.setValue(false)

        // The app stays on the start screen until the repository reports that the buddy profile
        // was sent to the API.
        if (!session.isBuddyProfileSentToApi()) {
            return
        }
        // A null isDataReady counts as false. When it is false, refreshEvents is cleared first.
        // The same flag is passed as the navigation argument.
        val isSuspended = isDataReady.value ?: false
        val navigationArgument = isSuspended
        if (!isSuspended) {
            refreshEvents.clear()
        }

        navigateToScreen(R.id.BuddyProfile, navigationArgument)
    }

}
