/*
 * Marks the calendar days that a CalendarDayProvider reports as selected, giving each one white
 * rounded left and right side drawables over a square white background. The selected list is
 * fetched again on every shouldDecorate call, so the highlight follows whatever list the provider
 * holds at that moment.
 */
package com.velsazo.mijnstucommapp.controller.screens.timetable.overview;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.velsazo.mijnstucommapp.util.ResourceUtils;
import com.velsazo.mijntio.R;

import java.util.List;

/**
 * Decorator used by material calendar view to apply rounded left and right side drawables to the selected days.
 */
public class SelectedDaysDecorator implements DayViewDecorator {

    private final CalendarDayProvider selectedDaysProvider;

    public SelectedDaysDecorator(CalendarDayProvider selectedDaysProvider){
        this.selectedDaysProvider = selectedDaysProvider;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        List<CalendarDay> selectedDays = selectedDaysProvider.getCalendarDays();
        // A null list counts as no selection; contains relies on CalendarDay equality.
        return selectedDays != null && selectedDays.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setLeftBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.bg_rounded_corners_left_side_white));
        view.setRightBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.bg_rounded_corners_right_side_white));
        view.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.bg_square_white));
    }
}
