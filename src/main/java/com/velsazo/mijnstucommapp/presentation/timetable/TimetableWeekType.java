/*
 * Lists the kinds of week a timetable card can classify a date into, each with the string resource
 * shown when that week has no events.
 */
package com.velsazo.mijnstucommapp.presentation.timetable;

import com.velsazo.mijntio.R;

public enum TimetableWeekType {
    THIS_WEEK(R.string.timetable_card_no_events_this_week),
    NEXT_WEEK(R.string.timetable_card_no_events_next_week),
    LAST_WEEK(R.string.timetable_card_no_events_last_week),
    WEEK_IN_FUTURE(R.string.timetable_card_no_events_week_in_future),
    WEEK_IN_PAST(R.string.timetable_card_no_events_week_in_past);

    public final int stringResId;

    TimetableWeekType(int stringResId) {
        this.stringResId = stringResId;
    }
}
