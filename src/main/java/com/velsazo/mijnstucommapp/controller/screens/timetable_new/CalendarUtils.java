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
     * With 4 weeks between the dates, W receives 14, giving six rows.
     */
    private static DateTime extendToWeekEnd(DateTime monthStart, DateTime monthEnd) {
        int weeks = weeksBetweenCore(monthStart, monthEnd, true);
        // always show six weeks
        return weeks < 6 ? monthEnd.W(7 * (6 - weeks)) : monthEnd;
    }

    /**
     * Arguments are swapped when start.t(end) fails, so the order of the pair is fixed before
     * counting.
     */
    static int daysBetween(DateTime start, DateTime end) {
        DateTime actualStart = start;
        DateTime actualEnd = end;
        if (!start.t(end)) {
            actualStart = end;
            actualEnd = start;
        }

        return Days.n(actualStart.b0(), actualEnd.b0()).o();
    }

    static int weeksBetween(DateTime start, DateTime end) {
        return weeksBetweenCore(start, end, false);
    }

    /**
     * When shiftOneDay is true, the end passes through W(1) before counting. extendToWeekEnd uses
     * this; weeksBetween does not.
     */
    static int weeksBetweenCore(DateTime start, DateTime end, boolean shiftOneDay) {
        DateTime actualStart = start;
        DateTime actualEnd = end;
        if (!start.t(end)) {
            actualStart = end;
            actualEnd = start;
        }

        DateTime monday = actualStart.M().r();
        DateTime finalMonday = actualEnd.M().q();

        return Weeks.o(monday, shiftOneDay ? finalMonday.W(1) : finalMonday).m();
    }

    private static DateTime getMonthStart(DateTime date) {
        return date.g0(1).i0(1);
    }

    private static DateTime getMonthEnd(DateTime date) {
        return date.L()
                .q()
                .i0(7);
    }

    /**
     * Collects each date from the start until k(monthEnd) holds, one W(1) step at a time.
     */
    private static List<DateTime> daysFrom(DateTime monthFirstMonday, DateTime monthEnd) {
        List<DateTime> ol = new ArrayList<>(0);

        while(!monthFirstMonday.k(monthEnd)) {
            monthFirstMonday.d0();
            ol.add(monthFirstMonday);
            monthFirstMonday = monthFirstMonday.W(1);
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
     * Days whose y() differs from date's are styled OTHER_MONTH. Rows take 7 items each, and the
     * last row is added after the loop.
     */
    private static List<Row> buildWeeks(List<DateTime> days, DateTime date){
        List<Row> weeks = new ArrayList<>();
        List<RowItem> dayItems = new ArrayList<>();
        for (DateTime day: days) {
            RowItem dayItem = new RowItem(day.u()+"", day);
            if(day.y() != date.y()){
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
