package com.velsazo.mijnstucommapp.models.timetable

/**
 * How the calendar shows the timetable; analyticsValue is logged with analytics events.
 */
enum class CalendarDisplayType(val analyticsValue: String) {
    DAY("day"),
    WEEK("week"),
    UNSELECTED("unselected")
}
