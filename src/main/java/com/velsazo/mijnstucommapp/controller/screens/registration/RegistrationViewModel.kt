/*
 * Loads enrollment progresses from a repository into a MediatorLiveData and derives UI state from
 * them: the selected progress, an empty flag, placeholder text, the header error type and
 * lastBlocked. loadProgresses runs at construction and on connection restore without the cache,
 * and on refresh with it. Each run swaps the mediator's repository source for a new one. Every
 * list that arrives keeps the current selection if the list still holds it, otherwise it selects
 * the first entry. The forever observer added in init is removed in onCleared.
 */
package com.velsazo.mijnstucommapp.controller.screens.registration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel.ErrorType
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgressItem
import com.velsazo.mijnstucommapp.resource.Resource
import com.velsazo.mijnstucommapp.resource.ResourceStatus
import com.velsazo.mijnstucommapp.resource.SingleEventLiveData
import com.velsazo.mijnstucommapp.repository.EnrollmentProgressViewModel
import com.velsazo.mijntio.R
import java9.util.function.BiFunction

class RegistrationViewModel : BaseViewModel() {

    /**
     * The last progress chosen by setSelectedProgress, checked when a reload delivers a new list.
     * The automatic pick in loadProgresses updates only selectedProgressSource, not this field.
     */
    private var selectedProgress: EnrollmentProgress? = null
    /**
     * Forwards the repository source and also holds the list itself, which is set directly when
     * data arrives.
     */
    private val progressesSource = MediatorLiveData<List<EnrollmentProgress>>()
    private val progresses: LiveData<List<EnrollmentProgress>> = progressesSource
    /**
     * Each access builds a new combined LiveData. The no-internet text shows only when offline
     * with an empty or null list; every other case gets the no-data text. isConnected is ignored in
     * the lambda and only triggers recomputation.
     */
    val placeholderRes: LiveData<Int>
        get() = LiveDataCombiner.combine(
            progressesSource,
            isConnected,
            BiFunction { progresses: List<EnrollmentProgress>?, _: Boolean? ->
                return@BiFunction when {
                    isNotConnected && progresses.isNullOrEmpty() -> R.string.fragment_enrollment_progress_placeholder_no_internet
                    else -> R.string.fragment_enrollment_progress_placeholder_no_data_found
                }
            }
        )
    private val selectedProgressSource = MutableLiveData<EnrollmentProgress>()
    private val selectedProgressLive: LiveData<EnrollmentProgress> = selectedProgressSource
    /**
     * Builds a new mapped LiveData on every call; a null list maps to null.
     */
    fun isEmptyLive(): LiveData<Boolean?> = progressesSource.map(IsEmptyMapper()::apply)

    /**
     * Written by updateSelectedIndex: -1 when the progress is missing from the list, null when no
     * list is loaded.
     */
    private val selectedIndexSource = SingleEventLiveData<Int>()

    private val progressesObserver = object : Observer<List<EnrollmentProgress>> {
        override fun onChanged(content: List<EnrollmentProgress>) {
            // lastBlocked is set to true for a non-empty list and to false for an empty one.
            lastBlocked.value = !content.isEmpty()
        }
    }

    private val progressRepository = EnrollmentProgressViewModel()
    private var progressResultSource: LiveData<Resource<List<EnrollmentProgress>>>? = null

    init {
        loadProgresses(false)
        // observeForever keeps the mediator active, so the repository source added by
        // loadProgresses is observed even before any screen observes the list.
        progressesSource.observeForever(progressesObserver)
    }

    /**
     * Each call replaces the previous repository LiveData as the source of progressesSource;
     * useCache is passed straight to the repository.
     */
    private fun loadProgresses(useCache: Boolean) {
        isBusy.value = true
        val result = progressRepository.getEnrollmentProgress(useCache)
        // Detaching the old source keeps an earlier request from overwriting the list delivered by
        // a newer one.
        progressResultSource?.let { progressesSource.removeSource(it) }
        progressResultSource = result
        progressesSource.addSource(result, object : Observer<Resource<List<EnrollmentProgress>>> {
            override fun onChanged(it: Resource<List<EnrollmentProgress>>) {
                // isBusy is true only while the resource reports LOADING.
                isBusy.value = it.status == ResourceStatus.LOADING
                if (it.hasData()) {
                    progressesSource.value = it.data
                    if (it.data?.isNotEmpty()!!) {
                        // Keep the previous selection while it is still in the list, otherwise select the first one
                        val selectIndex = if (it.data?.contains(selectedProgress)!!) {
                            progressesSource.value?.indexOf(selectedProgress)
                        } else {
                            0
                        }
                        // contains and indexOf compare with equals. If the old selection equals an
                        // entry of a reloaded [A, B, C] at B, index 1 selects that new B instance;
                        // otherwise index 0 selects A.
                        selectedProgressSource.value = selectIndex?.let { index ->
                            it.data?.get(index)
                        }
                    }
                }
            }
        })
    }

    override fun onConnectionRestored() {
        // Reloads without the cache once the connection returns; onRefresh below asks for the
        // cache.
        loadProgresses(false)
    }

    override fun onRefresh() {
        loadProgresses(true)
    }

    fun getSelectedProgress(): LiveData<EnrollmentProgress> = selectedProgressLive

    fun getProgresses(): LiveData<List<EnrollmentProgress>> = progresses
    override fun onCleared() {
        super.onCleared()
        progressesSource.removeObserver(progressesObserver)
    }

    /**
     * Same color mapping as ProgressStatusFormatter.statusColorRes, but keyed by the status alone.
     */
    fun statusColorRes(status: EnrollmentProgressItem.Status): Int {
        return when (status) {
            EnrollmentProgressItem.Status.UNKNOWN -> R.color.grayb9
            EnrollmentProgressItem.Status.ACTION_REQUIRED -> R.color.result_red
            EnrollmentProgressItem.Status.PENDING -> R.color.result_orange
            EnrollmentProgressItem.Status.COMPLETED -> R.color.default_green
        }
    }

    /**
     * COMPLETED maps to status_ok here, while summaryText uses status_completed for the whole
     * progress.
     */
    fun statusTextRes(status: EnrollmentProgressItem.Status): Int {
        return when (status) {
            EnrollmentProgressItem.Status.UNKNOWN -> R.string.enrollment_progress_status_unknown
            EnrollmentProgressItem.Status.ACTION_REQUIRED -> R.string.enrollment_progress_status_action
            EnrollmentProgressItem.Status.PENDING -> R.string.enrollment_progress_status_warning
            EnrollmentProgressItem.Status.COMPLETED -> R.string.enrollment_progress_status_ok
        }
    }

    /**
     * Hands out the SingleEventLiveData itself, so callers can also write to it.
     */
    fun getSelectedIndex() = selectedIndexSource

    /**
     * Does not touch the selected index; updateSelectedIndex has to be called for that.
     */
    fun selectProgress(enrollmentProgress: EnrollmentProgress) {
        setSelectedProgress(enrollmentProgress)
    }

    fun updateSelectedIndex(enrollmentProgress: EnrollmentProgress) {
        selectedIndexSource.value = progressesSource.value?.indexOf(enrollmentProgress)
    }

    fun runSafely(runnable: Runnable?) {
        runnable?.run()
    }

    fun setSelectedProgress(enrollmentProgress: EnrollmentProgress) {
        selectedProgress = enrollmentProgress
        selectedProgressSource.value = enrollmentProgress
    }

    /**
     * Each access builds a new combined LiveData, and the connection value is read from
     * isNotConnected rather than from the lambda argument. Offline with an empty or null list
     * gives NO_INTERNET. A non-empty list gives DONT_SHOW unless the selected progress has no
     * items, which gives NO_DATA. Any other case gives NO_DATA, so online with two progresses and
     * a selection that has zero items shows NO_DATA.
     */
    val headerState: LiveData<ErrorType>
        get() = LiveDataCombiner.combine3(
            progressesSource,
            selectedProgressSource,
            isConnected,
            LiveDataCombiner.TriFunction { progresses: List<EnrollmentProgress>?, selectedProgress: EnrollmentProgress?, _: Boolean? ->
                val isConnectionReported = isNotConnected

                when {
                    isConnectionReported && progresses.isNullOrEmpty() -> ErrorType.NO_INTERNET
                    !progresses.isNullOrEmpty() -> {
                        when {
                            selectedProgress == null -> ErrorType.DONT_SHOW
                            !selectedProgress.enrollmentProgressItems.isNullOrEmpty() -> ErrorType.DONT_SHOW
                            else -> ErrorType.NO_DATA
                        }
                    }
                    else -> ErrorType.NO_DATA
                }
            })
}
