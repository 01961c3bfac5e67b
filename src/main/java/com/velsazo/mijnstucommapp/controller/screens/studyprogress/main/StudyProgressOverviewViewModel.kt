/*
 * Loads the study progress list and an optional disclaimer from the repository into two mediator
 * LiveData objects. From these it derives the text, visibility and empty-state values that the
 * card layouts bind to. Each load detaches the previous repository source before adding a new one,
 * and both loads write the shared busy flag. The card list's scroll listener and
 * setIndexItemInRecycler write the selected card index, which openStudyProgressDetail reads to
 * navigate with the matching item.
 */
package com.velsazo.mijnstucommapp.controller.screens.studyprogress.main

import android.graphics.drawable.Drawable
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.velsazo.mijntio.R
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.config.ConfigProviderStudyProgress
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress
import com.velsazo.mijnstucommapp.repository.StudyProgressRepository
import com.velsazo.mijnstucommapp.resource.ResourceStatus
import com.velsazo.mijnstucommapp.resource.SingleEventLiveData
import com.velsazo.mijnstucommapp.util.NumberUtil.formatDecimal
import com.velsazo.mijnstucommapp.util.NumberUtil.formatNumber
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijnstucommapp.views.card.CardItem
import com.velsazo.mijnstucommapp.views.card.CardLineType
import com.velsazo.mijnstucommapp.views.card.CardRow
import java9.util.function.BiFunction
import java.io.Serializable

class StudyProgressOverviewViewModel : BaseViewModel() {

    private val studyProgressRepository = StudyProgressRepository()
    private val config = ConfigProviderStudyProgress()
    /**
     * Sets lastBlocked to whether the latest list has entries. It is registered forever in init,
     * so onCleared must remove it.
     */
    private val studyProgressObserver = Observer<List<StudyProgress>> {
        lastBlocked.value = it.isNotEmpty()
    }

    @JvmField
    val disclaimer = MediatorLiveData<String>()
    @JvmField
    val studyProgressList = MediatorLiveData<List<StudyProgress>>()
    /**
     * Index of the card the overview currently shows. It starts at 0 and may hold -1, from
     * getItemIndex or from the scroll listener.
     */
    private val indexItemInRecycler = SingleEventLiveData<Int>()
    private val detailItemIndex = SingleEventLiveData<Int>()
    /**
     * The repository LiveData each mediator currently listens to, kept so a reload can detach it
     * first; without the removal, each reload would add another source feeding the same mediator.
     */
    private var disclaimerSource: LiveData<*>? = null
    private var studyProgressSource: LiveData<*>? = null

    init {
        indexItemInRecycler.value = 0

        loadStudyProgress(false)
        loadDisclaimer(false)
        studyProgressList.observeForever(studyProgressObserver)
    }

    private fun loadDisclaimer(forceRefresh: Boolean) {
        // When the config turns the disclaimer off, nothing in this class gives disclaimer a
        // value, so getDisclaimerVisible does not emit.
        if (config.shouldDisplayStudyProgressDisclaimer()) {
            isBusy.value = true
            disclaimerSource?.let { disclaimer.removeSource(it) }
            val source = this.studyProgressRepository.getContent(forceRefresh)
            disclaimerSource = source
            disclaimer.addSource(source) {
                // isBusy stays true only while the resource is LOADING. Any other status
                // clears it.
                isBusy.value = it.status == ResourceStatus.LOADING

                if (it.hasData()) {
                    disclaimer.value = it.data!!.description
                }
            }
        }
    }

    private fun loadStudyProgress(forceRefresh: Boolean) {
        // Both loaders write isBusy, so after a reload its value follows whichever source emitted
        // last.
        isBusy.value = true
        studyProgressSource?.let { studyProgressList.removeSource(it) }
        val source = this.studyProgressRepository.getStudyProgress(forceRefresh)
        studyProgressSource = source
        studyProgressList.addSource(source) {
            isBusy.value = it.status == ResourceStatus.LOADING
            if (it.hasData()) {
                studyProgressList.value = it.data
            }
        }
    }

    fun isCenterImageVisible(): Boolean {
        return config.shouldShowCenterImage()
    }

    fun getEmptyState(): LiveData<BaseViewModel.ErrorType> {
        // isConnected is combined only to trigger a recompute, and its value is ignored. Branch
        // order matters: offline with no items gives NO_INTERNET before NO_DATA, and any items
        // hide the empty state even when offline.
        return LiveDataCombiner.combine(studyProgressList, isConnected,
                BiFunction<List<StudyProgress>?, Boolean?, BaseViewModel.ErrorType> { list, _ ->
                    when {
                        isNotConnected && list.isNullOrEmpty() -> BaseViewModel.ErrorType.NO_INTERNET
                        !list.isNullOrEmpty() -> BaseViewModel.ErrorType.DONT_SHOW
                        else -> BaseViewModel.ErrorType.NO_DATA
                    }
                })
    }

    fun isProgressPercentageChartVisible(): Boolean {
        return config.shouldShowProgressPercentageChart()
    }

    fun isStudyProgressChartVisible(): Boolean {
        return config.shouldShowStudyProgressChart()
    }

    /**
     * True when either points or minimumPoints holds text; for example, null points with minimum
     * "60" still counts.
     */
    fun hasPointsOrMinimum(item: StudyProgress): Boolean {
        return !(item.points.isNullOrEmpty() && item.minimumPoints.isNullOrEmpty())
    }

    override fun onConnectionRestored() {
        loadStudyProgress(false)
        loadDisclaimer(false)
    }

    /**
     * Unlike onConnectionRestored, this sets isLoading first and passes forceRefresh true to both
     * loads.
     */
    override fun onRefresh() {
        isLoading.value = true
        loadStudyProgress(true)
        loadDisclaimer(true)
    }

    fun getPointsText(item: StudyProgress): String {
        val points = formatNumber(item.points, config.getStudyPointsAmountOfDecimals())
        return when {
            // Compares the raw string, so only exactly "0" hides the minimum. Points "30" with
            // minimum "60" give the two formatted numbers joined by " / ".
            item.minimumPoints == "0" -> {
                points
            }
            else -> {
                points + " / " + formatNumber(
                        item.minimumPoints,
                        config.getStudyPointsAmountOfDecimals())
            }
        }
    }

    fun getAverageResultText(progress: StudyProgress?): String {
        // A null progress also counts as empty and gives an empty string.
        return when (progress?.averageResult.isNullOrEmpty()) {
            true -> ""
            else -> formatNumber(
                    progress?.averageResult,
                    config.getAverageResultMaxAmountOfDecimals())
        }
    }

    fun getStudyProgressItems(): LiveData<List<CardItem>> {
        // Maps the whole list into cards again on every emission of studyProgressList.
        return studyProgressList.map(StudyProgressListMapper::apply)
    }

    fun getItemIndex(item: StudyProgress): Int {
        // Uses equals, so with duplicate items the first match wins. An item not in the list gives
        // -1, and only a missing list gives 0.
        return studyProgressList.value?.indexOf(item) ?: 0
    }

    fun getIndexItemInRecyclerValue(): SingleEventLiveData<Int> {
        return indexItemInRecycler
    }

    fun getPercentageText(item: StudyProgress): String {
        val points = item.points
        val requiredMinimumPoints = item.minimumPoints

        // Example: points "30" and minimum "60" give 50, shown as "50%" when no decimals are
        // configured. A string that does not parse as a float, or a zero or missing minimum,
        // shows "-".
        return if (points != null && requiredMinimumPoints != null) {
            val achievedPointsFloat = points.toFloatOrNull()
            val requiredPointsFloat = requiredMinimumPoints.toFloatOrNull()

            // Points above the minimum give more than 100; for example, 90 of 60 gives 150.
            if (achievedPointsFloat != null && requiredPointsFloat != null && requiredPointsFloat != 0f) {
                String.format("%s%%", formatDecimal((achievedPointsFloat / requiredPointsFloat * 100)
                        .toDouble(),
                        config.getPercentageAmountOfDecimals()))
            } else {
                "-"
            }
        } else {
            "-"
        }
    }

    override fun onCleared() {
        super.onCleared()
        studyProgressList.removeObserver(studyProgressObserver)
    }

    fun getDisclaimerVisible(): LiveData<Boolean> {
        // Emits false for a null or empty disclaimer and true otherwise.
        return disclaimer.map(HasDisclaimerMapper::apply)
    }

    fun getDetailItemIndexValue(): SingleEventLiveData<Int> {
        return detailItemIndex
    }

    fun getLogoDrawable(): Drawable? {
        val id =
                ResourceUtils.getDrawableIdentifier("ic_logo_study_progress")
        return ResourceUtils.getDrawable(
                if (id == 0) ResourceUtils.getDrawableIdentifier("ic_logo_menu") else id)
    }

    fun selectItemForDetail(studyProgress: StudyProgress) {
        detailItemIndex.value = getItemIndex(studyProgress)
    }

    fun setIndexItemInRecycler(studyProgress: StudyProgress) {
        indexItemInRecycler.value = getItemIndex(studyProgress)
    }

    fun openStudyProgressDetail() {
        // All four checks guard the list access below: a null, negative or too large index, or a
        // missing list, skips navigation instead of throwing.
        if (indexItemInRecycler.value != null &&
                indexItemInRecycler.value!! >= 0 &&
                studyProgressList.value != null &&
                studyProgressList.value!!.size > indexItemInRecycler.value!!) {
            // The chosen item is passed on with the "study_program" key.
            navigateToScreen(R.id.action_StudyProgress_to_StudyProgressDetail, false, "study_program",
                    studyProgressList.value!![indexItemInRecycler.value!!] as Serializable)
        }
    }

    companion object {
        private object HasDisclaimerMapper : Function<String?, Boolean> {
            override fun apply(disclaimer: String?): Boolean {
                return !disclaimer.isNullOrEmpty()
            }
        }

        private object HasMultiplePrograms : Function<List<StudyProgress>, Boolean> {
            override fun apply(list: List<StudyProgress>): Boolean {
                return list.size > 1
            }
        }

        private object StudyProgressListMapper : Function<List<StudyProgress>, List<CardItem>> {
            override fun apply(list: List<StudyProgress>): List<CardItem> {
                // Destructuring is positional: components four, five and six of StudyProgress go
                // to subtitle, description and title in that order, so reordering its constructor
                // moves text between rows.
                return list.map { (_, _, _, subtitle, description, title)
                    ->
                    CardItem(arrayListOf(
                            CardRow(
                                    title,
                                    CardLineType.TITLE),
                            CardRow(
                                    subtitle,
                                    CardLineType.SUBTITLE),
                            CardRow(
                                    description,
                                    CardLineType.DESCRIPTION)
                    ))
                }
            }
        }
    }

    /**
     * True only with two or more entries; an empty or single-entry list gives false.
     */
    fun hasMultiplePrograms(): LiveData<Boolean> {
        return studyProgressList.map(HasMultiplePrograms::apply)
    }

    fun isAverageResultChartVisible(progress: StudyProgress?): Boolean {
        // An empty average hides the chart even when the config enables it.
        return when (progress?.averageResult.isNullOrEmpty()) {
            true -> false
            else -> config.shouldShowAverageResultChart()
        }
    }

    fun isShowAllResultsButtonVisible(): Boolean {
        return config.showAllResultsButton()
    }
}
