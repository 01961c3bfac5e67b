/*
 * Puts a white circle drawable behind the one calendar day that equals today.
 */
package com.velsazo.mijnstucommapp.controller.screens.timetable.overview;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.velsazo.mijnstucommapp.util.ResourceUtils;
import com.velsazo.mijntio.R;

/**
 * Decorator used by material calendar view to mark today.
 */
public class TodayDecorator implements DayViewDecorator {

    private final CalendarDay today;

    public TodayDecorator() {
        // Today is fixed when the decorator is built, so a decorator kept past midnight still
        // marks the previous day until it is recreated.
        today = CalendarDay.today();
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return today.equals(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.ic_circle_white20));
    }
}
