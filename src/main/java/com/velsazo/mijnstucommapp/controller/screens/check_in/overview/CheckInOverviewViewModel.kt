/*
 * Loads the space registrations and exposes them to the overview screen, with screen state,
 * placeholder text and per-registration alarm events. Every list set on registrationsSource is
 * walked by sortRegistrations, which emits each item on approvedRegistrations or
 * otherRegistrations, and by an observer that updates lastBlocked. loadRegistrations swaps the
 * repository request feeding the source. deregisterRegistration edits the current list in place
 * and sets it again so those observers rerun. The always-on observers are added in init and
 * removed in onCleared.
 */
package com.velsazo.mijnstucommapp.controller.screens.check_in.overview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.basescreen.checkin.CheckInState
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner
import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration
import com.velsazo.mijnstucommapp.repository.SpaceRepository
import com.velsazo.mijnstucommapp.resource.ResourceStatus
import com.velsazo.mijnstucommapp.resource.SingleEventLiveData
import com.velsazo.mijnstucommapp.views.modal_dialog.ModalDialogData
import com.velsazo.mijntio.R
import java.util.Locale

class CheckInOverviewViewModel : BaseViewModel() {

    private val repository = SpaceRepository()
    private val registrationsSource = MediatorLiveData<List<SpaceRegistration>?>()
    val registrationsLive: LiveData<List<SpaceRegistration>?> = registrationsSource
    val screenState: LiveData<BaseViewModel.ErrorType>
        get() = LiveDataCombiner.combine(isConnected, registrationsSource, StateCombiner)
    val placeholderText: LiveData<Int>
        get() = LiveDataCombiner.combine(isConnected, registrationsSource, PlaceholderCombiner)
    val approvedRegistrations: SingleEventLiveData<SpaceRegistration> = SingleEventLiveData()
    val otherRegistrations: SingleEventLiveData<SpaceRegistration> = SingleEventLiveData()
    /**
     * The request currently feeding registrationsSource, kept so the next load can detach it.
     */
    private var registrationsRequest: LiveData<*>? = null

    private val loadingObserver2 = Observer<List<SpaceRegistration>?> { registrations ->
        lastBlocked.value = registrations?.isNotEmpty()
    }

    // Kept as a field so the same instance can be removed in onCleared
    private val sortingObserver = Observer<List<SpaceRegistration>?> { registrations ->
        sortRegistrations(registrations)
    }

    init {
        registrationsSource.observeForever(sortingObserver)
        registrationsSource.observeForever(loadingObserver2)

    }

    private fun sortRegistrations(registrations: List<SpaceRegistration>?) {
        registrations?.also {
            it.forEach { registration ->
                when (registration.status.uppercase(Locale.ROOT)) {
                    CheckInState.APPROVED.name -> approvedRegistrations.setValue(registration)
                    else -> otherRegistrations.setValue(registration)
                }
            }
        }
    }

    /**
     * Each call replaces the previous source. A result without data keeps the previous list, and a result
     * with data is copied into a mutable list.
     */
    private fun loadRegistrations(forced: Boolean) {
        isBusy.setValue(true)
        // Detaching the old request stops a slower earlier load from overwriting the list of the
        // newer one.
        registrationsRequest?.let { registrationsSource.removeSource(it) }
        val request = repository.getSpaceRegistrations(forced)
        registrationsRequest = request
        registrationsSource.addSource(request) { res ->
            isBusy.setValue(res.status === ResourceStatus.LOADING)
            if (res.hasData()) {
                registrationsSource.setValue(res.data?.toMutableList())
            }
        }
    }

    private fun deregisterRegistration(registration: SpaceRegistration) {
        isBusy.setValue(true)
        registrationsSource.addSource(repository.registerSpaceAsync(registration)) { res ->
            isBusy.setValue(res.status == ResourceStatus.LOADING)
            when {
                res.isSuccess -> {
                    val registrations = registrationsSource.value
                    val registrationFound = registrations?.find { it.id == registration.id }
                    // Emitted before the status change, so the fragment cancels the alarm for this
                    // registration.
                    otherRegistrations.setValue(registrationFound)
                    registrationFound?.status = CheckInState.EXPIRED.name
                    // The same list object is set again so sortRegistrations and the lastBlocked
                    // observer run on the changed status.
                    registrationsSource.value = registrations
                }
                res.status == ResourceStatus.RESPONSE -> messageEvents.setValue(R.string.check_in_deregister_failed)
            }
        }
    }

    fun openQrScanner() {
        navigateToScreen(R.id.action_CheckIn_to_QRCodeScanner, false)
    }

    fun confirmDeregister(registration: SpaceRegistration) {
        val dialogData = ModalDialogData().apply {
            titleResId = R.string.check_in_deregister_dialog_title
            messageResId = R.string.check_in_deregister_dialog_message
            negativeButtonTextResId = R.string.dialog_cancel
            positiveButtonTextResId = R.string.dialog_ok
            // Deregistration runs only if the dialog's positive button fires this action.
            positiveAction = Runnable { deregisterRegistration(registration) }
        }
        navigateToScreen(R.id.action_CheckIn_to_ModalDialog, false, "modal_dialog", dialogData)
    }

    fun isApproved(registration : SpaceRegistration): Boolean {
        val status = registration.status.uppercase(Locale.ROOT)
        // Unknown status values are treated as APPROVED
        val state = try {
            // enumValueOf throws IllegalArgumentException for any name that is not a CheckInState
            // constant: "EXPIRED" maps to EXPIRED, but "FOO" falls to the catch.
            enumValueOf<CheckInState>(status)
        } catch (e: IllegalArgumentException) {
            CheckInState.APPROVED
        }
        return state == CheckInState.APPROVED
    }

    fun getStatusLabel(registration: SpaceRegistration): Int {
        val status = registration.status.uppercase(Locale.ROOT)
        // Unknown status values are treated as APPROVED
        val state = try {
            enumValueOf<CheckInState>(status)
        } catch (e: IllegalArgumentException) {
            CheckInState.APPROVED
        }
        // Returns the parsed state's string resource, so an unknown status gets the APPROVED
        // label.
        return state.labelRes
    }

    fun reloadRegistrations() {
        loadRegistrations(false)
    }

    fun hasApprovedStatus(registration: SpaceRegistration): Boolean {
        val statusText = registration.status.uppercase(Locale.ROOT)
        // Unknown status values are treated as APPROVED
        val status = try {
            enumValueOf<CheckInState>(statusText)
        } catch (e: IllegalArgumentException) {
            CheckInState.APPROVED
        }
        return status == CheckInState.APPROVED
    }

    override fun onRefresh() {
        isLoading.setValue(true)
        // Unlike reloadRegistrations and onConnectionRestored, pull-to-refresh asks the repository
        // with forced set to true.
        loadRegistrations(true)
    }

    override fun onConnectionRestored() {
        loadRegistrations(false)
    }

    override fun onCleared() {
        super.onCleared()
        // Both observers were added with observeForever, so they stay attached until removed here.
        registrationsSource.removeObserver(sortingObserver)
        registrationsSource.removeObserver(loadingObserver2)
    }
}
