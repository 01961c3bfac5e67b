package com.velsazo.mijnstucommapp.controller.screens.timetable_new;

import com.velsazo.mijnstucommapp.controller.screens.timetable_new.calendar_manager.DayType;
import com.velsazo.mijnstucommapp.views.calendar_manager.MonthObject;
import com.velsazo.mijnstucommapp.views.calendar_manager.Row;
import com.velsazo.mijnstucommapp.views.calendar_manager.RowItem;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Weeks;

/**
 * Distance helpers return the same value whatever the argument order.
 */
class CalendarUtils {

    /**
     * With 4 weeks between the dates, plusDays receives 14, giving six rows.
     */
    private static DateTime extendToWeekEnd(DateTime monthStart, DateTime monthEnd) {
        int weeks = weeksBetweenCore(monthStart, monthEnd, true);
        // always show six weeks
        return weeks < 6 ? monthEnd.plusDays(7 * (6 - weeks)) : monthEnd;
    }

    /**
     * Arguments are swapped when start.isBefore(end) fails, so the order of the pair is fixed before
     * counting.
     */
    static int daysBetween(DateTime start, DateTime end) {
        DateTime actualStart = start;
        DateTime actualEnd = end;
        if (!start.isBefore(end)) {
            actualStart = end;
            actualEnd = start;
        }

        return Days.daysBetween(actualStart.toLocalDate(), actualEnd.toLocalDate()).getDays();
    }

    static int weeksBetween(DateTime start, DateTime end) {
        return weeksBetweenCore(start, end, false);
    }

    /**
     * When shiftOneDay is true, the end passes through plusDays(1) before counting. extendToWeekEnd uses
     * this; weeksBetween does not.
     */
    static int weeksBetweenCore(DateTime start, DateTime end, boolean shiftOneDay) {
        DateTime actualStart = start;
        DateTime actualEnd = end;
        if (!start.isBefore(end)) {
            actualStart = end;
            actualEnd = start;
        }

        DateTime monday = actualStart.dayOfWeek().withMinimumValue();
        DateTime finalMonday = actualEnd.dayOfWeek().withMaximumValue();

        return Weeks.weeksBetween(monday, shiftOneDay ? finalMonday.plusDays(1) : finalMonday).getWeeks();
    }

    private static DateTime getMonthStart(DateTime date) {
        return date.withDayOfMonth(1).withDayOfWeek(1);
    }

    private static DateTime getMonthEnd(DateTime date) {
        return date.dayOfMonth()
                .withMaximumValue()
                .withDayOfWeek(7);
    }

    /**
     * Collects each date from the start until isAfter(monthEnd) holds, one plusDays(1) step at a time.
     */
    private static List<DateTime> daysFrom(DateTime monthFirstMonday, DateTime monthEnd) {
        List<DateTime> ol = new ArrayList<>(0);

        while(!monthFirstMonday.isAfter(monthEnd)) {
            monthFirstMonday.toLocalTime();
            ol.add(monthFirstMonday);
            monthFirstMonday = monthFirstMonday.plusDays(1);
        }
        return ol;
    }
    static MonthObject buildMonth(DateTime date) {
        MonthObject calendar = new MonthObject();
        DateTime monthStart = getMonthStart(date);
        DateTime monthEnd = extendToWeekEnd(monthStart, getMonthEnd(date));
        List<DateTime> days = daysFrom(monthStart, monthEnd);
        List<Row> weeks = buildWeeks(days, date);
        calendar.setRows(weeks);

        return calendar;
    }

    /**
     * Days whose getMonthOfYear() differs from date's are styled OTHER_MONTH. Rows take 7 items each, and the
     * last row is added after the loop.
     */
    private static List<Row> buildWeeks(List<DateTime> days, DateTime date){
        List<Row> weeks = new ArrayList<>();
        List<RowItem> dayItems = new ArrayList<>();
        for (DateTime day: days) {
            RowItem dayItem = new RowItem(day.getDayOfMonth()+"", day);
            if(day.getMonthOfYear() != date.getMonthOfYear()){
                dayItem.setItemStyle(DayType.OTHER_MONTH);
            }
            dayItems.add(dayItem);
        }

        Row week = null;

        for (int i = 0; i < dayItems.size(); i++) {
            if(i % 7 == 0) {
                if(week != null) {
                    weeks.add(week);
                }
                week = new Row();
                week.setWeekDate(dayItems.get(i).getDate());
            }
            week.addItem(dayItems.get(i));
        }

        weeks.add(week);

        return weeks;
    }
}
