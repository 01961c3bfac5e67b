/*
 * Holds one timetable event as read from JSON, with Gson mapping the snake_case keys through
 * SerializedName. It builds comma-separated building and room strings for display and orders
 * events by their parsed start date. Two events are equal when their ids match. The second
 * constructor takes the short form of an event and fills in the remaining fields itself.
 */
package com.velsazo.mijnstucommapp.models.timetable

import com.google.gson.annotations.SerializedName
import com.velsazo.mijnstucommapp.util.DateTimeStringUtils
import com.velsazo.mijnstucommapp.util.DateTimeUtil
import java.io.Serializable

data class TimetableEvent(
    val id: String,
    val startDate: String,
    val endDate: String,
    val startTime: String,
    val endTime: String,

    @SerializedName("short_name")
    val nameShort: String,

    @SerializedName("long_name")
    val nameLong: String,

    val typeName: String?,
    val activityType: String?,

    @SerializedName("student_sets")
    val attendees: Array<String>,
    val lecturers: Array<String> = emptyArray(),

    val locations: Array<Location>,

    val notes: String?,
    val day: String,
    val description: String?,
    val status: Status?,
    val statusDefinition: Array<StatusDefinition>,
    val highlighted: Boolean,

    val conferenceUrl: String?
) : Serializable, Comparable<TimetableEvent> {

    /**
     * Calculates the building string (building names only).
     *
     * @return The venue string.
     */
    fun getBuildings(): String {
        // With no locations the result is "-", not an empty string.
        if (locations.isEmpty()) return "-"

        return with(StringBuilder()) {
            // Takes the first component of each Location and puts ", " between entries, so two
            // locations give "A, B".
            locations.forEachIndexed { i, (buildingName) ->
                if (i > 0) append(", ")
                append(buildingName)
            }
            toString()
        }
    }

    /**
     * Calculates the location string (room names of all locations).
     *
     * @return The venue string.
     */
    fun getLocationString(): String {
        if (locations.isEmpty()) return "-"

        return with(StringBuilder()) {
            // Rooms from every location are joined into one list. If every location has an empty
            // room list, the result is an empty string rather than "-".
            locations.forEach {
                it.rooms.forEach { (roomName) ->
                    if (length > 0) append(", ")
                    append(roomName)
                }
            }
            toString()
        }
    }

    override fun compareTo(other: TimetableEvent): Int {
        // An unparseable own startDate always gives -1. An unparseable startDate on the other
        // event throws NullPointerException through the !! on the next line.
        val dateTime = DateTimeUtil.parseUtc(startDate) ?: return -1
        val otherDateTime = DateTimeUtil.parseUtc(other.startDate)!!

        // We want to compare date parts to order them.
        return when {
            // The calendar date decides first. Identical startDate strings give 0, and two events
            // of one day compare by their start times.
            dateTime.toLocalDate().isBefore(otherDateTime.toLocalDate()) -> -1
            startDate == other.startDate -> 0
            dateTime.toLocalDate().isAfter(otherDateTime.toLocalDate()) -> 1
            else -> dateTime.compareTo(otherDateTime)
        }
    }

    /**
     * Two events with the same id are equal even when their times or names differ. Any object that
     * is not a TimetableEvent is compared by reference.
     */
    override fun equals(other: Any?) = if (other is TimetableEvent) {
        other.id == this.id
    } else {
        super.equals(other)
    }

    // Hashes the id alone, the only property equals compares.
    override fun hashCode(): Int = id.hashCode()

    /**
     * Formats the parsed UTC start and end as "HH:mm" for the start and end times. All other
     * fields are filled with empty strings or arrays, a null status and highlighted set to false.
     */
    constructor(
        id: String,
        startDate: String,
        endDate: String,
        nameLong: String,
        typeName: String,
        description: String
    ) : this(
            id,
            startDate,
            endDate,
            DateTimeStringUtils.getDate(
                DateTimeUtil.parseUtc(startDate),
                "HH:mm"
            ),
            DateTimeStringUtils.getDate(
                DateTimeUtil.parseUtc(endDate),
                "HH:mm"
            ),
            "",
            nameLong,
            typeName,
            "",
            emptyArray(),
            emptyArray(),
            emptyArray(),
            "",
            "",
            description,
            null,
            emptyArray(),
            false,
            ""
        )
}
