/*
 * Lists the kinds of day a timetable card can classify a date into, each with the string resource
 * shown when that day has no events.
 */
package com.velsazo.mijnstucommapp.presentation.timetable;

import com.velsazo.mijntio.R;

public enum TimetableDayType {
    TODAY(R.string.timetable_card_no_events_today),
    TOMORROW(R.string.timetable_card_no_events_day_tomorrow),
    YESTERDAY(R.string.timetable_card_no_events_day_yesterday),
    DAY_IN_FUTURE(R.string.timetable_card_no_events_day_future),
    DAY_IN_PAST(R.string.timetable_card_no_events_day_past);

    public final int stringResId;

    TimetableDayType(int stringResId) {
        this.stringResId = stringResId;
    }
}
