// Stand-in for com.prolificinteractive.materialcalendarview.DayViewDecorator of material-calendarview 2.x (not
// served here).
package com.prolificinteractive.materialcalendarview;

/** Decides which days get decorated and how. */
public interface DayViewDecorator {

    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
