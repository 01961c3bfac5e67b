/*
 * Loads support issues from IssueRepository into a MediatorLiveData and derives busy, empty and
 * error-screen state from that list. Each load detaches the previous repository source before
 * adding a new one, so only the latest request feeds the list. refreshIssues and
 * onConnectionRestored load without forcing a refresh, while onRefresh forces one and also sets
 * isLoading. A forever observer keeps lastBlocked equal to whether the list is empty, and
 * onCleared removes it.
 */
package com.velsazo.mijnstucommapp.controller.screens.student_support.overview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel.ErrorType
import com.velsazo.mijnstucommapp.config.ConfigProviderStudentSupport
import com.velsazo.mijnstucommapp.repository.IssueRepository
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner
import com.velsazo.mijnstucommapp.models.student_support.Issue
import com.velsazo.mijnstucommapp.resource.Resource
import com.velsazo.mijnstucommapp.resource.ResourceStatus
import com.velsazo.mijnstucommapp.util.DateTimeStringUtils
import com.velsazo.mijnstucommapp.util.DateTimeUtil
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijntio.R
import java.util.Locale

class StudentSupportOverviewViewModel : BaseViewModel() {
    /**
     * A mediator lets repository sources be swapped while issues stays the single stream the UI
     * observes.
     */
    private val mutableIssues = MediatorLiveData<List<Issue>>()
    val issues: LiveData<List<Issue>> = mutableIssues
    private val repository = IssueRepository()
    private val configProvider = ConfigProviderStudentSupport()
    /**
     * Holds the current source so the next load can detach it; it is null before the first load.
     */
    private var issuesSource: LiveData<Resource<ArrayList<Issue>>>? = null

    private fun loadIssues(refresh: Boolean) {
        // Set true before the request starts. The source observer then sets it to whether the
        // latest resource status is LOADING.
        isBusy.setValue(true)
        // Each load replaces the previous source with a new one and its own observer.
        issuesSource?.let { mutableIssues.removeSource(it) }
        val source = repository.getIssues(refresh)
        issuesSource = source
        mutableIssues.addSource(source, object : Observer<Resource<ArrayList<Issue>>> {
            override fun onChanged(call: Resource<ArrayList<Issue>>) {
                isBusy.setValue(call.status === ResourceStatus.LOADING)
                // Data takes precedence over error. A resource with neither leaves the current
                // list untouched.
                if (call.hasData()) {
                    mutableIssues.setValue(call.data)
                } else if (call.hasError()) {
                    // An error clears the list to null, which getIsEmpty and screenState both
                    // count as empty.
                    mutableIssues.setValue(null)
                }
            }
        })
    }

    override fun onConnectionRestored() {
        loadIssues(false)
    }

    override fun onRefresh() {
        isLoading.setValue(true)
        loadIssues(true)
    }

    fun getIsEmpty(): LiveData<Boolean> {
        // Each call builds a new mapped LiveData, and a null list maps to true.
        return mutableIssues.map { items -> items.isNullOrEmpty() }
    }


    fun refreshIssues() {
        loadIssues(false)
    }

    fun onAddTicketClick() {
        navigateToScreen(R.id.action_StudentSupport_to_StudentSupportReportIssueActivity, false)
    }

    fun onIssueClick(issue: Issue?) {
        navigateToScreen(
            R.id.action_StudentSupport_to_StudentSupportDetail,
            false,
            "student_support_issue_item",
            issue
        )
    }

    fun getAddTicketColor(): Int {
        return configProvider.getAddTicketButtonColor()
    }

    fun getStatusColor(status: String?): Int {
        val supportStatus = configProvider.getStudentSupportStatusForString(status)
        return configProvider.getStudentSupportIndicatorColor(supportStatus)
    }

    fun getStatusTitleRes(status: String?): Int {
        return configProvider.getStudentSupportStatusForString(status).titleRes
    }

    fun normalizeStatus(status: String?): String {
        return DateTimeStringUtils.getStringFromDateTimeWithDaysAgo(
            DateTimeUtil.parseAnyFormat(status),
            ResourceUtils.getContext()
        ).lowercase(Locale.ROOT)
    }

    override fun onCleared() {
        super.onCleared()
        mutableIssues.removeObserver(emptyObserver)
    }

    /**
     * This is a getter, so every read builds a new combined LiveData instead of returning a shared
     * one.
     */
    val screenState: LiveData<ErrorType>
        get() = LiveDataCombiner.combine(
            mutableIssues,
            isConnected
        ) { currentIssues, currentIsConnected ->
            val hasNoData = currentIssues == null || currentIssues.isEmpty()
            // Example: offline with an empty or null list gives NO_INTERNET, and online with no
            // items gives NO_DATA. Any non-empty list gives DONT_SHOW whatever the connection
            // state.
            if (isNotConnected && hasNoData) {
                ErrorType.NO_INTERNET
            } else if (hasNoData) {
                ErrorType.NO_DATA
            } else {
                ErrorType.DONT_SHOW
            }
        }

    private val emptyObserver = object : Observer<List<Issue?>?> {
        override fun onChanged(issues: List<Issue?>?) {
            // True after an error, which sets the list to null, or after an empty result. It
            // becomes false once any issue arrives.
            lastBlocked.setValue(issues == null || issues.isEmpty())
        }
    }

    init {
        // Registered without a lifecycle owner and removed in onCleared. emptyObserver is declared
        // above, so it is already initialized when this runs.
        mutableIssues.observeForever(emptyObserver)
    }
}
