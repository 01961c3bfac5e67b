/*
 * Supplies default display and classification rules for timetable events as interface methods that
 * implementers inherit, leaving only onEventClicked abstract. formatDate turns a UTC string into
 * 24-hour time, and describeEvent uses it to build a text label with an optional current-activity
 * prefix. The exam, conference and notes checks treat null or empty fields as false, and
 * isHighlighted combines the first two.
 */
package com.velsazo.mijnstucommapp.controller.screens.timetable_new

import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent
import com.velsazo.mijnstucommapp.util.DateTimeStringUtils
import com.velsazo.mijnstucommapp.util.DateTimeUtil
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijntio.R

import org.joda.time.DateTime

interface TimetableEventRules {
    /**
     * Null or empty input returns an empty string without parsing, so callers can pass missing
     * dates directly.
     */
    fun formatDate(date: String?): String {
        return if (date == null || date.length == 0) "" else DateTimeStringUtils.getTime24Format(DateTimeUtil.parseUtc(date))
    }

    fun isPastStart(event: TimetableEvent?): Boolean {
        // Returns false when the start date is missing or no format parses it; the same string is
        // parsed again below, so the !! depends on that second parse giving the same result.
        if (event?.startDate == null || DateTimeUtil.parseAnyFormat(event.startDate) == null) return false
        val startDateTime = DateTimeUtil.parseAnyFormat(event.startDate)
        return startDateTime!!.isBeforeNow()
    }

    fun describeEvent(event: TimetableEvent?): String {
        // The prefix is added only when now lies strictly between start and end.
        val ongoing: String = if (DateTime(event?.startDate).isBeforeNow() && DateTime(event?.endDate).isAfterNow()) {
            ResourceUtils.getString2(R.string.access_timetable_list_item_current_activity) + ", "
        } else {
            ""
        }

        val from = ResourceUtils.getString2(R.string.time_from)
        val until = ResourceUtils.getString2(R.string.time_until)
        val start = formatDate(event?.startDate)
        val end = formatDate(event?.endDate)

        // Example: for an event named Maths from 09:00 to 10:00 during the lesson, the result is
        // the current-activity text and a comma, then Maths, the from text, 09:00, the until text
        // and 10:00, joined by single spaces.
        return ongoing + event?.nameLong + " " + from + " " + start + " " + until + " " + end
    }

    fun isHighlighted(event: TimetableEvent?): Boolean {
        return event != null && (isExam(event) || isConference(event))
    }

    fun isExam(event: TimetableEvent?): Boolean {
        return (event != null
                && event.activityType != null
                && event.activityType.length != 0
                && event.activityType == "exam")
    }

    fun isConference(event: TimetableEvent?): Boolean {
        return (event != null
                && event.activityType != null
                && event.activityType.length != 0
                && event.activityType == "conference")
    }

    /**
     * A null event or a missing typeName counts as general, and an exam activityType always
     * counts, whatever the typeName or location.
     */
    fun isGeneralActivity(event: TimetableEvent?): Boolean {
        // False only for typed non-exam events that are conferences or have no usable location
        val isGeneralActivity = (event == null
                || event.typeName == null
                || event.typeName.length == 0
                || (event.typeName != "conference"
                && event.getLocationString().length > 0
                && event.getLocationString() != "-")
                || event.activityType == "exam")
        return isGeneralActivity
    }

    fun hasNotes(event: TimetableEvent?): Boolean {
        // A lone "-" counts as no notes, the same placeholder the location check rejects.
        val hasNotes = event != null && event.notes != null && event.notes.length != 0 && event.notes != "-"
        return hasNotes
    }

    /**
     * The only abstract member; implementers decide what a tap on an event does.
     */
    fun onEventClicked(event: TimetableEvent)

    companion object
}
