// Stand-in for com.prolificinteractive.materialcalendarview.OnMonthChangedListener of material-calendarview 2.x
// (not served here).
package com.prolificinteractive.materialcalendarview;

/** Told when the calendar shows another month; date is the first day of that month. */
public interface OnMonthChangedListener {

    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
