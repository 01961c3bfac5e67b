/*
 * Builds the rows for the detail screen of a single result. setResult stores the result and
 * rebuilds the list of GenericDetailItem rows, one for each field identifier that
 * ConfigProviderResults requests, each with a title, an icon and a value or a dash.
 * setRequestedDetailFields names the fields whose row is dropped when it has no value, and it also
 * rebuilds the list. Lecturer data is derived from the same stored result: StaffMemberMapper turns
 * it into StaffMember objects, and a second mapping gives a single-lecturer flag. A forever
 * observer on the stored result is added in init and removed in onCleared.
 */
package com.velsazo.mijnstucommapp.controller.screens.results.detail

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.basescreen.GenericDetailItem
import com.velsazo.mijnstucommapp.basescreen.lecturer.LecturerInfoHost
import com.velsazo.mijnstucommapp.presentation.resultlist.ResultColorRange
import com.velsazo.mijnstucommapp.presentation.resultlist.ResultListItemSource
import com.velsazo.mijnstucommapp.config.ConfigProviderLecturerInfo
import com.velsazo.mijnstucommapp.config.ConfigProviderResults
import com.velsazo.mijnstucommapp.models.results.Result
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember
import com.velsazo.mijnstucommapp.resource.SingleEventLiveData
import com.velsazo.mijnstucommapp.util.DateTimeStringUtils
import com.velsazo.mijnstucommapp.util.DateTimeUtil
import com.velsazo.mijnstucommapp.util.NumberUtil
import com.velsazo.mijntio.R

class ResultDetailViewModel : BaseViewModel(), LecturerInfoHost, ResultListItemSource {

    /**
     * Holds the current result, which is the only source for every row and for both lecturer
     * mappings, so setResult must run before any row can be built.
     */
    private val resultLiveData = MutableLiveData<Result>()
    private val detailItemsMutable = MutableLiveData<MutableList<GenericDetailItem>>()
    val detailItems: LiveData<MutableList<GenericDetailItem>> = detailItemsMutable
    /**
     * Sets lastBlocked to true whenever a non-null result is posted; it is registered with
     * observeForever in init.
     */
    private val resultObserver = Observer<Result> { result ->
        lastBlocked.value = result != null
    }

    @JvmField
    val hideWhenEmptyIds = SingleEventLiveData<Int>()
    /**
     * Identifiers whose row is hidden when it has no value; this starts empty, so until
     * setRequestedDetailFields runs, empty rows are kept and show a dash.
     */
    private var detailScreenFields = arrayOf<String>()

    val resultsConfig: ConfigProviderResults
    /**
     * Read once in init, so hasSingleLecturer reflects the config as it was when the view model
     * was created.
     */
    private val showLecturersCard: Boolean


    /**
     * Each read returns a newly mapped LiveData, so an observer should keep the instance it
     * subscribed to instead of reading the property again.
     */
    val lecturerStaffMembers: LiveData<List<StaffMember>?>
        get() = resultLiveData.map(StaffMemberMapper::apply)

    val hasSingleLecturer: LiveData<Boolean>
        get() {
            val resultData: LiveData<Result> = resultLiveData
            // True only with the card enabled and exactly one non-empty lecturer: ["Jan Smit"]
            // gives true, while ["Jan", "Piet"] and [""] give false.
            return resultData.map(object : Function<Result?, Boolean> {
                override fun apply(result: Result?): Boolean {
                    var hasLecturer = false
                    hasLecturer = showLecturersCard && result?.lecturers != null && !result.lecturers.isNullOrEmpty() &&
                            result?.lecturers?.size == 1 &&
                            result.lecturers[0] != ""
                    return hasLecturer
                }

            }::apply)
        }

    override val lecturerInfoConfig: ConfigProviderLecturerInfo
        get() = ConfigProviderLecturerInfo()

    /**
     * resultsConfig must be assigned before showLecturersCard reads from it; the hide-when-empty
     * array resource is posted once for the view.
     */
    init {
        hideWhenEmptyIds.value = R.array.result_presenter_hide_when_empty
        resultsConfig = ConfigProviderResults()
        showLecturersCard = resultsConfig.shouldShowLecturersCard()
        resultLiveData.observeForever(resultObserver)
    }

    override fun onCleared() {
        super.onCleared()
        // Unregisters the observer added with observeForever, which is not tied to any lifecycle
        // and would otherwise stay registered.
        resultLiveData.removeObserver(resultObserver)
    }

    /**
     * Stelt de velden in die verborgen worden wanneer ze geen waarde hebben.
     *
     * @param array - De identifiers van deze velden.
     */
    fun setRequestedDetailFields(array: Array<String>) {
        // Replaces the list rather than merging into it, then rebuilds the rows so the new hide
        // rules take effect at once.
        detailScreenFields = array
        updateDetailItems()
    }

    /**
     * Controleert of het opgegeven identifierString voorkomt in de opgegeven velden.
     *
     * @param identifierString - De te controleren identifier
     * @return Boolean
     */
    private fun isRequestedField(identifierString: String?): Boolean {
        // Linear scan with exact string equality; a null identifier never matches.
        for (curString in detailScreenFields) {
            if (curString == identifierString) {
                return true
            }
        }
        return false
    }

    /** Update de weergegeven detail items wanneer er een nieuw resultaat geselecteerd is. */
    private fun updateDetailItems() {
        val items = mutableListOf<GenericDetailItem>()

        // Zet de resultaat gegevens in een lijst van detail items
        for (curFieldIdentifier in resultsConfig.getRequestedDetailScreenFields()) {
            // Rows with an unknown identifier, no result or a hidden empty value come back null
            // and are skipped, so the list can be shorter than the configured fields.
            val detailItem = createDetailItem(curFieldIdentifier)
            if (detailItem != null) {
                items.add(detailItem)
            }
        }
        // Posts a new list on each rebuild, so observers always receive the complete set of rows.
        detailItemsMutable.value = items
    }

    private fun createDetailItem(identifierString: String?): GenericDetailItem? {
        // Controleer of resultaat bestaat
        val result: Result? = resultLiveData.getValue()
        // If this runs before setResult, every configured field logs this error and the posted
        // list is empty.
        if (result == null) {
            val errorMessage = screenClassName + "_createDetailItemForFieldName: Could not create item, result had no value."
            tracker.logError(errorMessage, IllegalStateException(errorMessage))
            return null
        }

        val detailItem = GenericDetailItem()
        @StringRes val titleId: Int
        // Default icon, kept by the test type and test rows, which do not set their own.
        @DrawableRes var imageResource = R.drawable.ic_exam_registration
        // Stel de titel en content inhoud afhankelijk van de identifier
        when (identifierString) {
            "presenter_show_course_code" -> {
                detailItem.subTitle = result.courseCode
                titleId = R.string.detail_course_code_results
                imageResource = R.drawable.ic_code
            }

            "presenter_show_short_name" -> {
                detailItem.subTitle = result.shortName
                titleId = R.string.detail_course
                imageResource = R.drawable.ic_course
            }

            "presenter_show_test_type" -> {
                detailItem.subTitle = result.type
                titleId = R.string.detail_test_type
            }

            "presenter_show_test" -> {
                detailItem.subTitle = result.test
                titleId = R.string.detail_test
            }

            "presenter_show_european_credits" -> {
                val points = result.points
                // Formats the credits with the configured number of decimals; a null value shows
                // "-".
                detailItem.subTitle =
                    if (points != null) NumberUtil.formatDecimal(
                        points.toDouble(),
                        resultsConfig.getNumberOfDecimalsInEuropeanCredits()
                    ) else "-"
                titleId = R.string.detail_points
                imageResource = R.drawable.ic_ec
            }

            "presenter_show_attempts" -> {
                detailItem.subTitle = result.attempt
                titleId = R.string.detail_attempt
                imageResource = R.drawable.ic_attempt
            }

            "presenter_show_mark" -> {
                detailItem.subTitle = result.mark
                titleId = R.string.detail_mark
                imageResource = R.drawable.ic_mark
            }

            "presenter_show_weight" -> {
                val weight = result.weight
                // A null or NaN weight shows "-" instead of a formatted number.
                detailItem.subTitle = if (weight != null && !weight.isNaN()) NumberUtil.formatDecimal(weight, resultsConfig.getNumberOfDecimalsInWeight()) else "-"
                titleId = R.string.detail_weight
                imageResource = R.drawable.ic_weight
            }

            "presenter_show_status" -> {
                detailItem.subTitle = result.status
                titleId = R.string.detail_status
                imageResource = R.drawable.ic_information
            }

            "presenter_show_sufficient" -> {
                val sufficient = result.isSufficient
                // True and false set a string resource id instead of text, which keeps the row out
                // of the empty check; null falls back to "-".
                if (sufficient == true) {
                    detailItem.subTitleId = R.string.general_yes
                } else if (sufficient == false) {
                    detailItem.subTitleId = R.string.general_no
                } else {
                    detailItem.subTitle = "-"
                }
                titleId = R.string.detail_sufficient
                imageResource = R.drawable.ic_results
            }

            "presenter_show_test_date" -> {
                // The date text comes from parsing the raw date and formatting it as day, month
                // and year.
                detailItem.subTitle = DateTimeStringUtils.getDayMonthYearFormattedString(DateTimeUtil.parseAnyFormat(result.testDate))
                titleId = R.string.detail_test_date
                imageResource = R.drawable.ic_timetable
            }

            "presenter_show_mutation_date" -> {
                detailItem.subTitle = DateTimeStringUtils.getDayMonthYearFormattedString(DateTimeUtil.parseAnyFormat(result.mutationDate))
                titleId = R.string.detail_mutation_date
                imageResource = R.drawable.ic_timetable
            }

            else -> {
                // Identifiers without a branch are logged and produce no row.
                val errorMessage = screenClassName + "_createDetailItemForFieldName: Could not find values belonging to identifier: " + identifierString
                tracker.logError(errorMessage, IllegalStateException(errorMessage))
                return null
            }
        }

        // Wanneer er geen waarde voor het detail is, wordt de waarde op een streepje gezet.
        if (detailItem.subTitle.isNullOrEmpty() && detailItem.subTitleId <= 0) detailItem.subTitle = "-"
        // The title and the icon are set only after a branch has matched, because an unknown
        // identifier has already returned.
        detailItem.titleId = titleId
        detailItem.imgRes = imageResource

        // Het item wordt niet getoond wanneer het veld in de opgegeven velden staat
        // en er geen waarde is: de inhoud is leeg of een streepje en er is geen SubtitleId (<= 0)
        return if (isRequestedField(identifierString) &&
            ((detailItem.subTitle.isNullOrEmpty()) ||
                    detailItem.subTitle == "-") && detailItem.subTitleId <= 0) {
            // For example, a requested "presenter_show_mark" with an empty mark has become "-"
            // with no subTitleId, so its row is dropped; if it is not requested, the row stays
            // with "-".
            null
        } else detailItem
    }

    /**
     * A non-empty mark gets its colour from the config; a null or empty mark, or a missing config,
     * uses the default colour.
     */
    override fun getMarkColor(mark: String?, resultsConfig: ConfigProviderResults?): Int {
        return if (mark != null && mark.isNotEmpty() && resultsConfig != null) resultsConfig.getMarkColor(mark) else ResultColorRange.defaultColor
    }

    /** Update de weergegeven gegevens wanneer er een nieuw resultaat geselecteerd is. */
    fun setResult(result: Result) {
        // Update het weergegeven resultaat
        resultLiveData.value = result

        updateDetailItems()
    }

    /**
     * Joins the formatted mark and the long name with " + "; a null result passes a null mark to
     * formatMark.
     */
    fun formatMarkAndLongName(result: Result?): String {
        return StringBuilder()
            .append(formatMark(result?.mark, resultsConfig))
            .append(" + ").append(result?.longName).toString()
    }

    override fun shouldShowFaculty(): Boolean {
        return false
    }

    /**
     * Maps a result to StaffMember objects built from its lecturer name strings; it returns null
     * when the list is null or empty.
     */
    private object StaffMemberMapper : Function<Result?, List<StaffMember>?> {

        override fun apply(result: Result?): List<StaffMember>? {
            // If every entry is null or empty, this stays empty and the empty list is returned
            // rather than null.
            val staffMembers = mutableListOf<StaffMember>()

            if (result?.lecturers != null && !result.lecturers.isNullOrEmpty()) {
                val lecturers = result?.lecturers


                // Split each lecturer name at the first space into a first name and a last name.
                // Without a space the last name stays " ".

                if (lecturers != null) {
                    for (curInitials in lecturers) {
                        // A null or empty name is skipped, so only the names around it are
                        // turned into staff members.
                        if (curInitials == null || curInitials.isEmpty()) continue

                        val staffMember = StaffMember()

                        var lastName = " "
                        var firstName = curInitials

                        if (curInitials.contains(" ")) {
                            val indexOfSpace = curInitials.indexOf(' ')
                            // With "Jan de Vries" the space sits at index 3, so firstName becomes
                            // "Jan" and lastName becomes "de Vries".
                            lastName = curInitials.substring(indexOfSpace + 1)
                            firstName = curInitials.substring(0, indexOfSpace)
                        }
                        staffMember.firstName = firstName
                        staffMember.lastName = lastName
                        staffMembers.add(staffMember)
                    }
                    // Keeps at most the last 25 staff members; with 30 valid names, the first 5
                    // are dropped.
                    return staffMembers.takeLast(25)
                }
            }
            return null
        }
    }
}
