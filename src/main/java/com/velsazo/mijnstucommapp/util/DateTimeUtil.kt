/*
 * Parses strings into Joda DateTime values and answers calendar questions about a date relative to
 * the current time, such as whether it is today, tomorrow, or in last, this or next week. Most
 * parsing goes through parseAnyFormat, which tries a fixed list of patterns; parseDateTimeSafely,
 * parseMonth and parseUtc build on it and then truncate the result or change its zone. Null or
 * invalid input is mostly logged through logError and answered with null or false rather than
 * thrown.
 */
package com.velsazo.mijnstucommapp.util

import androidx.core.util.Pair
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.Weeks
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.DateTimeFormatterBuilder
import org.joda.time.format.ISODateTimeFormat

object DateTimeUtil : AppBase() {

    /**
     * Logs and returns null for an empty pattern. Otherwise it returns a formatter in the device's
     * default zone, and a non-empty pattern is passed to DateTimeFormat.forPattern without further
     * checks.
     */
    fun getFormatter(pattern: String): DateTimeFormatter? {
        var dtf: DateTimeFormatter? = null
        if (pattern.isEmpty()) {
            logError(
                "dateTimeUtil_getDateTimeFormatted() - pattern is null or empty, pattern: $pattern",
                NullPointerException()
            )
        } else {
            dtf = DateTimeFormat.forPattern(pattern).withZone(DateTimeZone.getDefault())
        }
        return dtf
    }

    @JvmStatic
    fun parseDateTime(string: String?): DateTime? = parseAnyFormat(string)

    /**
     * Returns the Monday (ISO day 1) of the given week of the weekyear, at the start of that day
     * in the default zone. Week numbers outside the weeks of that weekyear are logged and return null.
     */
    @JvmStatic
    fun fromWeekNumber(year: Int, weekNumber: Int): DateTime? {

        // The maximum is evaluated for the requested year, so week 53 passes only for a year that
        // has 53 ISO weeks. The time of day taken from DateTime() is then dropped by
        // withTimeAtStartOfDay.
        return if (weekNumber in 1..DateTime().withWeekyear(year).weekOfWeekyear().maximumValue) {
            DateTime()
                .withWeekyear(year)
                .withWeekOfWeekyear(weekNumber)
                .withDayOfWeek(1)
                .withTimeAtStartOfDay()
        } else {
            logError(
                "dateTimeUtil_getDateTimeFromFirstDayOfWeekNumber() - weekNumber is: $weekNumber",
                IllegalStateException()
            )
            null
        }
    }

    /**
     * Parses with parseAnyFormat and keeps only the calendar date, returning midnight of that day
     * in the default zone; e.g. an input with time 14:30 comes back at 00:00 on the same day.
     * Null, empty or unparsable input gives null.
     */
    @JvmStatic
    fun parseDateTimeSafely(dateTimeString: String?): DateTime? {
        if (dateTimeString == null || dateTimeString.isEmpty()) {
            logError(
                "dateTimeUtil_getDateTimeFromString() - dateTime == null or empty, " + "dateTimeString: $dateTimeString",
                NullPointerException()
            )
            return null
        }
        var dateFromString: DateTime? = null
        val year: Int
        val month: Int
        val day: Int
        try {
            dateFromString = parseDateTime(dateTimeString)
            if (dateFromString != null) {
                day = dateFromString.toLocalDate().dayOfMonth
                month = dateFromString.monthOfYear
                year = dateFromString.year
            } else {
                // If parsing fails, the result is null.
                return null
            }

            var dateSanitized: LocalDateTime? = null

            try {
                // The LocalDateTime at 00:00 drops the parsed time. toDateTime throws
                // IllegalArgumentException when that midnight does not exist in the default zone
                // because of a daylight-saving jump.
                dateSanitized = LocalDateTime(year, month, day, 0, 0, 0)
                dateFromString = dateSanitized.toDateTime(DateTimeZone.getDefault())
            } catch (e: IllegalArgumentException) {
                logError(
                    "dateTimeUtil_getDateTimeFromString() parsing datetime went wrong ${e.message}",
                    Exception(e)
                )
                // Only a local time that falls into a DST gap is recovered, by moving it one hour ahead
                var correctedDate: DateTime? = null
                // The gap test and the corrected value use the zone from
                // TimeZoneUtils.getUserDateTimeZone, not DateTimeZone.getDefault. When that zone
                // is null or the time is not in its gap, correctedDate stays null.
                if (dateSanitized != null && TimeZoneUtils.getUserDateTimeZone() != null) {
                    val userTimeZone = TimeZoneUtils.getUserDateTimeZone()
                    val isInGap = userTimeZone!!.isLocalDateTimeGap(dateSanitized)
                    if (isInGap) {
                        val plusHour = dateSanitized.plusHours(1)
                        correctedDate = plusHour.toDateTime(
                            TimeZoneUtils.getUserDateTimeZone()
                        )
                    }
                }
                // This is null unless the gap recovery above produced a value.
                dateFromString = correctedDate
            }
        } catch (ex: NumberFormatException) {
            // Only NumberFormatException is caught here. Parse failures are already turned into
            // null inside parseAnyFormat.
            logError(
                "dateTimeUtil_getDateTimeFromString(); " + "exception ${ex.message}. For value: $dateFromString",
                Exception(ex)
            )
            return null
        }

        return dateFromString
    }

    @JvmStatic
    fun now(): DateTime = DateTime.now()

    fun utcNow(): DateTime = now().withZone(DateTimeZone.UTC)

    /**
     * firstWeekDayOnCalendar uses ISO numbering, 1 for Monday to 7 for Sunday, and values outside
     * 1..7 are logged and give null. Worked example: a Wednesday (3) with start day 1 gives offset
     * 2, so the week runs Monday to Sunday. With start day 7 the offset is -4, plus 7 gives 3, so
     * the week runs from the previous Sunday to Saturday. The input's time of day is kept.
     */
    @JvmStatic
    fun firstAndLastDayOfWeek(dateTime: DateTime?, firstWeekDayOnCalendar: Int): Pair<DateTime, DateTime>? {

        if (dateTime == null) {
            logError("dateTimeUtil_getFirstAndLastDayOfAWeek() - dateTime == null", NullPointerException())
            return null
        }

        if (firstWeekDayOnCalendar > 0 && firstWeekDayOnCalendar <= 7) {
            val firstDayOfWeek = dateTime.toLocalDate().dayOfWeek - firstWeekDayOnCalendar
            val startWeek = if (firstDayOfWeek >= 0) {
                dateTime.minusDays(firstDayOfWeek)
            } else {
                dateTime.minusDays(firstDayOfWeek + 7)
            }
            // The end is the start plus six days, so both ends fall on days of the same week, at
            // the input's time of day.
            val endWeek = startWeek.plusWeeks(1).minusDays(1)
            return Pair(startWeek, endWeek)
        }

        logError(
            "dateTimeUtil_getFirstAndLastDayOfAWeek() - firstWeekDayOnCalendar is not in range: $firstWeekDayOnCalendar",
            IllegalStateException()
        )

        return null
    }

    /**
     * Returns midnight on the first day of the parsed date's month, built in the default zone.
     * Null input or a string that parseAnyFormat rejects gives null.
     */
    fun parseMonth(dateTimeString: String?): DateTime? {

        if (dateTimeString == null) {
            return null
        }

        var month = 0
        var year = 0
        val date = parseDateTime(dateTimeString)
        if (date == null) {
            return null
        }

        if (date != null) {
            try {
                month = date.monthOfYear
                year = date.year
            } catch (ex: NumberFormatException) {
                logError(
                    "dateTimeUtil_getMonthFromString(); " +
                            "exception ${ex.message}. For value: $dateTimeString", NumberFormatException()
                )
                return null
            }
        }

        return DateTime(year, month, 1, 0, 0, 0)
    }

    /**
     * Compares calendar dates only. The result is true only for dates at least two days after
     * today.
     */
    @JvmStatic
    fun isAfterTomorrow(dateTime: DateTime?) =
        if (dateTime == null) {
            logError("dateTimeUtil_isDateTimeAfterTomorrow() - dateTime == null", NullPointerException())
            false
        } else {
            LocalDate.now().plusDays(1).isBefore(LocalDate(dateTime))
        }

    /**
     * Compares calendar dates only. The result is true only for dates at least two days before
     * today.
     */
    @JvmStatic
    fun isBeforeYesterday(dateTime: DateTime?) =
        if (dateTime == null) {
            logError("dateTimeUtil_isDateTimeBeforeYesterday() - dateTime == null", NullPointerException())
            false
        } else {
            LocalDate.now().minusDays(1).isAfter(LocalDate(dateTime))
        }

    /**
     * Compares only week-of-weekyear numbers, so a date carrying the same week number in another
     * year also counts as the current week.
     */
    @JvmStatic
    fun isCurrentWeek(dateTime: DateTime?): Boolean {
        return if (dateTime == null) {
            logError("dateTimeUtil_isDateTimeCurrentWeek() - dateTime == null", NullPointerException())
            false
        } else {
            val currentWeek = now().weekOfWeekyear()
            val inputDay = dateTime.weekOfWeekyear()
            currentWeek == inputDay
        }
    }

    @JvmStatic
    fun isFutureWeekNotNext(dateTime: DateTime?): Boolean {
        if (dateTime == null) {
            logError("dateTimeUtil_isDateTimeFutureWeekButNotNext() - dateTime == null", NullPointerException())
            return false
        } else {
            // Takes the last day of next week. The result is true only when dateTime's date is
            // after that day.
            val lastDayOfNextWeek = LocalDate.now().plusWeeks(1).dayOfWeek().withMaximumValue()
            // withMaximumValue sets the ISO day of week to 7, so weeks here run Monday to Sunday.
            return LocalDate(dateTime).isAfter(lastDayOfNextWeek)
        }
    }

    /**
     * now() is shifted back one week before its week number is taken, so during week 1 this
     * matches the final week number of the previous weekyear, 52 or 53. As in isCurrentWeek, the
     * year is not compared.
     */
    @JvmStatic
    fun isLastWeek(dateTime: DateTime?): Boolean {
        return if (dateTime == null) {
            logError("dateTimeUtil_isDateTimeLastWeek() - dateTime == null", NullPointerException())
            false
        } else {
            val lastWeek = now().minusWeeks(1).weekOfWeekyear()
            val inputDay = dateTime.weekOfWeekyear()
            lastWeek == inputDay
        }
    }

    /**
     * Like isLastWeek but shifted forward one week; only the week numbers are compared.
     */
    @JvmStatic
    fun isNextWeek(dateTime: DateTime?): Boolean {
        return if (dateTime == null) {
            logError("dateTimeUtil_isDateTimeNextWeek() - dateTime == null", NullPointerException())
            false
        } else {
            val nextWeek = now().plusWeeks(1).weekOfWeekyear()
            val inputDay = dateTime.weekOfWeekyear()
            nextWeek == inputDay
        }
    }

    @JvmStatic
    fun isPastWeekNotLast(dateTime: DateTime?): Boolean {
        if (dateTime == null) {
            logError("dateTimeUtil_isDateTimePastWeekButNotLast() - dateTime == null", NullPointerException())
            return false
        } else {
            // Takes the first day of last week. The result is true only when dateTime's date is
            // before that day.
            val firstDayOfLastWeek = LocalDate.now().minusWeeks(1).dayOfWeek().withMinimumValue()
            // withMinimumValue sets the ISO day of week to 1, which is Monday.
            return LocalDate(dateTime).isBefore(firstDayOfLastWeek)
        }
    }

    @JvmStatic
    fun isToday(dateTime: DateTime?) =
        if (dateTime == null) {
            logError("dateTimeUtil_isDateTimeToday() - dateTime == null", NullPointerException())
            false
        } else {
            LocalDate.now() == LocalDate(dateTime)
        }

    /**
     * Checks null once, then the three helpers are each called with a non-null value and compare
     * calendar dates only.
     */
    fun isTodayTomorrowOrYesterday(dateTime: DateTime?) =
        if (dateTime == null) {
            logError("dateTimeUtil_isDateTimeTodayTomorrowOrYesterday() - dateTime == null", NullPointerException())
            false
        } else {
            isToday(dateTime) || isTomorrow(dateTime) || isYesterday(dateTime)
        }

    @JvmStatic
    fun isTomorrow(dateTime: DateTime?) =
        if (dateTime == null) {
            logError("dateTimeUtil_isDateTimeTomorrow() - dateTime == null", NullPointerException())
            false
        } else {
            LocalDate.now().plusDays(1) == LocalDate(dateTime)
        }

    @JvmStatic
    fun isYesterday(dateTime: DateTime?) =
        if (dateTime == null) {
            logError("dateTimeUtil_isDateTimeYesterday() - dateTime == null", NullPointerException())
            false
        } else {
            LocalDate.now().minusDays(1) == LocalDate(dateTime)
        }

    /**
     * Builds a formatter from the parsers of the listed formatters. Joda tries them in array
     * order, and the first one that consumes the whole string wins. Null input gives null without
     * logging. A string that no parser accepts makes parseDateTime throw IllegalArgumentException,
     * which is logged and answered with null. The result is in the default zone.
     */
    @JvmStatic
    fun parseAnyFormat(dateTime: String?): DateTime? {
        // In the second pattern 'Z' is quoted literal text, so that time is read in the default
        // zone rather than as UTC. Only the ISO parser reads real offsets.
        val formatters = arrayOf(
            DateTimeFormat.forPattern("dd-MM-yyyy HH:mm"),
            DateTimeFormat.forPattern("dd-MM-yyyy'T'HH:mm:ss'Z'"),
            ISODateTimeFormat.dateTimeParser(),
            DateTimeFormat.forPattern("d MMMM yyyy"),
            DateTimeFormat.forPattern("dd-MM-yyyy'T'HH:mm:ss"),
            DateTimeFormat.forPattern("dd-MM-yyyy")
        ).map { it.parser }

        val formatter = DateTimeFormatterBuilder()
            .append(null, formatters.toTypedArray())
            .toFormatter()
        val date = try {
            dateTime?.let {
                formatter.parseDateTime(dateTime)
            }
        } catch (ex: IllegalArgumentException) {
            logError("dateTimeUtil_parseStringToDateTime() - dateTime: $dateTime", Throwable(ex))
            null
        }
        return date
    }

    /**
     * Returns the same instant as parseAnyFormat in UTC: the clock fields change, but the moment
     * does not.
     */
    @JvmStatic
    fun parseUtc(dateTime: String?): DateTime? {
        val date: DateTime? = parseAnyFormat(dateTime)
        return date?.withZone(DateTimeZone.UTC)
    }
}
