/*
 * Turns a pair of Joda DateTimes into localized text for an exam period. formatTimeSpan is the
 * only entry point: it rejects nulls, then passes control to one of four private formatters,
 * depending on whether both ends share the date, the month and year, only the year, or nothing.
 * Each formatter prints dates with "d MMMM" or "d MMMM yyyy" and times with "HH:mm" in the
 * device's default time zone. It joins them with connective words read from string resources
 * through the given Context. useAndWith chooses the until-and-with wording or the from/until
 * wording, and multi-day spans put the date range on the first line and the daily hours on the
 * second.
 */
package com.velsazo.mijnstucommapp.controller.screens.examregistration

import android.content.Context
import com.velsazo.mijnstucommapp.util.AppBase
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijntio.R
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

internal object ExamDateTimeStringUtils : AppBase() {

    /**
     * When context is omitted, ResourceUtils.getContext() is evaluated on each call. The result is
     * one line for a single-day span and two lines for any longer span.
     */
    @JvmStatic
    fun formatTimeSpan(dateTimeFrom: DateTime?, dateTimeTo: DateTime?, context: Context? = ResourceUtils.getContext(),
                       useAndWith: Boolean = true): String {
        // A missing end gives an empty string instead of partial text. The NullPointerException is
        // passed only to logError and is never thrown.
        if (dateTimeFrom == null || dateTimeTo == null) {
            logError("ExamDateTimeStringUtils_dateTimeToDailyTimeSpanDetailString() - " +
                    "dateTimeFrom == null || dateTimeTo == null, dateTimeFrom: " +
                    dateTimeFrom + " dateTimeTo: " + dateTimeTo, NullPointerException())
            return ""
        }

        // The order of checks matters: same date first, then same year and month, then same year,
        // then the rest. For example, 1 to 3 February of one year reaches formatSameMonthSpan, and
        // 31 January to 1 February reaches formatSameYearSpan. The comparison uses each DateTime's
        // own zone, while the formatters print in the default zone.
        if (dateTimeFrom.toLocalDate() == dateTimeTo.toLocalDate()) {
            return formatSameDaySpan(dateTimeFrom, dateTimeTo, context, useAndWith)
        } else if (dateTimeFrom.toLocalDate().year == dateTimeTo.toLocalDate().year) {
            // This month check runs only after the years match, so a span in the same month of
            // different years goes to formatDifferentYearSpan.
            if (dateTimeFrom.toLocalDate().monthOfYear == dateTimeTo.toLocalDate().monthOfYear) {
                return formatSameMonthSpan(dateTimeFrom, dateTimeTo, context, useAndWith)
            } else {
                return formatSameYearSpan(dateTimeFrom, dateTimeTo, context, useAndWith)
            }
        } else {
            return formatDifferentYearSpan(dateTimeFrom, dateTimeTo, context, useAndWith)
        }
    }

    /**
     * Example, useAndWith true, 1 February 09:45 to 3 February 10:45: "1 February <until_and_with>
     * 3 February " plus dateTimeFrom.year().asText, a newline, then "<daily>, 09:45 <until_and_with>
     * 10:45". Month names follow the default locale.
     */
    private fun formatSameMonthSpan(dateTimeFrom: DateTime, dateTimeTo: DateTime, context: Context?, useAndWith: Boolean): String {
        val dayMonthFormat = DateTimeFormat.forPattern("d MMMM").withZone(DateTimeZone.getDefault())
        val timeFormat = DateTimeFormat.forPattern("HH:mm").withZone(DateTimeZone.getDefault())

        // The "\n            |" piece followed by trimMargin() removes the indent and the bar,
        // which leaves a plain line break between the date line and the daily hours line.
        if (useAndWith) {
            return ("" + dayMonthFormat.print(dateTimeFrom) + " "
                    + context?.getString(R.string.time_until_and_with) + " "
                    + dayMonthFormat.print(dateTimeTo) + " " + dateTimeFrom.year().asText + "\n            |"
                    + context?.getString(R.string.time_daily) + ", " + timeFormat.print(dateTimeFrom) + " "
                    + context?.getString(R.string.time_until_and_with) + " "
                    + timeFormat.print(dateTimeTo)).trimMargin()
        } else {
            // Without useAndWith, the second line reads "<daily> <from> 09:45 <until> 10:45" with
            // no comma, and the date range is joined by time_until.
            return ("" + dayMonthFormat.print(dateTimeFrom) + " "
                    + context?.getString(R.string.time_until) + " "
                    + dayMonthFormat.print(dateTimeTo) + " " + dateTimeFrom.year().asText + "\n            |"
                    + context?.getString(R.string.time_daily) + " " + context?.getString(R.string.time_from) + " "
                    + timeFormat.print(dateTimeFrom) + " " + context?.getString(R.string.time_until) + " "
                    + timeFormat.print(dateTimeTo)).trimMargin()
        }
    }

    /**
     * The output matches formatSameMonthSpan. Each date carries its own month name, for example
     * "28 January <until_and_with> 3 February", followed by the year of dateTimeFrom.
     */
    private fun formatSameYearSpan(dateTimeFrom: DateTime, dateTimeTo: DateTime, context: Context?, useAndWith: Boolean): String {
        val dayMonthFormat = DateTimeFormat.forPattern("d MMMM").withZone(DateTimeZone.getDefault())
        val timeFormat = DateTimeFormat.forPattern("HH:mm").withZone(DateTimeZone.getDefault())

        if (useAndWith) {
            return ("" + dayMonthFormat.print(dateTimeFrom) + " "
                    + context?.getString(R.string.time_until_and_with) + " "
                    + dayMonthFormat.print(dateTimeTo) + " " + dateTimeFrom.year().asText + "\n            |"
                    + context?.getString(R.string.time_daily) + ", " + timeFormat.print(dateTimeFrom) + " "
                    + context?.getString(R.string.time_until_and_with) + " "
                    + timeFormat.print(dateTimeTo)).trimMargin()

        } else {
            return ("" + dayMonthFormat.print(dateTimeFrom) + " "
                    + context?.getString(R.string.time_until) + " "
                    + dayMonthFormat.print(dateTimeTo) + " " + dateTimeFrom.year().asText + "\n            |"
                    + context?.getString(R.string.time_daily) + " " + context?.getString(R.string.time_from) + " "
                    + timeFormat.print(dateTimeFrom) + " " + context?.getString(R.string.time_until) + " "
                    + timeFormat.print(dateTimeTo)).trimMargin()
        }
    }

    /**
     * Each date prints its own year, so no separate year is appended after the range, unlike the
     * same-month and same-year layouts.
     */
    private fun formatDifferentYearSpan(dateTimeFrom: DateTime, dateTimeTo: DateTime, context: Context?, useAndWith: Boolean): String {
        val dayMonthYearFormat = DateTimeFormat.forPattern("d MMMM yyyy").withZone(DateTimeZone.getDefault())
        val timeFormat = DateTimeFormat.forPattern("HH:mm").withZone(DateTimeZone.getDefault())

        if (useAndWith) {
            return ("" + dayMonthYearFormat.print(dateTimeFrom) + " "
                    + context?.getString(R.string.time_until_and_with) + " "
                    + dayMonthYearFormat.print(dateTimeTo) + "\n            |"
                    + context?.getString(R.string.time_daily) + ", " + timeFormat.print(dateTimeFrom) + " "
                    + context?.getString(R.string.time_until_and_with) + " "
                    + timeFormat.print(dateTimeTo)).trimMargin()

        } else {
            return ("" + dayMonthYearFormat.print(dateTimeFrom) + " "
                    + context?.getString(R.string.time_until) + " "
                    + dayMonthYearFormat.print(dateTimeTo) + "\n            |"
                    + context?.getString(R.string.time_daily) + " " + context?.getString(R.string.time_from) + " "
                    + timeFormat.print(dateTimeFrom) + " " + context?.getString(R.string.time_until) + " "
                    + timeFormat.print(dateTimeTo)).trimMargin()
        }
    }

    /**
     * The result is a single line with no line break. With useAndWith it gives "<d MMMM yyyy>,
     * 09:45 <until_and_with> 10:45", and without it "<d MMMM yyyy> <from> 09:45 <until> 10:45".
     */
    private fun formatSameDaySpan(dateTimeFrom: DateTime, dateTimeTo: DateTime, context: Context?, useAndWith: Boolean): String {
        if (context == null) {
            // If the context is null, the format would return something that looks like
            // "1 February, 09:45 null 10:45."
            return ""
        }

        val dayMonthYearFormat = DateTimeFormat.forPattern("d MMMM yyyy").withZone(DateTimeZone.getDefault())
        val timeFormat = DateTimeFormat.forPattern("HH:mm").withZone(DateTimeZone.getDefault())

        if (useAndWith) {
            return ("" + dayMonthYearFormat.print(dateTimeFrom) + ", "
                    + timeFormat.print(dateTimeFrom) + " "
                    + context.getString(R.string.time_until_and_with) + " "
                    + timeFormat.print(dateTimeTo))
        } else {
            return ("" + dayMonthYearFormat.print(dateTimeFrom) + " "
                    + context.getString(R.string.time_from) + " "
                    + timeFormat.print(dateTimeFrom) + " "
                    + context.getString(R.string.time_until) + " "
                    + timeFormat.print(dateTimeTo))
        }
    }
}
