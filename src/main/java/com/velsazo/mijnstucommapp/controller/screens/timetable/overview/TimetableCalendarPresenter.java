/*
 * Drives the month-style calendar on the timetable overview and keeps it in step with the view
 * model in both directions. The constructor sets the widget up once, and taps on a day or swipes
 * to another month flow back to the view model through the two listeners. showDate and
 * setDisplayType push a date and a day or week mode into the widget. selectedDates is shared with
 * the decorator built in setupCalendar, which reads it through getCalendarDays, so it must be
 * refilled before the decorators are invalidated.
 */
package com.velsazo.mijnstucommapp.controller.screens.timetable.overview;

import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.velsazo.mijnstucommapp.util.DateTimeUtil;
import com.velsazo.mijnstucommapp.models.timetable.CalendarDisplayType;

import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;

import org.joda.time.DateTime;

public class TimetableCalendarPresenter implements CalendarDayProvider {
    private final TimetableViewModel viewModel;
    private final MaterialCalendarView calendarView;
    private CalendarDisplayType displayType;
    /**
     * Holds the days of the selected week. Only week mode in showDate refills it; day mode empties
     * it. The decorator reads it through getCalendarDays.
     */
    private final List<CalendarDay> selectedDates = new ArrayList<>();
    private final Handler handler;

    TimetableCalendarPresenter(MaterialCalendarView calendar, TimetableViewModel viewModel) {
        this.calendarView = calendar;
        this.viewModel = viewModel;
        this.displayType = CalendarDisplayType.DAY;
        this.handler = new Handler(Looper.getMainLooper());

        setupCalendar();
    }

    /**
     * Keeps the current time of day from DateTime.now() and replaces only the year, month and day
     * with those of the tapped or shown calendar cell.
     */
    private DateTime toDateTime(CalendarDay calendarDay) {
        return DateTime.now().withDate(calendarDay.getYear(), calendarDay.getMonth(), calendarDay.getDay());
    }

    /**
     * ColorStateList takes the first state set that matches. The empty set matches every state, so
     * it must stay last. Pressed or checked days use the header background color.
     */
    private ColorStateList createDayTextColors() {
        // disabled days use the header text color with alpha 51
        return new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_checked},
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{}
                },
                new int[]{
                        viewModel.getHeaderBackgroundColor(),
                        viewModel.getHeaderBackgroundColor(),
                        ColorUtils.setAlphaComponent(viewModel.getHeaderTextColor(), 51),
                        viewModel.getHeaderTextColor()
                }
        );
    }

    private void setupDateChangedListener() {
        calendarView.setOnDateChangedListener((widget, date, selected) -> {
            if (selected) {
                // Drops anything queued on the main-thread handler before the new selection
                // reaches the view model.
                handler.removeCallbacksAndMessages(null);
                viewModel.selectDate(toDateTime(date));
            }
        });
    }

    private void setupMonthChangedListener() {
        calendarView.setOnMonthChangedListener((widget, date) -> viewModel.pendingDate.setValue(toDateTime(date)));
    }

    private void setupCalendar() {
        // DayOfWeek.of throws unless getFirstDayOfWeek returns 1 (Monday) to 7 (Sunday). The state
        // edit only applies once commit is called.
        calendarView.setSelectedDateListener(this);
        // first day of week and month display mode
        MaterialCalendarView.StateBuilder calendarBuilder = calendarView.state().edit();
        calendarBuilder.setFirstDayOfWeek(DayOfWeek.of(viewModel.getFirstDayOfWeek()));
        calendarBuilder.setCalendarDisplayMode(CalendarMode.MONTHS);
        calendarBuilder.commit();

        calendarView.setTopbarVisible(false);
        calendarView.setDynamicHeightEnabled(false);

        calendarView.setCurrentDayDecorator(new TodayDecorator());
        // The decorator gets this presenter as its CalendarDayProvider, so it always reads the
        // live selectedDates list rather than a copy.
        calendarView.setCurrentWeekDecorator(new SelectedDaysDecorator(this));
        calendarView.setSelectionType(MaterialCalendarView.SelectionType.DAY);
        calendarView.setWeekDayColor(viewModel.getHeaderTextColor());
        calendarView.setDayViewTextColor(createDayTextColors());

        setupMonthChangedListener();
        setupDateChangedListener();
    }

    @Override
    public List<CalendarDay> getCalendarDays() {
        return selectedDates;
    }

    public void showToday() {
        showDate(DateTimeUtil.now());
    }

    /**
     * With a null dateTime only the selection type changes. The calendar keeps its old selection
     * until the next showDate call.
     */
    public void setDisplayType(CalendarDisplayType displayType, DateTime dateTime) {
        this.displayType = displayType;
        switch (displayType) {
            case WEEK: calendarView.setSelectionType(MaterialCalendarView.SelectionType.WEEK); break;
            default: calendarView.setSelectionType(MaterialCalendarView.SelectionType.DAY);
        }
        if (dateTime != null) { showDate(dateTime); }
    }

    public void showDate(DateTime localDate) {
        // Clearing first stops the previous day or week from staying selected next to the new one.
        calendarView.clearSelection();
        LocalDate currentDate = LocalDate.of(localDate.getYear(), localDate.getMonthOfYear(), localDate.getDayOfMonth());
        calendarView.setCurrentDate(currentDate);
        switch (displayType) {
            case WEEK:
                // select the whole week containing the date
                final androidx.core.util.Pair<DateTime, DateTime> firstAndLastDayOfWeek = DateTimeUtil.firstAndLastDayOfWeek(localDate, viewModel.getFirstDayOfWeek());
                final CalendarDay startDate = CalendarDay.from(LocalDate.of(firstAndLastDayOfWeek.first.getYear(), firstAndLastDayOfWeek.first.getMonthOfYear(), firstAndLastDayOfWeek.first.getDayOfMonth()));
                final CalendarDay endDate = CalendarDay.from(LocalDate.of(firstAndLastDayOfWeek.second.getYear(), firstAndLastDayOfWeek.second.getMonthOfYear(), firstAndLastDayOfWeek.second.getDayOfMonth()));
                calendarView.selectRange(startDate, endDate);

                // The list is copied from the widget's own selection after selectRange, so the
                // decorator highlights exactly the days the calendar marked.
                selectedDates.clear();
                selectedDates.addAll(calendarView.getSelectedDates());
                // Without this the decorators would keep drawing the previous week until the next
                // redraw.
                calendarView.invalidateDecorators();

                break;
            default:
                // Day mode selects the single day and empties selectedDates.
                calendarView.setSelectedDate(currentDate);
                selectedDates.clear();
                calendarView.invalidateDecorators();
        }
    }
}
