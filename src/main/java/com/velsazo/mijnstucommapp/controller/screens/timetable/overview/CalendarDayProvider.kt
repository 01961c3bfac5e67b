package com.velsazo.mijnstucommapp.controller.screens.timetable.overview

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView

/**
 * Source of the calendar entries for the timetable overview, returned as a List of CalendarDay.
 */
interface CalendarDayProvider : MaterialCalendarView.SelectedDatesProvider {
    override fun getCalendarDays(): List<CalendarDay>
}
