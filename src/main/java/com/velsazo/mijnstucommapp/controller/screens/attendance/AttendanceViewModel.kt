/*
 * Loads a student's attendance and an optional disclaimer from a repository, then turns them into
 * observable values for the attendance screen. loadAttendance and loadDisclaimer each swap in a
 * new repository LiveData as a source of a MediatorLiveData. On every emission that carries data,
 * they update the busy flag, the hour texts, the five percentages and the course list. A permanent
 * observer on courses keeps lastBlocked in step, and absenceState combines courses with the
 * connection flag to pick an error state. The remaining methods build display strings for single
 * absences and for the summary line, based on flags from the attendance config.
 */
package com.velsazo.mijnstucommapp.controller.screens.attendance

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.velsazo.mijnstucommapp.config.ConfigProviderAttendance
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel.ErrorType
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner
import com.velsazo.mijnstucommapp.models.attendance.Attendance
import com.velsazo.mijnstucommapp.models.attendance.AttendanceInfo
import com.velsazo.mijnstucommapp.models.content.Content
import com.velsazo.mijnstucommapp.resource.Resource
import com.velsazo.mijnstucommapp.resource.ResourceStatus
import com.velsazo.mijnstucommapp.repository.AttendanceRepository
import com.velsazo.mijnstucommapp.util.DateTimeStringUtils
import com.velsazo.mijnstucommapp.util.DateTimeUtil
import com.velsazo.mijnstucommapp.util.NumberUtil
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijntio.R
import androidx.arch.core.util.Function
import java9.util.function.BiFunction
import org.joda.time.DateTime

class AttendanceViewModel : BaseViewModel() {

    companion object {
        /**
         * Gives value as a share of totalHours on a 0 to 100 scale; e.g. total 40 and value 30
         * give 75.0. Since this is Double division, a total of 0 yields Infinity, or NaN when
         * value is also 0, rather than throwing.
         */
        private fun percentageOf(totalHours: Double, value: Double) : Double {
          return value * 100 / totalHours
        }

        /**
         * Returns str unchanged unless the date is today, tomorrow or yesterday and str is
         * non-empty.
         */
        private fun formatDescription(str: String, date: DateTime?) : String {

            var value = str

            // Decapitalize the label for today, tomorrow or yesterday.
            if (DateTimeUtil.isTodayTomorrowOrYesterday(date)
                    && !value.isNullOrEmpty()) {
                value = DateTimeStringUtils.getDate(value)
            }

            return value
        }

    }

    /**
     * Holds the description of the loaded content; it receives values only when the config enables
     * the disclaimer.
     */
    val disclaimer: MediatorLiveData<String>
    /**
     * Both lazy delegates are declared above init, so they are already set up when init's loads
     * run.
     */
    private val repository by lazy { AttendanceRepository() }
    private val configProvider by lazy { ConfigProviderAttendance() }
    val courses: MediatorLiveData<List<AttendanceInfo?>?>
    /**
     * The currently attached sources are kept so a reload can detach them; otherwise earlier
     * repository LiveData would keep writing into courses and disclaimer.
     */
    private var attendanceSource: LiveData<Resource<Attendance>>? = null
    private var disclaimerSource: LiveData<Resource<Content>>? = null
    val attendedHoursText: MutableLiveData<String>
    val providedHoursText: MutableLiveData<String>

    val attendedPercentage: MutableLiveData<Double>
    val authorizedPercentage: MutableLiveData<Double>
    val unauthorizedPercentage: MutableLiveData<Double>
    val unknownPercentage: MutableLiveData<Double>
    val minimumPercentage: MutableLiveData<Double>

    /**
     * Every access of these getters builds a new mapped LiveData. It shows the minimum indicator
     * only when the minimum percentage is above zero.
     */
    val showMinimumIndicator : LiveData<Boolean>
      get() = minimumPercentage.map(PositivePercentageMapper::apply)

    /**
     * The config flag is checked again on each emission, so the result needs both the flag and a
     * non-empty disclaimer text.
     */
    val showDisclaimer: LiveData<Boolean>
      get() = disclaimer.map((object : Function<String?, Boolean> {
            override fun apply(input: String?): Boolean {
              return (configProvider.shouldShowAttendanceDisclaimer()
                && !input.isNullOrEmpty())
            }
          })::apply)

    /**
     * True only for a non-empty list when the config enables the recent absences info.
     */
    val showRecentAbsences: LiveData<Boolean>
      get() = courses.map((object : Function<List<AttendanceInfo?>?, Boolean> {
        override fun apply(list: List<AttendanceInfo?>?): Boolean {
          return (list != null && list.isNotEmpty()
            && configProvider.shouldShowRecentAbsencesInfo())
        }
      })::apply)

    fun shouldShowDataExplanation(): Boolean {
      return configProvider.shouldShowAttendanceDataExplanation()
    }

    /**
     * Sets lastBlocked to true for any non-empty course list and false for an empty or null one;
     * it is attached with observeForever in init and detached in onCleared.
     */
    private val coursesObserver: Observer<List<AttendanceInfo?>?> = object : Observer<List<AttendanceInfo?>?> {
        override fun onChanged(list: List<AttendanceInfo?>?) {
            lastBlocked.setValue(list != null && list.isNotEmpty())
        }
      }

    /**
     * Recomputed whenever courses or isConnected changes, using AbsenceStateCombiner.
     */
    val absenceState: LiveData<ErrorType>
      get() = LiveDataCombiner.combine<List<AttendanceInfo?>,
        Boolean, ErrorType>(courses, isConnected, AbsenceStateCombiner) as LiveData<ErrorType>

    override fun onConnectionRestored() {
        // Reloads with shouldRefresh false, whereas onResumed passes true and also raises
        // isLoading first.
        loadAttendance(false)
        loadDisclaimer(false)
    }

    override fun onResumed() {
        isLoading.setValue(true)
        loadAttendance(true)
        loadDisclaimer(true)
    }

    /**
     * isBusy is raised before the request, and each emission then resets it to whether its status
     * is LOADING. Only emissions that carry data change the screen values. Hours are written
     * first, then percentages, and the course list last.
     */
    private fun loadAttendance(shouldRefresh: Boolean) {
        isBusy.setValue(true)
        attendanceSource?.let { courses.removeSource(it) }
        val source = repository.getAttendance(shouldRefresh)
        attendanceSource = source
        courses.addSource(source,
          object: Observer<Resource<Attendance>> {
              override fun onChanged(attendanceResource: Resource<Attendance>) {

                  isBusy.setValue(attendanceResource.status === ResourceStatus.LOADING)

                  if (attendanceResource.hasData()) {

                      try {
                          // A NullPointerException here or in the updates below drops into the
                          // catch, so no partial course list gets published.
                          val attendance = attendanceResource.data!!
                          updateHourValues(attendance)
                          updatePercentageValues(attendanceResource.data)
                          courses.setValue(attendanceResource.data?.courses)
                      } catch (e: NullPointerException) {

                          // An empty list rather than null means absenceState yields DONT_SHOW and
                          // both lastBlocked and showRecentAbsences become false.
                          courses.setValue(ArrayList<AttendanceInfo>(0))

                          val parseException =  "${screenClassName}_getAttendance: issue setting result data on UI. Inspection" +
                            " required. Exception: $e"

                          tracker.logError(parseException, Throwable(e))

                          // Sends a message resource id for the UI to show on top of the logged
                          // error.
                          messageEvents.setValue(R.string.attendance_error_setting_data_on_ui)

                      }
                  }
              }
          })
    }

    private fun loadDisclaimer(shouldRefresh: Boolean) {
      // When the disclaimer is disabled nothing is requested, so disclaimer and showDisclaimer
      // never emit. isBusy is shared with loadAttendance, so whichever source emits last decides
      // its value.
      if (configProvider.shouldShowAttendanceDisclaimer()) {
            isBusy.setValue(true)
        disclaimerSource?.let { disclaimer.removeSource(it) }
        val source = repository.getContent(shouldRefresh)
        disclaimerSource = source
        disclaimer.addSource(source,
          object: Observer<Resource<Content>> {
            override fun onChanged(disclaimerResource: Resource<Content>) {
                        isBusy.setValue(disclaimerResource.status === ResourceStatus.LOADING)

                        if (disclaimerResource.hasData()) {

                            val disclaimerContent = disclaimerResource.data
                            // A null content or description makes disclaimer null, which
                            // showDisclaimer maps to false.
                            disclaimer.setValue(disclaimerContent?.description)
                        }
                    }
                })
        }
    }

    fun getPercentageLabel(text: String): LiveData<String> {
      // Follows attendedPercentage only: it formats the percentage to one decimal, then adds " % "
      // and the given text.
      return attendedPercentage.map((object : Function<Double, String> {
        override fun apply(percentage: Double): String {
          return NumberUtil.formatDecimal(percentage, 1) + " % " + text
        }
      })::apply)
    }

    /**
     * This block must stay below the lazy delegates and coursesObserver, because Kotlin runs
     * initializers in declaration order and the loads and observeForever call below use them.
     */
    init {
        // Initialise view model values to their
        // initial state.
        disclaimer = MediatorLiveData<String>()
        courses = MediatorLiveData<List<AttendanceInfo?>?>()
        attendedHoursText = MutableLiveData<String>()
        providedHoursText = MutableLiveData<String>()


        attendedPercentage = MutableLiveData<Double>()
        authorizedPercentage = MutableLiveData<Double>()
        unauthorizedPercentage = MutableLiveData<Double>()
        unknownPercentage = MutableLiveData<Double>()
        minimumPercentage = MutableLiveData<Double>()

        // These first loads pass false; onResumed reloads with true, replacing the attached
        // sources.
        loadAttendance(false)
        loadDisclaimer(false)

        // Notify when the list of courses changes
        courses.observeForever(coursesObserver)
    }

    /**
     * All five percentages are taken relative to stats.total; e.g. total 40, min 32 and current 30
     * give a minimum of 80.0 and attendance of 75.0. With null stats the error is logged and the
     * previous percentages stay.
     */
    private fun updatePercentageValues(attendance: Attendance?) {
        val stats = attendance?.relativeStats

        // Report and stop if stats is null.
        if (stats == null) {
            val unexpectedError = "_setAttendancePercentageValues() - stats == null"
            tracker.logError(screenClassName + unexpectedError, NullPointerException())
            return
        }

        // Set the percentage of current attendance
        // based on the total number of assigned hours.
        val totalHours = stats.total

        // The locals shadow the properties, which is why the writes go through this.
        val minimumPercentage = percentageOf(totalHours, stats.min)
        this.minimumPercentage.setValue(minimumPercentage)

        val attendedPercentage = percentageOf(totalHours, stats.current)
        this.attendedPercentage.setValue(attendedPercentage)

        val authorizedPercentage = percentageOf(totalHours, stats.authorized)
        this.authorizedPercentage.setValue(authorizedPercentage)


        val unauthorizedPercentage = percentageOf(totalHours, stats.unauthorized)
        this.unauthorizedPercentage.setValue(unauthorizedPercentage)

        val unknownPercentage = percentageOf(totalHours, stats.unknownValue)
        this.unknownPercentage.setValue(unknownPercentage)
    }

    /**
     * Uses the absolute stats rather than the relative ones, each formatted with its own decimal
     * count from the config.
     */
    private fun updateHourValues(attendance: Attendance) {

        // Set the number of provided hours and the number of attended hours.
        val totalHoursText = NumberUtil.formatDecimal(attendance.absoluteStats.total,
          ConfigProviderAttendance.numberOfDecimalsInProvidedHours)
        val attendedText = NumberUtil.formatDecimal(attendance.absoluteStats.current,
          ConfigProviderAttendance.numberOfDecimalsInAttendedHours)
        this.attendedHoursText.setValue(attendedText)
        this.providedHoursText.setValue(totalHoursText)
    }

    override fun onCleared() {
        super.onCleared()
        // Without this, coursesObserver would stay attached to courses after the view model is
        // cleared, because it was added with observeForever.
        courses.removeObserver(coursesObserver)
    }

    /**
     * Builds a key from the start-date, end-date and time flags. Only five keys produce text; any
     * key with start disabled but another flag on, such as "false-true-false", falls to else and
     * gives "". The authorized or unauthorized prefix is then joined with a single space; with
     * flags "true-true-false" and a description of type 2, the result is the unauthorized label
     * followed by the time range.
     */
    fun getAttendanceText(attendance: AttendanceInfo): String {

        val startDate = DateTimeUtil.parseAnyFormat(attendance.startDate)
        val endDate = DateTimeUtil.parseAnyFormat(attendance.endDate)

        var attendanceText = configProvider.isStartDateEnabledInTimeNotation
          .toString() + "-" + configProvider.isEndDateEnabledInTimeNotation + "-" + configProvider.isTimeEnabledInTimeNotation

        attendanceText = when (attendanceText) {
            "false-false-false" -> {
                ""
            }
            "true-false-false" -> "" + DateTimeStringUtils.getDateString(startDate, ResourceUtils.getContext())
            "true-true-false" -> {
                attendanceText = "" + DateTimeStringUtils.getTimeTillTime(startDate, endDate,
                  ResourceUtils.getContext())

                // If this attendance has a description,
                // the label is formatted to follow it.
                if (!attendance.description.isNullOrEmpty()) {
                    attendanceText = formatDescription(attendanceText, startDate)
                }
                attendanceText
            }

            "true-false-true" -> "" + DateTimeStringUtils.getStringForDateTimeWithDayAndTimeIndicator(startDate, ResourceUtils.getContext())
            "true-true-true" -> {
                attendanceText = "" + DateTimeStringUtils.getDateTimeToDateTime(startDate, endDate,
                  ResourceUtils.getContext())

                // If this attendance has a description,
                // the label is formatted to follow it.
                if (!attendance.description.isNullOrEmpty()) {
                    attendanceText = formatDescription(attendanceText, startDate)
                }
                attendanceText
            }

            else -> ""
        }

        // Prefix an authorized or unauthorized label
        // when the attendance has a description.
        val description = descriptionFor(attendance)
        // Empty parts are dropped first, so neither a leading nor a trailing space appears when
        // one part is empty.
        return  listOf(description, attendanceText).filter { it.isNotEmpty() }.joinToString(" ")
    }

    /**
     * True whenever either the prefix or the date text is non-empty, since the same full text is
     * built and tested.
     */
    fun hasAttendanceText(item: AttendanceInfo): Boolean {
        val attendanceText = getAttendanceText(item)
        return attendanceText.isNotEmpty()
    }

    fun getSummaryText() : LiveData<String> {

        // Recomputes when attended, authorized, unauthorized or minimum percentage changes;
        // unknownPercentage is not a trigger and is read through value at that moment.
        return LiveDataCombiner.combine4<Double?,
            Double?, Double?, Double?, String?>(attendedPercentage,
              authorizedPercentage, unauthorizedPercentage, minimumPercentage,
              object : LiveDataCombiner.QuadFunction<Double?, Double?, Double?, Double?, String?> {
                override fun apply(
                  currentAttendance: Double?,
                  authorizedPercentage: Double?,
                  unauthorizedPercentage: Double?,
                  minimumPercentage: Double?
                ): String {

                    val showAttendance = ResourceUtils.getString2(R.string.attendance)
                    val labelSuffix = "%, "
                    val showMinimum = ResourceUtils.getString2(R.string.attendance_minimum_attendance)

                    val showAuthorized = ResourceUtils.getString2(R.string.attendance_authorized)
                    val showCommaSpace = "%,"
                    val showUnauthorized = ResourceUtils.getString2(R.string.attendance_unauthorized)
                    val showSpace = "%,"
                    val showUnknown = ResourceUtils.getString2(R.string.attendance_unknown)
                    val showEnd = "%."

                    // Labels and values appear in the order attendance, minimum, authorized,
                    // unauthorized, unknown. Each value is formatted to one decimal and followed
                    // by the separator string listed next to it above.
                    return ("" + showAttendance + " "
                      + NumberUtil.formatDecimal(currentAttendance, 1) + labelSuffix)+
                    (showMinimum + " "
                      + NumberUtil.formatDecimal(minimumPercentage, 1)+ labelSuffix)+
                    (showAuthorized + " "
                      + NumberUtil.formatDecimal(authorizedPercentage, 1) + showCommaSpace)+
                    (showUnauthorized + " "
                      + NumberUtil.formatDecimal(unauthorizedPercentage, 1))+
                    (showSpace + showUnknown + " "
                      + NumberUtil.formatDecimal(unknownPercentage.value, 1) + showEnd)

                }
            }) as LiveData<String>
    }

    /**
     * The opposite of descriptionFor: it returns the description itself when present. Otherwise
     * type 2 gives the unauthorized label, and any other type, including null, gives the
     * authorized label.
     */
    fun getDescriptionLabel(attendanceInfo: AttendanceInfo) : String {

        val description = attendanceInfo.description

        // If there is no description, a label indicates whether
        // the attendance was authorized or unauthorized.
        if (description.isNullOrEmpty()) {
            if (attendanceInfo.type != null && attendanceInfo.type == 2) {
                return ResourceUtils.getString2(R.string.attendance_unauthorized)
            }
            return ResourceUtils.getString2(R.string.attendance_authorized)
        }

        return description
    }

    /**
     * Returns a label only when a description exists, with type 2 mapping to unauthorized and
     * anything else to authorized; with no description it returns "", which getAttendanceText then
     * filters out.
     */
    private fun descriptionFor(attendance: AttendanceInfo) : String {

        val description = attendance.description

        // Only when there is a description, a label indicates
        // whether the attendance was authorized or unauthorized.
        return if (!description.isNullOrEmpty()) {
            if (attendance.type != null && attendance.type == 2) {
                return ResourceUtils.getString2(R.string.attendance_unauthorized)
            }
            ResourceUtils.getString2(R.string.attendance_authorized)
        } else {
            ""
        }
    }

    // If the connected flag is false and the list of courses is null,
    // the state is NO_INTERNET. If only the list of courses is null,
    // the state is NO_DATA. Otherwise the state is DONT_SHOW.
    private object AbsenceStateCombiner : BiFunction<List<AttendanceInfo?>?,
      Boolean?, ErrorType> {
        /**
         * A null connected flag with null courses gives NO_DATA. Any non-null list, even an empty
         * one, gives DONT_SHOW.
         */
        override fun apply(courses: List<AttendanceInfo?>?, isConnected: Boolean?): ErrorType {
            // For example, false with null courses gives NO_INTERNET, true with null courses gives
            // NO_DATA, and false with an empty list gives DONT_SHOW.
            return when {
                isConnected != null && !isConnected &&
                courses == null ->
                  ErrorType.NO_INTERNET
                courses == null ->
                  ErrorType.NO_DATA
                else -> ErrorType.DONT_SHOW
            }
        }
    }

    private object PositivePercentageMapper : Function<Double, Boolean?> {
      override fun apply(percentage: Double): Boolean {
        // Zero, negative values and NaN all give false, because a comparison with NaN is false.
        return percentage > 0
      }

    }
}
