/*
 * Holds the study program data for one StudyProgress and turns it into LiveData for the detail
 * screen. setStudyProgress stores the progress and starts loadStudyProgramWrapper, which attaches
 * a repository source to wrapperLiveData; each emission updates isBusy, stores the wrapper and
 * selects index 0 on first data. The mapped properties derive courses, card items, dropdown
 * components and placeholder states from wrapperLiveData, selectedIndexLiveData and connectivity.
 * Each getter builds a new LiveData on every access. selectProgram changes the index, and
 * emitSelectedIndex sends a one-shot event that opens the dropdown.
 */
package com.velsazo.mijnstucommapp.controller.screens.studyprogress.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel.ErrorType
import com.velsazo.mijnstucommapp.config.ConfigProviderResults
import com.velsazo.mijnstucommapp.config.ConfigProviderStudyProgress
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner
import com.velsazo.mijnstucommapp.models.studyprogress.Course
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgram
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgramWrapper
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress
import com.velsazo.mijnstucommapp.resource.ResourceStatus
import com.velsazo.mijnstucommapp.resource.SingleEventLiveData
import com.velsazo.mijnstucommapp.repository.StudyProgressRepository
import com.velsazo.mijnstucommapp.util.NumberUtil
import com.velsazo.mijnstucommapp.views.card.CardItem
import com.velsazo.mijnstucommapp.views.card.CardLineType
import com.velsazo.mijnstucommapp.views.card.CardRow
import com.velsazo.mijntio.R

/**
 * This ViewModel shows the detail of the tile 'studyprogress'.
 * Where the Study Progress detail is shown with the relevant information regarding the study
 * progress.
 */
class StudyProgressDetailViewModel : BaseViewModel() {
    /**
     * Each dependency is created only on the first read through its private getter further down.
     */
    private val progressRepositoryLazy: Lazy<StudyProgressRepository> = lazy { StudyProgressRepository() }
    private val progressConfigLazy: Lazy<ConfigProviderStudyProgress> = lazy { ConfigProviderStudyProgress() }
    private val resultsConfigLazy: Lazy<ConfigProviderResults> = lazy { ConfigProviderResults() }

    //===================================================================
    // LiveData
    //===================================================================
    @JvmField
    val wrapperLiveData = MediatorLiveData<StudyProgramWrapper>()
    @JvmField
    val selectedIndexLiveData = MutableLiveData<Int>()
    @JvmField
    val studyProgressLiveData = MutableLiveData<StudyProgress>()
    // The single page event live data is Selected StudyProgram Index
    val selectedIndexEvent = SingleEventLiveData<Int?>()
    /**
     * Detaches the source attached by the latest load; it stays null until the first load.
     */
    private var removeCurrentSource: (() -> Unit)? = null

    //===================================================================
    // Initialize Observe LiveData
    //===================================================================
    private val wrapperObserver = Observer<StudyProgramWrapper> { content -> lastBlocked.setValue(!content.components.isNullOrEmpty()) }

    //===================================================================
    // Constructors
    //===================================================================
    init {
        // observeForever has no lifecycle owner, so the observer stays attached until onCleared
        // removes it.
        wrapperLiveData.observeForever(wrapperObserver)
    }

    override fun onCleared() {
        super.onCleared()
        wrapperLiveData.removeObserver(wrapperObserver)
    }

    //===================================================================
    // Mapped LiveData
    //===================================================================
    val placeholderTextLiveData: LiveData<Int>
        get() = LiveDataCombiner.combine<List<Course?>, Boolean, Int>(selectedCoursesLiveData, isConnected) { courses: List<Course?>?, isConnected: Boolean? ->
            if ((isConnected != null && !isConnected) && (courses == null || courses.isEmpty())) {
                // This text is used only when isConnected is false and there are no courses. A null
                // isConnected falls through to the no-results text.
                R.string.study_progress_detail_placeholder_no_internet
            } else {
                R.string.study_progress_detail_placeholder_no_results
            }
        }
    /**
     * True only when the wrapper has at least one component; a null or empty list gives false.
     */
    val hasComponentsLiveData: LiveData<Boolean?>
        get() {
            return wrapperLiveData.map { program: StudyProgramWrapper ->
                val components = program.components
                !(components == null || components.isEmpty())
            }
        }

    /**
     * Example: with three components, index 1 yields components[1].courses, while index 3, -1 or a
     * null index yields an empty list.
     */
    val selectedCoursesLiveData: LiveData<List<Course?>?>
        get() = LiveDataCombiner.combine<Int, StudyProgramWrapper, List<Course?>?>(selectedIndexLiveData, wrapperLiveData) { index: Int?, wrapper: StudyProgramWrapper? ->
            val components = wrapper?.components
            if (components != null && index != null && components.size > index && index >= 0) {
                components[index].courses!!
            } else {
                ArrayList<Course?>()
            }
        }

    /**
     * Builds one card per component, each holding a single small title row.
     */
    val componentItemsLiveData: LiveData<List<CardItem>>
        get() = wrapperLiveData.map { wrapper: StudyProgramWrapper? ->
            val items = ArrayList<CardItem>()

            if (wrapper?.components != null) {
                for (program in wrapper.components) {
                    // Destructuring takes the first component property of the program and uses it
                    // as the card title.
                    val (title1) = program
                    val rows = ArrayList<CardRow>()
                    rows.add(CardRow(title1, CardLineType.TITLE_SMALL_SINGLE_LINE))
                    items.add(CardItem(rows))
                }
            }

            items
        }

    /**
     * Passes the component list through unchanged; the fragment feeds it to the dropdown dialog.
     */
    val componentsLiveData: LiveData<List<StudyProgram>?>
        get() = wrapperLiveData.map { wrapper: StudyProgramWrapper? -> wrapper?.components }
    val placeholderStateLiveData: LiveData<ErrorType>
        get() = LiveDataCombiner.combine<StudyProgramWrapper, Boolean, ErrorType>(wrapperLiveData, isConnected) { wrapper: StudyProgramWrapper?, isConnected: Boolean? ->
            val components = wrapper?.components
            // A null component list and an empty one both count as empty.
            val isEmpty = components == null || components.isEmpty()
            // The decision reads isNotConnected rather than the isConnected argument of this lambda.
            if (isNotConnected && isEmpty) {
                // NO_INTERNET needs both no connection and no components; any non-empty list gives
                // DONT_SHOW whatever the connection state.
                return@combine ErrorType.NO_INTERNET
            } else if (isEmpty) {
                return@combine ErrorType.NO_DATA
            } else {
                return@combine ErrorType.DONT_SHOW
            }
        }

    //===================================================================
    // Repository
    //===================================================================
    private val progressRepository: StudyProgressRepository
        get() = progressRepositoryLazy.value

    //===================================================================
    // Configurations
    //===================================================================
    private val progressConfig: ConfigProviderStudyProgress
        get() = progressConfigLazy.value
    private val resultsConfig: ConfigProviderResults
        get() = resultsConfigLazy.value

    //===================================================================
    // Functions
    //===================================================================
    /**
     * Loads the study program wrapper for the given study progress and updates the view
     * components live data
     *
     * @param forceRefresh Boolean
     */
    private fun loadStudyProgramWrapper(forceRefresh: Boolean) {
        // Nothing loads until setStudyProgress has stored a progress, so a refresh before that
        // does nothing.
        if (studyProgressLiveData.value == null) return

        // Busy is set before the source exists; each emission then recomputes it from that
        // emission's status.
        isBusy.setValue(true)

        // forceRefresh is passed to the repository unchanged; onRefresh passes true, and every
        // other caller passes false.
        val source = progressRepository.getStudyProgramWrapper(
                studyProgressLiveData.value!!,
                forceRefresh
        )
        // Every reload replaces the source of wrapperLiveData. The earlier source is removed
        // here.
        removeCurrentSource?.invoke()
        // The closure captures this particular source, so the next load detaches exactly this one.
        removeCurrentSource = { wrapperLiveData.removeSource(source) }
        wrapperLiveData.addSource(source) { call ->
            isBusy.setValue(call.status == ResourceStatus.LOADING)
            if (call.hasData()) {
                // Any emission that carries data replaces the wrapper, including a LOADING
                // emission, so cached data can show while busy.
                wrapperLiveData.setValue(call.data)

                // Select first index
                if (selectedIndexLiveData.getValue() == null) {
                    // Only the first data picks index 0; later reloads keep the user's current
                    // selection.
                    selectedIndexLiveData.setValue(0)
                }
            }
        }
    }

    override fun onConnectionRestored() {
        // Reloads without forcing once the connection is back.
        loadStudyProgramWrapper(false)
    }

    override fun onRefresh() {
        // isLoading is set here only; loadStudyProgramWrapper updates isBusy, not isLoading.
        isLoading.setValue(true)
        loadStudyProgramWrapper(true)
    }

    fun isPercentageUnit(unit: String?): Boolean {
        // Returns true only for the exact text "percentage"; null, empty or other casing give
        // false.
        return unit != null && !unit.isEmpty() && unit == "percentage"
    }

    fun formatAmount(number: String?): String {
        // The number of decimals comes from the study progress configuration.
        return NumberUtil.formatNumber(number, progressConfig.getAmountOfDecimals())
    }

    fun formatResult(result: String?): String? {
        // Format the result only if it is not empty
        val isNumber = result != ""
        // Only the empty string skips formatting; a null result is still passed to formatNumber.
        return if (isNumber) NumberUtil.formatNumber(result, resultsConfig.getNumberOfDecimalsInResults()) else result
    }

    fun getMarkColor(result: String?): Int {
        return resultsConfig.getMarkColor(result!!)
    }

    /**
     * Converts decimal number to percentage
     *
     * @param decimal Number to be converted
     * @return Int
     */
    fun toPercentage(decimal: String?): Int {
        // Example: "0.44" gives 44.0 and returns 44; toInt truncates, so "0.446" gives 44.
        val percentage = NumberUtil.parseDouble(decimal!!) * 100
        return percentage.toInt()
    }

    fun emitSelectedIndex() {
        // The event fires only after an index exists; the fragment then opens the dropdown at that
        // index.
        if (selectedIndexLiveData.value != null) {
            selectedIndexEvent.setValue(selectedIndexLiveData.value)
        }
    }

    fun selectProgram(program: StudyProgram) {
        val wrapper = wrapperLiveData.value
        val components = wrapper?.components
        if (components != null && components.isNotEmpty()) {
            // A program that is not in the list gives -1, which selectedCoursesLiveData turns into
            // an empty course list.
            val index = components.indexOf(program)
            selectedIndexLiveData.setValue(index)
        }
    }

    fun setStudyProgress(studyProgress: StudyProgress) {
        // Triggers a non-forced load, which replaces the source on every call.
        studyProgressLiveData.setValue(studyProgress)
        loadStudyProgramWrapper(false)
    }

    fun runIfNotNull(runnable: Runnable?) {
        // A null runnable is ignored.
        runnable?.run()
    }
}
