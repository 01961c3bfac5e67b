// Stand-in for com.prolificinteractive.materialcalendarview.CalendarMode of material-calendarview 2.x (not served
// here): only the mode the app uses.
package com.prolificinteractive.materialcalendarview;

/** How many days the calendar shows at once: MONTHS shows a whole month. */
public enum CalendarMode {
    MONTHS
}
