/*
 * Loads timetable events grouped by day for the month around a date. It also answers display
 * questions: day or week view, free days, how a date relates to today or this week, and whether
 * the subscriptions changed. Event loading turns the date into a padded range of Unix-second
 * timestamps. It hands the grouped-by-day call to createLiveDataForced, with a manual refresh used
 * as the force flag.
 */
package com.velsazo.mijnstucommapp.repository

import androidx.lifecycle.MutableLiveData
import com.velsazo.mijnstucommapp.resource.Resource
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import com.velsazo.mijnstucommapp.models.timetable.CalendarDisplayType
import com.velsazo.mijnstucommapp.models.timetable.Subscription
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent
import com.velsazo.mijnstucommapp.presentation.timetable.TimetableDayType
import com.velsazo.mijnstucommapp.presentation.timetable.TimetableWeekType
import com.velsazo.mijnstucommapp.util.DateTimeUtil
import org.joda.time.DateTime
import org.joda.time.base.BaseDateTime

class TimetableViewModel2 : BaseRepository() {

    fun loadEvents(dateTime: DateTime, isManualRefresh: Boolean = false): MutableLiveData<Resource<Map<String, List<TimetableEvent>>>> {
        // The range runs from one week before the first of the month to one week after its last
        // day. Example: for a date in a 30-day month, it starts seven days before day 1 and ends
        // seven days after day 30.
        val startDate = dateTime.dayOfMonth().withMinimumValue().minusWeeks(1)
        val endDate = dateTime.dayOfMonth().withMaximumValue().plusWeeks(1)

        return fetchEvents(startDate, endDate, isManualRefresh)
    }

    private fun fetchEvents(startDate: DateTime, endDate: DateTime, isManualRefresh: Boolean): MutableLiveData<Resource<Map<String, List<TimetableEvent>>>> {
        val call = getStudentCardApi()?.getTimetableGroupedByDay(
                startDate = startTimestamp(startDate),
                endDate = endTimestamp(endDate)
        )

        return createLiveDataForced(call, isManualRefresh)
    }

    private fun startTimestamp(startDate: DateTime): String {
        // Millis are divided by 1000 and truncated, so 5,999 ms becomes "5".
        return ((startDate.withTimeAtStartOfDay() as BaseDateTime).millis / 1000).toString()
    }

    private fun endTimestamp(endDate: DateTime): String {
        // Setting the time to 23:59:59.999 truncates to the last whole second of the day, so the
        // range covers the whole last day.
        return ((endDate.withTime(23, 59, 59, 999) as BaseDateTime).millis / 1000).toString()
    }

    /**
     * A user who never chose day or week (UNSELECTED) gets the timetable by day.
     */
    fun getCalendarDisplayType(): CalendarDisplayType {
        return SharedPreferencesLocalStorage.getInstance().calendarDisplayType.takeUnless { it == CalendarDisplayType.UNSELECTED } ?: CalendarDisplayType.DAY
    }

    fun shouldShowFreeDays(): Boolean {
        return SharedPreferencesLocalStorage.getInstance().shouldScheduleShowFreeDays()
    }


    fun getDayRelation(dateTime: DateTime): TimetableDayType {
        // The checks run in order and the first match wins; a date that matches none falls back to
        // TODAY.
        return when {
            DateTimeUtil.isToday(dateTime) -> TimetableDayType.TODAY
            DateTimeUtil.isTomorrow(dateTime) -> TimetableDayType.TOMORROW
            DateTimeUtil.isYesterday(dateTime) -> TimetableDayType.YESTERDAY
            DateTimeUtil.isAfterTomorrow(dateTime) -> TimetableDayType.DAY_IN_FUTURE
            DateTimeUtil.isBeforeYesterday(dateTime) -> TimetableDayType.DAY_IN_PAST
            else -> TimetableDayType.TODAY
        }
    }


    fun getWeekRelation(dateTime: DateTime): TimetableWeekType {
        // Same ordered checks by week; a date that matches none is treated as THIS_WEEK.
        return when {
            DateTimeUtil.isCurrentWeek(dateTime) -> TimetableWeekType.THIS_WEEK
            DateTimeUtil.isNextWeek(dateTime) -> TimetableWeekType.NEXT_WEEK
            DateTimeUtil.isLastWeek(dateTime) -> TimetableWeekType.LAST_WEEK
            DateTimeUtil.isFutureWeekNotNext(dateTime) -> TimetableWeekType.WEEK_IN_FUTURE
            DateTimeUtil.isPastWeekNotLast(dateTime) -> TimetableWeekType.WEEK_IN_PAST
            else -> TimetableWeekType.THIS_WEEK
        }
    }

    fun setCalendarDisplayType(type: CalendarDisplayType) {
        val localStorage = SharedPreferencesLocalStorage.getInstance()
        localStorage.calendarDisplayType = type
    }

    fun loadSubscriptions(): MutableLiveData<Resource<ArrayList<Subscription>>> {
        // Subscriptions go through createLiveDataOnce and take no noCache flag.
        return createLiveDataOnce(getStudentCardApi()?.getTimetableSubscriptions())
    }

    fun hasSubscriptionsChanged(hashcode: Int): Boolean {
        return hashcode != SharedPreferencesLocalStorage.getInstance().timetableSubscriptionsHashcode
    }

    fun setSubscriptionsHashcode(hashcode: Int) {
        SharedPreferencesLocalStorage.getInstance().timetableSubscriptionsHashcode = hashcode
    }



    fun refresh() {
        // Same eviction as in SubscriptionViewModel: only the cache group of the timetable range
        // call is cleared.
        getStudentCardApi().getTimetableBetween("", "").evictGroup()
    }
}
