package com.velsazo.mijnstucommapp.controller.screens.absence

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner
import com.velsazo.mijnstucommapp.models.absence.AbsenceReport
import com.velsazo.mijnstucommapp.repository.AbsenceRepository
import com.velsazo.mijnstucommapp.resource.Resource
import com.velsazo.mijnstucommapp.resource.ResourceStatus
import com.velsazo.mijnstucommapp.views.modal_dialog.ModalDialogData
import com.velsazo.mijntio.R

class AbsenceViewModel : BaseViewModel() {
    enum class AbsenceStatus {
        NO_INTERNET,
        CALLED_IN_SICK,
        NOT_ALLOWED,
        DONT_SHOW
    }

    /** allows to make requests to endpoint as absenceRepository.getAbsenceReports  */
    private val absenceRepository: AbsenceRepository

    /** livedata to get the result from endpoint of reportAbsence  */
    private val cancelResult = MediatorLiveData<Int>()

    /** report about the user's absence  */
    val absenceReport = MediatorLiveData<AbsenceReport?>()

    /** true if endpoint of reportAbsence didn't allow POST for current user  */
    val isNotAllowed = MutableLiveData<Boolean?>()

    val statusMessageId: LiveData<Int?>
        get() {
            // DONT_SHOW and a null status map to null, meaning no message is shown.
            return absenceStatus.map { absenceStatus ->
                when (absenceStatus) {
                    AbsenceStatus.CALLED_IN_SICK -> R.string.absence_confirmed
                    AbsenceStatus.NO_INTERNET -> R.string.fragment_absence_no_internet
                    AbsenceStatus.NOT_ALLOWED -> R.string.absence_currently_not_possible
                    else -> null
                }
            }
        }
    val absenceStatus: LiveData<AbsenceStatus?>
        get() {
            // The first matching branch wins. The isNotConnected check comes before the report, and
            // a present report hides NOT_ALLOWED. Each read of this getter, and of
            // statusMessageId, builds a new LiveData, so observe one instance.
            return LiveDataCombiner.combine3(
                absenceReport, isConnected, isNotAllowed!!
            ) { report: AbsenceReport?, isConnected: Boolean?, isNotAllowed: Boolean? ->
                if (isNotConnected) {
                    AbsenceStatus.NO_INTERNET
                } else if (report != null) {
                    AbsenceStatus.CALLED_IN_SICK
                } else if (true == isNotAllowed) {
                    AbsenceStatus.NOT_ALLOWED
                } else {
                    AbsenceStatus.DONT_SHOW
                }
            }
        }

    init {
        absenceRepository = AbsenceRepository()
        // The call-in-sick result is handled by cancelResult's source observer, which runs only
        // while cancelResult is observed; onCleared removes this observer.
        cancelResult.observeForever(messageEvents::setValue)
        // Starts loading as soon as the view model exists. Demo logins load nothing.
        loadIfNotLoaded()
    }

    private fun loadIfNotLoaded() {
        if (isDemoLogin()) {
            return
        }
        loadAbsenceReport()
    }

    fun loadAbsenceReport() {
        isBusy!!.value = true
        absenceReport.addSource(
            absenceRepository.getAbsenceReports()
        ) { call: Resource<List<AbsenceReport>>? ->
            if (call != null) {
                // isBusy is true only while the request is LOADING. It drops to false on
                // success or error.
                isBusy!!.value = call.status === ResourceStatus.LOADING
                if (call.isSuccess) {
                    onAbsenceResult(call)
                } else {
                    // a 403 answer means reporting is not allowed
                    if (call.hasError() && call.error?.statusCode == 403) {
                        absenceReport.value = null
                        isNotAllowed.value = true
                        return@addSource
                    }
                    if (call.hasError()) {
                        absenceReport.value = null
                        isNotAllowed.value = false
                    }
                }
            }
        }
    }

    /**
     * Handles a successful absence report call.
     * If [isCallNotAllowed] holds, no report is shown and [isNotAllowed] is set to false.
     * Otherwise the first report, if any, is shown and [isNotAllowed] is set to true.
     *
     * @param call - AbsenceReport result call
     */
    private fun onAbsenceResult(call: Resource<List<AbsenceReport>>) {
        // For example, an empty list with an Allow header of "GET, POST" shows no report and sets
        // isNotAllowed to false. A list of two reports shows only the first.
        if (isCallNotAllowed(call)) {
            absenceReport.value = null
            isNotAllowed.value = false
            return
        }
        if (call.hasData()) {
            if (!call.data!!.isEmpty()) {
                absenceReport.value = call.data!![0]
            } else {
                absenceReport.value = null
            }
        } else {
            absenceReport.value = null
        }
        isNotAllowed.value = true
    }

    private fun isCallNotAllowed(call: Resource<List<AbsenceReport>>): Boolean {
        if (hasResponseBody(call)) {
            // A plain substring test, so any header text that contains "POST" counts.
            val allowHeader = call.response!!.headers.get("Allow")
            return if (allowHeader != null) {
                (allowHeader.contains("POST")
                        && isEmptyOrFailed(call))
            } else {
                false
            }
        }
        return false
    }

    override fun onConnectionRestored() {
        loadIfNotLoaded()
    }

    /**
     * In demo mode the report is cleared and nothing is requested. Otherwise isLoading is set and
     * the report is fetched again.
     */
    override fun onRefresh() {
        if (isDemoLogin()) {
            absenceReport.value = null
            isBusy!!.value = false
            return
        }
        isLoading.value = true
        loadAbsenceReport()
    }

    /**
     * @return true if call has no data OR
     * call contains data and is empty
     */
    fun isEmptyOrFailed(call: Resource<List<AbsenceReport>>): Boolean {
        // No data gives true, [] gives true, and [r] gives false.
        if (call.hasData()) {
            if (call.hasData()) {
                return call.data!!.isEmpty()
            }
            return false
        }
        return true
    }

    /**
     * @return true if call status is RESPONSE and the response details are present
     */
    fun hasResponseBody(call: Resource<List<AbsenceReport>>): Boolean {
        val response = call.response
        // Only RESPONSE status is considered. LOADING, success or error results always give false.
        return if (call.status === ResourceStatus.RESPONSE) {
            response?.headers != null
        } else false
    }

    override fun onCleared() {
        super.onCleared()
        cancelResult.removeObserver(messageEvents::setValue)
    }

    fun showConfirmDialog() {
        val data = ModalDialogData()
        data.titleResId = R.string.absence_dialog_title
        data.messageResId = R.string.absence_dialog_message
        data.negativeButtonTextResId = R.string.dialog_cancel
        data.positiveButtonTextResId = R.string.dialog_ok
        // Only the positive button is given an action. Cancel just closes the dialog.
        data.positiveAction = Runnable { cancelAbsence() }
        navigateToScreen(R.id.action_Absence_to_ModalDialog, false, "modal_dialog", data)
    }

    fun refresh2() {
        loadIfNotLoaded()
    }

    /** use the absence endpoint for cancelling the current absence  */
    fun cancelAbsence() {
        isBusy!!.value = false
        // Cancelling goes through reportAbsence. Each call adds another source to cancelResult.
        val cancelLiveData = absenceRepository.reportAbsence()
        cancelResult.addSource(
            cancelLiveData
        ) { result: Resource<Void> -> handleCancelResult(result) }
    }

    /**
     * If cancel failed the user should be notified via dialog.
     * Otherwise, the absence report is loaded again.
     *
     * @param result - the cancel result
     */
    private fun handleCancelResult(result: Resource<Void>) {
        isBusy!!.value = result.status === ResourceStatus.LOADING
        // On success the report is reloaded so the status reflects the cancellation. An error
        // opens the error dialog, and LOADING only updates isBusy.
        if (result.isSuccess) {
            loadAbsenceReport()
            return
        }
        if (result.hasError()) {
            showErrorDialog()
        }
    }

    fun showErrorDialog() {
        val data = ModalDialogData()
        data.titleResId = R.string.dialog_title_oops
        data.messageResId = R.string.error_occurred
        data.negativeButtonTextResId = R.string.dialog_cancel
        navigateToScreen(R.id.action_Absence_to_ModalDialog, false, "modal_dialog", data)
    }
}
