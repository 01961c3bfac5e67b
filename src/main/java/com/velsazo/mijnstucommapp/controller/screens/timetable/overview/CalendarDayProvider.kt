package com.velsazo.mijnstucommapp.controller.screens.timetable.overview

import com.prolificinteractive.materialcalendarview.d

/**
 * Source of the calendar entries for the timetable overview, returned as a List of d.
 */
interface CalendarDayProvider {
    fun getCalendarDays(): List<d>
}
