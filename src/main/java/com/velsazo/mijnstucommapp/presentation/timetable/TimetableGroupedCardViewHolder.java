/*
 * Card holder that lists timetable events in a nested TimetableCardAdapter, either flat or in
 * groups. showEvents picks the path from the map mode. By day, the list goes straight to the
 * adapter. By week, seven week placeholders are first added when the view model has a subscription
 * enabled; the events are then sorted, grouped by parsed start and handed over as groups in key
 * order. Placeholders are recognised by their DESCRIPTION_TIMETABLE_ITEM description.
 */
package com.velsazo.mijnstucommapp.presentation.timetable;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.mijnstucommapp.util.DateTimeUtil;
import com.velsazo.mijntio.R;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class TimetableGroupedCardViewHolder extends TimetableCardViewHolder {

    private final TimetableCardAdapter eventAdapter;

    public TimetableGroupedCardViewHolder(View parentView, TimetableViewModelProvider modelProvider) {
        super(parentView, modelProvider);

        RecyclerView rvEvent = itemView.findViewById(R.id.rv_timetable_event_card_layout);

        // The adapter shares the view model, whose displayType decides whether it draws week cards
        // or single event rows.
        eventAdapter = new TimetableCardAdapter(modelProvider.getViewModel());
        rvEvent.setAdapter(eventAdapter);
        // With nested scrolling off, the list scrolls with the card's scroll view instead of on
        // its own.
        rvEvent.setNestedScrollingEnabled(false);

        /*
         * Styling
         */
        final View backgroundMimicker = parentView.findViewById(R.id.background_mimicker);
        backgroundMimicker.setBackgroundColor(getBackgroundColor());
    }

    /*
     * Adds one placeholder TimetableEvent for every day of the week of startDateTime to the existing list
     */
    private void addWeekPlaceholders(List<TimetableEvent> timetableEvents, DateTime startDateTime) {
        // Day 1 in Joda is Monday, so a Wednesday start yields placeholders for Monday through
        // Sunday of that week, each at midnight.
        DateTime date = startDateTime.withDayOfWeek(1).withTimeAtStartOfDay();
        for (int i = 0; i < 7; i++) {
            DateTime currentDate = date.plusDays(i).withTimeAtStartOfDay();
            timetableEvents.add(new TimetableEvent("", currentDate.withTimeAtStartOfDay().toString(), currentDate.withTimeAtStartOfDay().toString(), "", "", "DESCRIPTION_TIMETABLE_ITEM"));
        }
    }

    /*
     * Appends placeholders for the week of the first event, unless the list already contains placeholders.
     */
    private void addPlaceholdersIfNeeded(List<TimetableEvent> timetableEvents) {
        DateTime startDateTime = null;
        boolean placeholdersAlreadyAdded = false;

        if (timetableEvents != null && !timetableEvents.isEmpty()) {
            TimetableEvent firstEvent = timetableEvents.get(0);
            // Only the first element in list order is used, before any sorting, so its week
            // decides which seven days are added.
            startDateTime = DateTimeUtil.parseUtc(firstEvent.getStartDate());
            // A single placeholder anywhere in the list stops a second batch, so calling this
            // twice on the same list adds seven items once.
            placeholdersAlreadyAdded = hasPlaceholder(timetableEvents);
        }

        /* If startDateTime is null, no placeholders are added. */
        if (startDateTime != null && !placeholdersAlreadyAdded) {
            addWeekPlaceholders(timetableEvents, startDateTime);
        }
    }

    private boolean hasPlaceholder(List<TimetableEvent> events) {
        for (TimetableEvent event : events) {
            if (event.getDescription() != null && event.getDescription().equals("DESCRIPTION_TIMETABLE_ITEM")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Placeholders are appended to the caller's own list, so the list passed to showEvents grows.
     * Events are sorted by comparing start strings as text, then grouped by the value
     * parseDateTimeSafely gives for each start. The groups are then sorted by that key into a
     * LinkedHashMap, which keeps that order on iteration. The keys come from a map and so are
     * distinct, so the keep-first ListConcatenator merge is never called; toMap needs it only to
     * accept the map supplier.
     */
    private Map<DateTime, List<TimetableEvent>> groupEventsByDay(List<TimetableEvent> events) {

        /*
         * In this method we convert a list of TimetableEvent into a map grouped by the startDateTime of type DateTime.
         */

        /*
         * Make sure every day of the week is present by adding empty placeholder TimetableEvents
         */
        if (getModelProvider().getViewModel().isSubscriptionEnabled())
            addPlaceholdersIfNeeded(events);

        /*
         * Sort events by startDate, then group them by DateTime.
         */
        Map<DateTime, List<TimetableEvent>> map = (Map) StreamSupport.stream(events)
                .sorted((Comparator<TimetableEvent>) (event1, event2) -> event1.getStartDate().compareTo(event2.getStartDate()))
                .collect(Collectors.groupingBy((TimetableEvent event) -> DateTimeUtil.parseDateTimeSafely(event.getStartDate())));

        /*
         * Sort the groups by date, keeping that order in a LinkedHashMap
         */

        map = (Map) StreamSupport.stream(map.entrySet())
                .sorted((Comparator<Map.Entry<DateTime, List<TimetableEvent>>>) (entry1, entry2) -> entry1.getKey().compareTo(entry2.getKey()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, ListConcatenator.instance, LinkedHashMap::new));
        return map;
    }


    public void showEvents(List<TimetableEvent> events, TimetableMapMode mapMode) {
        switch (mapMode) {
            case MAP_BY_DAY:
                eventAdapter.setEvents(events);
                break;
            case MAP_BY_WEEK:
                Map<DateTime, List<TimetableEvent>> map = groupEventsByDay(events);
                // Copying the values keeps the LinkedHashMap's key order, one inner list per
                // group.
                List<List<TimetableEvent>> eventsGroupedByDay = new ArrayList<>(map.values());
                eventAdapter.setGroupedEvents(eventsGroupedByDay);
                break;
        }
    }

    @Override
    public int getContentId() {
        // -1 turns off the base class's minimum-height syncing for this card.
        return -1;
    }

    @Override
    public int getExpandableBackgroundId() {
        // A real id here means a second layout expands and collapses along with the header.
        return R.id.expandable_transparent_layout_for_white_background;
    }

    @Override
    public int getHeaderLayoutId() {
        return R.id.transparent_header_expandable_layout;
    }

    @Override
    public int getScrollViewId() {
        return R.id.timetable_event_card_nested_scrollview;
    }
}
