/*
 * Turns Joda DateTime values and timestamp strings into display text for the UI. Most methods
 * return an empty string for missing input and report it through the inherited logError with a
 * NullPointerException that is logged, not thrown. Relative words such as today, tomorrow and
 * yesterday come from getDateString. When such a word sits inside a sentence, getDate(String)
 * lowercases its first letter. Times come from getTime24Format. The localized templates come from
 * string resources, filled in through the given Context, or through the inherited context in
 * getFromDateTimeAndTime.
 */
package com.velsazo.mijnstucommapp.util

import android.content.Context
import com.velsazo.mijntio.R

import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.LocalDate
import org.joda.time.Period
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.PeriodFormatterBuilder

object DateTimeStringUtils : AppBase() {

    /**
     * Formats one day with a start and an end time, for example "<day> from 09:00 till 11:30".
     * Both times are rendered in the default time zone.
     */
    @JvmStatic
    fun getSingleDayFormatWithFromToTime(
        startDate: DateTime?,
        endDate: DateTime?,
        appContext: Context?
    ): String {

        // Stays empty when any argument is null, so callers get "" rather than a partial sentence.
        var textRepresentation = ""
        if (startDate != null && endDate != null && appContext != null) {
            textRepresentation = appContext.getString(
                R.string.date_from_time_till_time,
                DateTimeStringUtils.getDateString(startDate, appContext),
                DateTimeStringUtils.getTime24Format(startDate),
                DateTimeStringUtils.getTime24Format(endDate)
            )
        } else {
            logError("DateTimeStringUtilsgetSingleDayFormatWithFromToTime() - startDate == null or endDate == null", NullPointerException())
        }
        return textRepresentation
    }

    /**
     * Prints the date as two-digit month and four-digit year, for example "03-2024" for March. A
     * null date returns "" without logging. A null formatter from DateTimeUtil.getFormatter is
     * logged.
     */
    @JvmStatic
    fun getMonthYearFormattedString(date: DateTime?): String {
        if (date == null) {
            return ""
        }
        val dateTimeFormatter = DateTimeUtil.getFormatter("MM-yyyy")
        if (dateTimeFormatter == null) {
            logError("DateTimeStringUtils_getMonthYearFormattedString() - dateTimeFormatter == null", NullPointerException())
            return ""
        }
        return dateTimeFormatter.print(date)
    }

    /**
     * Prints dateTime with any Joda pattern after converting it to the device's default time zone.
     * Null input, or a null or empty pattern, is logged and yields "".
     */
    @JvmStatic
    fun getDate(dateTime: DateTime?, pattern: String?): String {
        if (dateTime == null) {
            logError("DateTimeStringUtils_getDate() - dateTime == null", NullPointerException())
            return ""
        }
        if (pattern.isNullOrEmpty()) {
            logError("DateTimeStringUtils_getDate() - pattern == null || isEmpty()", NullPointerException())
            return ""
        }
        return DateTimeFormat.forPattern(pattern).withZone(DateTimeZone.getDefault()).print(dateTime)
    }

    /**
     * Returns the localized today, tomorrow or yesterday word when DateTimeUtil matches, checked
     * in that order. Any other date becomes a full date such as "5 March 2024" in the default
     * zone. Null input gives "" without logging.
     */
    @JvmStatic
    fun getDateString(dateTime: DateTime?, appContext: Context?): String {

        var dateString = ""
        if (dateTime != null && appContext != null) {
            dateString = when {
                DateTimeUtil.isToday(dateTime) -> appContext.getString(R.string.today)
                DateTimeUtil.isTomorrow(dateTime) -> appContext.getString(R.string.tomorrow)
                DateTimeUtil.isYesterday(dateTime) -> appContext.getString(R.string.yesterday)
                else -> DateTimeFormat.forPattern("d MMMM yyyy").withZone(DateTimeZone.getDefault()).print(dateTime)
            }
        }
        return dateString
    }

    /**
     * Lowercases only the first character, so a resource string such as "Today" becomes "today"
     * for use inside a template. The rest of the string is left as it is.
     */
    @JvmStatic
    fun getDate(dateString: String?): String {
        if (dateString.isNullOrEmpty()) {
            logError("DateTimeStringUtils_getDate() - dateString == null || isEmpty()", NullPointerException())
            return ""
        }
        // toString() turns the smart-cast String? into a plain String for the builder. The empty
        // case has already returned above, so index 0 exists.
        val dateStringBuilder = StringBuilder(dateString.toString())
        dateStringBuilder.setCharAt(0, Character.toLowerCase(dateStringBuilder[0]))
        return dateStringBuilder.toString()
    }

    /**
     * Builds "till <day> at <HH:mm>". The day word is lowercased only when it is relative, because
     * month names in the full-date form are already lowercase after the day number.
     */
    @JvmStatic
    fun getTillDateAtTimeString(dateTime: DateTime?, appContext: Context?): String {
        return if (dateTime != null && appContext != null) {
            var seperatorString = DateTimeStringUtils.getDateString(dateTime, appContext)
            seperatorString = if (DateTimeUtil.isTodayTomorrowOrYesterday(dateTime)) DateTimeStringUtils.getDate(seperatorString) else seperatorString
            appContext.getString(
                R.string.till_date_at_time,
                seperatorString,
                DateTimeStringUtils.getTime24Format(dateTime)
            )
        } else ""
    }

    /**
     * Full "d MMMM yyyy" date with no relative words, unlike getDateString.
     */
    @JvmStatic
    fun getSingleDayStringFromDateTime(date: DateTime?): String {
        return if (date == null) {
            logError("DateTimeStringUtils_getSingleDayStringFromDateTime() - dateTime == null", NullPointerException())
            ""
        } else getSingleDayString(date)
    }

    private fun getSingleDayString(startTime: DateTime): String {
        val date = DateTimeFormat.forPattern("d MMMM yyyy").withZone(DateTimeZone.getDefault())
        return date.print(startTime)
    }

    /**
     * Chooses between two forms. Equal local dates give the single-day form with two times.
     * Different dates give "<fromDay> at <time> till <toDay> at <time>".
     */
    @JvmStatic
    fun getDateTimeToDateTime(from: DateTime?, to: DateTime?, appContext: Context?): String {

        var text = ""
        if (from != null && to != null && appContext != null) {
            // When both values have equal local dates, the shorter single-day form with only two times is
            // used.
            if (from.toLocalDate() == to.toLocalDate()) {
                text = DateTimeStringUtils.getSingleDayFormatWithFromToTime(from, to, appContext)
            } else {

                val fromDay = DateTimeStringUtils.getDateString(from, appContext)

                var toDay = DateTimeStringUtils.getDateString(to, appContext)
                // Only the second day is lowercased, because it sits mid-sentence. fromDay opens
                // the sentence and keeps its capital.
                toDay = if (DateTimeUtil.isTodayTomorrowOrYesterday(to)) DateTimeStringUtils.getDate(toDay) else toDay

                text = appContext.getString(R.string.date_at_time_till_date_at_time, fromDay, DateTimeStringUtils.getTime24Format(from), toDay, DateTimeStringUtils.getTime24Format(to))
            }
        } else {
            logError("DateTimeStringUtils_getDateTimeToDateTime() - from == null or to == null", NullPointerException())
        }
        return text
    }

    /**
     * Uses the inherited context rather than a parameter, so it needs
     * VelsaZoApplication.appContext to be set. The template is read through
     * ResourceUtils.getString2 and filled with String.format.
     */
    @JvmStatic
    fun getFromDateTimeAndTime(date: DateTime?): String {
        if (date == null) {
            logError("DateTimeStringUtils_getFromDateTimeAndTime() - date == null", NullPointerException())
            return ""
        }
        var dateTimeString = DateTimeStringUtils.getDateString(date, context)
        dateTimeString = if (DateTimeUtil.isTodayTomorrowOrYesterday(date)) DateTimeStringUtils.getDate(dateTimeString) else dateTimeString

        return String.format(ResourceUtils.getString2(R.string.from_date_at_time), dateTimeString, DateTimeStringUtils.getTime24Format(date))
    }


    /**
     * Despite its parameter names, this joins two day strings from getDateString, not clock times.
     * The end day is lowercased for the middle of the sentence.
     */
    @JvmStatic
    fun getTimeTillTime(startTime: DateTime?, endTime: DateTime?, appContext: Context?): String {

        if (startTime != null && endTime != null && appContext != null) {
            val startTimeString = DateTimeStringUtils.getDateString(startTime, appContext)
            val endTimeStringBuilder = StringBuilder(DateTimeStringUtils.getDateString(endTime, appContext))
            endTimeStringBuilder.setCharAt(0, Character.toLowerCase(endTimeStringBuilder[0]))
            return appContext.getString(R.string.time_till_time, startTimeString, endTimeStringBuilder.toString())
        }
        return ""
    }


    @JvmStatic
    fun getWeeklyDateString(dateTime: DateTime?, appContext: Context?): String {

        var weekDateString = ""
        if (dateTime != null && appContext != null) {

            // Checked in order, so the current week wins over the next and last week. Any other
            // week falls back to the number from weekOfWeekyear.
            if (DateTimeUtil.isCurrentWeek(dateTime)) {
                weekDateString = appContext.getString(R.string.this_week)
            } else if (DateTimeUtil.isNextWeek(dateTime)) {
                weekDateString = appContext.getString(R.string.next_week)
            } else if (DateTimeUtil.isLastWeek(dateTime)) {
                weekDateString = appContext.getString(R.string.last_week)
            } else {
                // weekOfWeekyear is Joda's ISO week number, so a date in week 12 gives the
                // week_number template filled with "12".
                weekDateString = appContext.getString(R.string.week_number, dateTime.weekOfWeekyear.toString())
            }
        } else {
            logError("DateTimeStringUtils_getWeekDateStringForTimetable() - dateTime == null || context == null", NullPointerException())
        }
        return weekDateString
    }

    /**
     * Availability variant of getDateTimeToDateTime. Here both day strings are lowercased when
     * relative, and null input returns "" without logging.
     */
    @JvmStatic
    fun getAvailabilityDateTimeToDateTime(from: DateTime?, to: DateTime?, appContext: Context?): String {

        if (from != null && to != null && appContext != null) {
            // Equal local dates select the time-only availability string.
            if (from.toLocalDate() == to.toLocalDate()) {
                return DateTimeStringUtils.getTimeAvailabilityString(from, to, appContext)
            } else {

                var fromDay = DateTimeStringUtils.getDateString(from, appContext)
                fromDay = if (DateTimeUtil.isTodayTomorrowOrYesterday(from)) DateTimeStringUtils.getDate(fromDay) else fromDay

                var toDay = DateTimeStringUtils.getDateString(to, appContext)
                toDay = if (DateTimeUtil.isTodayTomorrowOrYesterday(to)) DateTimeStringUtils.getDate(toDay) else toDay

                return appContext.getString(R.string.room_availability_date_from_time_till_date_at_time, fromDay, DateTimeStringUtils.getTime24Format(from), toDay, DateTimeStringUtils.getTime24Format(to))
            }
        } else {
            return ""
        }

    }

    @JvmStatic
    fun getStringForDateTimeWithDayAndTimeIndicator(dateTime: DateTime?, appContext: Context?): String {

        return if (dateTime != null && appContext != null) {
            // The day part may be a relative word or a full date, followed by the HH:mm time.
            appContext.getString(R.string.date_at, DateTimeStringUtils.getDateString(dateTime, appContext), DateTimeStringUtils.getTime24Format(dateTime))
        } else {
            logError("DateTimeStringUtils_getStringForDateTimeWithDayAndTimeIndicator() - dateTime == null", NullPointerException())
            ""
        }
    }


    /**
     * Same-day availability text: the day from getDateString plus the start and end times.
     */
    @JvmStatic
    fun getTimeAvailabilityString(startTime: DateTime?, endTime: DateTime?, appContext: Context?): String {

        var text = ""
        if (startTime != null && endTime != null && appContext != null) {
            text = appContext.getString(R.string.room_availability_date_from_time_till_time, getDateString(startTime, appContext), getTime24Format(startTime), getTime24Format(endTime))
        }
        return text
    }

    /**
     * A null value yields "-" instead of "", so empty time slots still show a placeholder.
     */
    @JvmStatic
    fun getTime24Format(dateTime: DateTime?): String {
        return if (dateTime == null) {
            "-"
        } else {
            dateTime.withZone(DateTimeZone.getDefault()).toString("HH:mm")
        }
    }

    /**
     * Goes through getDate, so a null value is logged and returns "" here. getTime24Format returns
     * "-" instead.
     */
    @JvmStatic
    fun getTimeString(dateTime: DateTime?): String {
        return DateTimeStringUtils.getDate(dateTime, "HH:mm")
    }

    /**
     * Capitalizes the first letter of the month, for example "maart 2024" becomes "Maart 2024".
     * The print result is never empty, so substring(0, 1) is in range.
     */
    @JvmStatic
    fun getMonthAndYearStringFromDateTime(dateTime: DateTime?): String {

        if (dateTime == null) {
            logError("DateTimeStringUtils_getMonthAndYearStringFromDateTime() - dateTime == null", NullPointerException())
            return ""
        }

        val textRepresentation = DateTimeFormat.forPattern("MMMM yyyy").withZone(DateTimeZone.getDefault()).print(dateTime)
        val stringBuilder = StringBuilder()

        stringBuilder.append(textRepresentation.substring(0, 1).uppercase(Locale.ROOT))
        stringBuilder.append(textRepresentation.substring(1))

        return stringBuilder.toString()
    }

    /**
     * Parses the timestamp with DateTimeUtil.parseUtc, then prints it in outputFormat in the
     * default time zone. Either argument being null or empty is logged and yields "".
     */
    @JvmStatic
    fun convertTimeStamp(inputTimeStamp: String?, outputFormat: String?): String {

        return if (!inputTimeStamp.isNullOrEmpty() && !outputFormat.isNullOrEmpty()) {

            val inputDateTimeFormatter = DateTimeUtil.parseUtc(inputTimeStamp)
            DateTimeFormat.forPattern(outputFormat).withZone(DateTimeZone.getDefault()).print(inputDateTimeFormatter)
        } else {
            logError("DateTimeStringUtils_timeStampConverter() - inputTimeStamp or outputFormat is null or empty", NullPointerException())
            ""
        }
    }

    /**
     * No withZone is applied here. The printed date follows the DateTime's own zone, unlike
     * getSingleDayStringFromDateTime.
     */
    @JvmStatic
    fun getStringFromDateTime(dateTime: DateTime?): String {
        return if (dateTime == null) {
            logError("DateTimeStringUtils_getStringFromDateTime() - dateTime == null", NullPointerException())
            ""
        } else DateTimeFormat.forPattern("d MMMM yyyy").print(dateTime)
    }


    @JvmStatic
    fun getStringFromDateTimeWithTimeAgo(dateTime: DateTime?, appContext: Context?): String {

        if (dateTime != null && appContext != null) {
            val current = DateTime()
            // Subtracts a whole day, so the relative branch applies to any moment within the last
            // 24 hours.
            val oneHourAgo = current.minusDays(1)
            // A relative form is tried only when dateTime is after oneHourAgo. If neither hours nor minutes is
            // positive, the day-and-time form below is used instead.
            if (dateTime.isAfter(oneHourAgo)) {
                val period = Period(dateTime, current)
                val periodFormatterBuilder = PeriodFormatterBuilder()

                // printZeroNever keeps a zero field from being printed. Only one field is appended
                // below, so one number and its suffix appear.
                periodFormatterBuilder.printZeroNever()

                // Hours take priority. For an event 2 hours 40 minutes ago this prints "2
                // <hours_ago>" and drops the minutes.
                if (period.hours > 0) {
                    periodFormatterBuilder.appendHours()
                    periodFormatterBuilder.appendSuffix(" " + appContext.getString(R.string.hours_ago))
                    return periodFormatterBuilder.toFormatter().print(period)
                } else if (period.minutes > 0) {
                    periodFormatterBuilder.appendMinutes()
                    periodFormatterBuilder.appendSuffix(" " + appContext.getString(R.string.minutes_ago))
                    return periodFormatterBuilder.toFormatter().print(period)
                }
            }
            // Reached for anything older than a day, for future times, or when less than a minute
            // has passed.
            return DateTimeStringUtils.getStringForDateTimeWithDayAndTimeIndicator(dateTime, appContext)
        } else {
            logError("DateTimeStringUtils_getStringFromDateTimeWithTimeAgo() - dateTime == null || context == null", NullPointerException())
            return ""
        }
    }

    /**
     * Counts calendar days, not 24-hour spans, between the event's local date and today's local
     * date in the default zone.
     */
    @JvmStatic
    fun getStringFromDateTimeWithDaysAgo(dateTime: DateTime?, appContext: Context?): String {

        if (dateTime != null && appContext != null) {
            val localDateTime = dateTime.withZone(DateTimeZone.getDefault())
            val localTime = DateTimeStringUtils.getTimeString(localDateTime)
            // For an event 3 calendar days ago, days is 3 and the days_ago_at template receives
            // "3" and the HH:mm time.
            val daysBetween = Days.daysBetween(LocalDate(dateTime, DateTimeZone.getDefault()), LocalDate(DateTimeUtil.now(), DateTimeZone.getDefault()))
            val days = daysBetween.days
            return when {
                days == 0 -> appContext.getString(R.string.today_at, localTime)
                days == 1 -> appContext.getString(R.string.yesterday_at, localTime)
                // outside two to six days ago the full date is shown
                days < 2 || days > 6 -> appContext.getString(
                    R.string.date_at,
                    DateTimeFormat.forPattern("d MMMM yyyy").withZone(DateTimeZone.getDefault()).print(localDateTime),
                    localTime
                )
                else -> appContext.getString(R.string.days_ago_at, daysBetween.days.toString(), localTime)
            }
        } else {
            logError("DateTimeStringUtils_getStringFromDateTimeWithDaysAgo() - dateTime == null || context == null", NullPointerException())
            return ""
        }
    }

    /**
     * Same as getMonthYearFormattedString, but with the pattern "dd-MM-yyyy".
     */
    @JvmStatic
    fun getDayMonthYearFormattedString(date: DateTime?): String {
        if (date == null) {
            return ""
        }
        val dateTimeFormatter = DateTimeUtil.getFormatter("dd-MM-yyyy")
        if (dateTimeFormatter == null) {
            logError("DateTimeStringUtils_getDayMonthYearFormattedString() - dateTimeFormatter == null", NullPointerException())
            return ""
        }
        return dateTimeFormatter.print(date)
    }

    /**
     * Parses the string as UTC, then prints it as "d MMMM yyyy" in the default zone through
     * getDate. The local date can therefore differ from the UTC date near midnight.
     */
    @JvmStatic
    fun getFormattedDateString(dateString: String?): String {

        if (dateString.isNullOrEmpty()) {
            return ""
        }

        val dateTime = DateTimeUtil.parseUtc(dateString)

        return DateTimeStringUtils.getDate(dateTime, "d MMMM yyyy")


    }

    /**
     * Full month name in the default locale and time zone, without capitalization.
     */
    @JvmStatic
    fun getMonthString(dateTime: DateTime?): String {
        val date = DateTimeFormat.forPattern("MMMM").withZone(DateTimeZone.getDefault())
        return date.print(dateTime)
    }

    /**
     * Builds a label for the week that DateTimeUtil.firstAndLastDayOfWeek returns for dateTime and
     * forWeek. A null pair, a null day or a null context is logged and gives "".
     */
    @JvmStatic
    fun getFromToDatePeriod(dateTime: DateTime?, forWeek: Int, appContext: Context?): String {

        val firstAndLastDayOfWeek = DateTimeUtil.firstAndLastDayOfWeek(dateTime, forWeek)

        var weekLabel = ""

        if (firstAndLastDayOfWeek != null && appContext != null) {

            val firstDayOfWeek: DateTime? = firstAndLastDayOfWeek.first
            val lastDayOfWeek: DateTime? = firstAndLastDayOfWeek.second

            if (firstDayOfWeek != null && lastDayOfWeek != null) {

                val eerste = firstDayOfWeek.year
                val laatste = lastDayOfWeek.year

                // The years and months of the first and last day are compared separately. A week
                // from 29 December to 4 January differs in both and prints every part: "29 <month>
                // <year> <until> 4 <month>, <year>".
                val isFirstAndLastTheSameYear = eerste == laatste

                val eersteJaartalString = eerste.toString()

                val maandEnEindeJaar = lastDayOfWeek.monthOfYear
                val maand = firstDayOfWeek.monthOfYear

                val isFirstAndLastTheSameMonth = maand == maandEnEindeJaar

                val maandString = DateTimeStringUtils.getMonthString(firstDayOfWeek)
                val maandEnEindeJaarString = DateTimeStringUtils.getMonthString(lastDayOfWeek)


                // The first part drops maandString when the two months match and drops eerste
                // when the two years match. The closing part always has the month and
                // laatste. With matching months, days 3 and 9 give "3 <until> 9 <month>,
                // <laatste>".
                weekLabel = StringBuilder().append(firstDayOfWeek.dayOfMonth.toString()).append(if (isFirstAndLastTheSameMonth) "" else " $maandString").append(if (isFirstAndLastTheSameYear) "" else " $eersteJaartalString").append(" ").append(appContext.getString(R.string.time_until_and_with)).append(" ").append(lastDayOfWeek.dayOfMonth).append(" ").append(maandEnEindeJaarString).append(", ").append(laatste.toString()).toString()

            } else {

                logError("DateTimeStringUtils_getFromToDatePeriod() - firstDayOfWeek or lastDayOfWeek == null", NullPointerException())
            }


        } else {

            logError("DateTimeStringUtils_getFromToDatePeriod() - firstAndLastDayOfWeek == null || context == null", NullPointerException())

        }

        return weekLabel
    }

    /**
     * containsAlotOffItems enables the today, tomorrow and yesterday words. Without it, or for any
     * other day, the weekday name in the default locale is returned with its first letter
     * uppercased.
     */
    @JvmStatic
    fun getStringForDateTimeWithOptionalDayIndicator(dateTime: DateTime?, containsAlotOffItems: Boolean, appContext: Context?): String = when {
        dateTime == null || appContext == null -> {
            logError("DateTimeStringUtils_getStringForDateTimeWithOptionalDayIndicator() - dateTime == null || context == null", NullPointerException())
            ""
        }
        containsAlotOffItems && DateTimeUtil.isToday(dateTime) -> appContext.getString(R.string.today)
        containsAlotOffItems && DateTimeUtil.isTomorrow(dateTime) -> appContext.getString(R.string.tomorrow)
        containsAlotOffItems && DateTimeUtil.isYesterday(dateTime) -> appContext.getString(R.string.yesterday)
        else -> dateTime.dayOfWeek().getAsText(Locale.getDefault()).let { day -> day.substring(0, 1).uppercase(Locale.ROOT) + day.substring(1) }
    }
}
