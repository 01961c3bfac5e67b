/*
 * Holds the timetable event shown on the detail screen and derives the screen's values from it.
 * getDetailItems, getLecturers, getConferenceUrlPresence and getLecturersCardVisible each return a
 * LiveData mapped from eventLiveData, so one setEvent call refreshes them all.
 * ConfigProviderTimetable decides which detail rows appear, in what order, and which vanish when
 * empty. A forever observer, added in init and removed in onCleared, keeps lastBlocked in step
 * with whether an event is set.
 */
package com.velsazo.mijnstucommapp.controller.screens.timetable.detail

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.velsazo.mijnstucommapp.config.ConfigProviderLecturerInfo
import com.velsazo.mijnstucommapp.config.ConfigProviderTimetable
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.basescreen.GenericDetailItem
import com.velsazo.mijnstucommapp.basescreen.lecturer.LecturerInfoHost
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent
import com.velsazo.mijnstucommapp.util.DateTimeStringUtils
import com.velsazo.mijnstucommapp.util.DateTimeUtil
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijnstucommapp.util.GeneralUtils
import com.velsazo.mijnstucommapp.util.openWebsiteExternally
import com.velsazo.mijntio.R

class TimetableDetailViewModel : BaseViewModel(), LecturerInfoHost {

    @JvmField
    val eventLiveData = MutableLiveData<TimetableEvent>()

    private val configProvider = ConfigProviderTimetable()

    /**
     * lastBlocked becomes true when a non-null event is set and false when null is set.
     */
    private val eventObserver = Observer<TimetableEvent?> { timetableEvent ->
        lastBlocked.value = timetableEvent != null
    }

    init {
        // observeForever is needed because a ViewModel has no lifecycle owner. The removal in
        // onCleared stops the observer from outliving the ViewModel.
        eventLiveData.observeForever(eventObserver)
    }

    override fun onCleared() {
        super.onCleared()
        eventLiveData.removeObserver(eventObserver)
    }

    fun onConferenceButtonClicked() {
        // The link opens only when the event and its conferenceUrl are present and non-empty.
        // Otherwise nothing opens, and the event's string form is logged with a
        // NullPointerException as the throwable.
        if (eventLiveData.value?.conferenceUrl.isNullOrEmpty().not()) {
            openWebsiteExternally(eventLiveData.value?.conferenceUrl)
        } else {
            val errorMsg =
                "${screenClassName}_onConferenceButtonClicked() - something went wrong. TimetableEvent: ${eventLiveData.value}"
            tracker.logError(
                errorMsg,
                NullPointerException()
            )
        }
    }

    /**
     * Turns one configured field name into a row. It returns null when there is no event, when the
     * name is unknown or when buildDetailItem hides the value, and getDetailItems drops those
     * nulls. Only the notes row is clickable, because every other branch passes
     * notesHyperLinkEnabled.not(), which is false.
     */
    private fun createDetailItem(
        fieldName: String,
        timetableEvent: TimetableEvent?
    ): GenericDetailItem? {
        if (timetableEvent == null) return null
        val notesHyperLinkEnabled = true
        // A status without a string resource becomes an empty string, which buildDetailItem then
        // hides or shows as "-". The date row formats the parsed start and end as one day with a
        // from-to time.
        return when (fieldName) {
            "presenter_show_description" -> buildDetailItem(
                fieldName,
                timetableEvent.description,
                R.string.detail_description,
                R.drawable.ic_exam_registration,
                notesHyperLinkEnabled.not()
            )
            "presenter_show_notes" -> buildDetailItem(
                fieldName,
                timetableEvent.notes,
                R.string.detail_notes,
                R.drawable.ic_notes_detail,
                notesHyperLinkEnabled
            )
            "presenter_show_buildings" -> buildDetailItem(
                fieldName,
                timetableEvent.getBuildings(),
                R.string.detail_buildings,
                R.drawable.ic_building,
                notesHyperLinkEnabled.not()
            )
            "presenter_show_locations" -> buildDetailItem(
                fieldName,
                timetableEvent.getLocationString(),
                R.string.detail_locations,
                R.drawable.ic_locations,
                notesHyperLinkEnabled.not()
            )
            "presenter_show_groups" -> buildDetailItem(
                fieldName,
                formatAttendees(timetableEvent.attendees),
                R.string.detail_attendees,
                R.drawable.ic_staffmembers,
                notesHyperLinkEnabled.not()
            )
            "presenter_show_status" -> buildDetailItem(
                fieldName,
                timetableEvent.status?.stringResId?.let { ResourceUtils.getString2(it) } ?: "",
                R.string.detail_status,
                R.drawable.ic_information,
                notesHyperLinkEnabled.not()
            )
            "presenter_show_course_code" -> buildDetailItem(
                fieldName,
                timetableEvent.nameShort,
                R.string.detail_course_code,
                R.drawable.ic_code,
                notesHyperLinkEnabled.not()
            )
            "presenter_show_course_type" -> buildDetailItem(
                fieldName,
                timetableEvent.activityType,
                R.string.detail_type,
                R.drawable.ic_information,
                notesHyperLinkEnabled.not()
            )
            "presenter_show_date_time" -> buildDetailItem(
                fieldName,
                DateTimeStringUtils.getSingleDayFormatWithFromToTime(
                    DateTimeUtil.parseDateTime(timetableEvent.startDate),
                    DateTimeUtil.parseDateTime(timetableEvent.endDate),
                    ResourceUtils.getContext()
                ),
                R.string.detail_date_time,
                R.drawable.ic_timetable,
                notesHyperLinkEnabled.not()
            )
            else -> {
                // Unknown names are logged rather than thrown, so a config that lists an
                // unsupported field only loses that row.
                val errorMsg =
                    "${screenClassName}_createDetailItemForFieldName: Could not find values belonging to identifier: $fieldName for timetableEvent: $timetableEvent"
                tracker.logError(
                    errorMsg,
                    IllegalStateException(errorMsg)
                )
                return null
            }
        }
    }

    private fun buildDetailItem(
        fieldName: String,
        value: String?,
        @StringRes titleStringId: Int,
        @DrawableRes imageResId: Int,
        isClickable: Boolean
    ): GenericDetailItem? {
        // A row is dropped only when its field is in the hide-when-empty list and the value is
        // null, empty, "-" or the text "null". For a field outside the list, "" becomes "-" and
        // "null" is shown as it is. Inside the list, both produce no row.
        return if (isHiddenWhenEmpty(fieldName) && (value.isNullOrEmpty() || value == "-" || value == "null")) {
            null
        } else {
            val description = if (value.isNullOrEmpty()) "-" else value
            GenericDetailItem(titleStringId, description, imageResId, isClickable)
        }
    }

    private fun isHiddenWhenEmpty(fieldName: String): Boolean {
        // Exact, case-sensitive match against the configured list, so duplicates in that list
        // change nothing.
        configProvider.getHideWhenEmptyList().forEach {
            if (it == fieldName) return true
        }
        return false
    }

    private fun formatAttendees(attendees: Array<String>?): String? {
        // No attendees yields "-", which buildDetailItem treats like an empty value.
        return if (attendees.isNullOrEmpty()) {
            "-"
        } else {
            GeneralUtils.joinStrings(listOf(*attendees))
        }
    }

    fun getDetailItems(): LiveData<List<GenericDetailItem>> {
        // Each call builds a new mapped LiveData, which emits only after setEvent has run. Row
        // order follows getRequestedDetailScreenFields, and a null event gives an empty list.
        return eventLiveData.map { timetableEvent ->
            configProvider.getRequestedDetailScreenFields().mapNotNull { fieldName ->
                createDetailItem(fieldName, timetableEvent)
            }
        }
    }

    fun getLecturers(): LiveData<List<StaffMember>> {
        return eventLiveData.map { timetableEvent ->
            if (timetableEvent?.lecturers.isNullOrEmpty()) {
                listOf()
            } else {
                // Builds one StaffMember per name, in order. The result is cut to the first 25, so
                // an event with 30 names shows 25 lecturers.
                timetableEvent?.lecturers?.mapIndexed { _, firstAndLastName ->
                    val tempStaffMember = StaffMember()

                    //TODO: refactor, don't do this manually, not everyone has a first name, not everyone has a space in their name.
                    val spaceIndex = firstAndLastName.indexOf(' ')
                    val firstName: String
                    val lastName: String


                    // Splits at the first space, so "A B C" gives first name "A" and last name "B
                    // C". A name without a space, or an empty one, becomes the first name with " "
                    // as the last name. A leading space gives an empty first name.
                    when {
                        firstAndLastName.isEmpty() -> {
                            firstName = firstAndLastName
                            lastName = " "
                        }
                        !firstAndLastName.contains(" ") -> {
                            firstName = firstAndLastName
                            lastName = " "
                        }
                        else -> {
                            firstName = firstAndLastName.substring(0, spaceIndex)
                            lastName = firstAndLastName.substring(spaceIndex + 1)
                        }
                    }
                    tempStaffMember.firstName = firstName
                    tempStaffMember.lastName = lastName

                    tempStaffMember

                }?.take(25) ?: listOf()
            }
        }
    }

    fun getConferenceUrlPresence(): LiveData<Boolean> {
        return eventLiveData.map { timetableEvent ->
            timetableEvent?.conferenceUrl.isNullOrEmpty().not()
        }
    }

    fun getLecturersCardVisible(): LiveData<Boolean> {
        // Built on a fresh getLecturers mapping, it is true only when the config enables the card
        // and the event has at least one lecturer.
        return getLecturers().map { lecturersList ->
                configProvider.shouldShowLecturersCard() && lecturersList.isNotEmpty()}
    }

    fun setEvent(event: TimetableEvent?) {
        eventLiveData.value = event
    }

    override val lecturerInfoConfig: ConfigProviderLecturerInfo
        get() {
        // A new config object is created on every read.
        return ConfigProviderLecturerInfo()
    }

    override fun shouldShowFaculty(): Boolean {
        return false
    }
}
