/*
 * Card holder shown when a day or week has no events: it tints the image and colours the
 * background from the view model, and showPlaceholder then picks the message. By day it asks
 * getMapSubscription for a TimetableDayType, and by week it asks getSubscriptionKey for a
 * TimetableWeekType. Each constant then maps to its matching no-events string.
 */
package com.velsazo.mijnstucommapp.presentation.timetable;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsazo.mijnstucommapp.util.CrashReportingKt;
import com.velsazo.mijntio.R;

public class TimetableNoEventViewHolder extends TimetableCardViewHolder {

    private final TextView placeholderText;

    public TimetableNoEventViewHolder(View parentView, TimetableViewModelProvider modelProvider) {
        super(parentView, modelProvider);
        /*
         * Initializations
         */
        placeholderText = parentView.findViewById(R.id.timetable_card_no_event_text);
        final View backgroundMimicker = parentView.findViewById(R.id.background_mimicker);
        final ImageView imageView = parentView.findViewById(R.id.timetable_card_no_event_image);

        /*
         * Styling
         */
        backgroundMimicker.setBackgroundColor(getBackgroundColor());
        imageView.setColorFilter(getTintColor());
    }

    /**
     * Each case yields the same id as the constant's stringResId; for example, TOMORROW gives
     * timetable_card_no_events_day_tomorrow, and TODAY keeps the starting value.
     */
    private int getDayPlaceholderResId(String date) {
        TimetableDayType timetableDayType;
        timetableDayType = getModelProvider().getViewModel().getMapSubscription(date);
        int placeholderText = R.string.timetable_card_no_events_today;
        switch (timetableDayType) {
            case TODAY:
                break;
            case TOMORROW:
                placeholderText = R.string.timetable_card_no_events_day_tomorrow;
                break;
            case YESTERDAY:
                placeholderText = R.string.timetable_card_no_events_day_yesterday;
                break;
            case DAY_IN_FUTURE:
                placeholderText = R.string.timetable_card_no_events_day_future;
                break;
            case DAY_IN_PAST:
                placeholderText = R.string.timetable_card_no_events_day_past;
                break;
            default:
                // The default logs the date and type through the crash reporter and keeps the
                // today text.
                String errorMessage = logTag + "getPlaceholderTextResIdForDay: Unable to determine correct placeholder text for date = " + date + ". Returning default. Inspection required! timetableDayType: " + timetableDayType.toString();
                CrashReportingKt.logError(errorMessage, new Exception(errorMessage));
                break;
        }
        return placeholderText;
    }

    /**
     * Mirrors the day lookup for weeks: THIS_WEEK keeps the starting this-week text, and each
     * other constant gives the id held in its own stringResId.
     */
    private int getWeekPlaceholderResId(String date) {
        TimetableWeekType timetableWeekType = getModelProvider().getViewModel().getSubscriptionKey(date);
        int placeholderText = R.string.timetable_card_no_events_this_week;
        switch (timetableWeekType) {
            case THIS_WEEK:
                break;
            case NEXT_WEEK:
                placeholderText = R.string.timetable_card_no_events_next_week;
                break;
            case LAST_WEEK:
                placeholderText = R.string.timetable_card_no_events_last_week;
                break;
            case WEEK_IN_FUTURE:
                placeholderText = R.string.timetable_card_no_events_week_in_future;
                break;
            case WEEK_IN_PAST:
                placeholderText = R.string.timetable_card_no_events_week_in_past;
                break;
            default:
                // As for days, the default logs the date and type and keeps the this-week text.
                String errorMessage = logTag + "getPlaceholderTextResIdForWeek: Unable to determine correct placeholder text for date = " + date + ". Returning default. Inspection required! timetableWeekType: " + timetableWeekType.toString();
                CrashReportingKt.logError(errorMessage, new Exception(errorMessage));
                break;
        }
        return placeholderText;
    }

    /**
     * The date string goes unchanged to the view model, which classifies it; the map mode only
     * picks the day or week lookup.
     */
    public void showPlaceholder(String date, TimetableMapMode mapMode) {
        int placeholder = 0;
        if (mapMode == TimetableMapMode.MAP_BY_DAY) {
            placeholder = getDayPlaceholderResId(date);
        } else if (mapMode == TimetableMapMode.MAP_BY_WEEK) {
            placeholder = getWeekPlaceholderResId(date);
        }

        /*
         * Show placeholder
         */
        placeholderText.setText(placeholder);
    }
    
    @Override
    public int getContentId() {
        // The base class keeps this content view's laid-out height as its minimum height while the
        // calendar is not expanded.
        return R.id.timetable_card_no_event_content;
    }

    @Override
    public int getExpandableBackgroundId() {
        // 0 names no second expandable layout; the base class skips that layout whenever its
        // lookup is null.
        return 0;
    }

    @Override
    public int getHeaderLayoutId() {
        return R.id.transparent_header_expandable_layout;
    }

    @Override
    public int getScrollViewId() {
        return R.id.timetable_card_no_event_scrollview;
    }
}
