// Stand-in for com.prolificinteractive.materialcalendarview.OnDateSelectedListener of material-calendarview 2.x
// (not served here).
package com.prolificinteractive.materialcalendarview;

import androidx.annotation.NonNull;

/** Told when the user selects or deselects a day. */
public interface OnDateSelectedListener {

    void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected);
}
