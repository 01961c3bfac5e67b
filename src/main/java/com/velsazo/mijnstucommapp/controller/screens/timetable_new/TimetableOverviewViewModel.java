/*
 * Runs a timetable screen built on two pagers. In the event pager, position 1000 is today's page
 * and each step is one day or one week, depending on displayType. In the month-calendar pager,
 * page keys are measured from centerPosition. loadPage attaches repository LiveData as sources of
 * eventsByPage, turns the date-keyed raw map into one list per page (adding day headers in week
 * mode) and records (position, data hash) pairs so that identical re-emissions are skipped.
 * selectedDate, frameDate, displayType and isCalendarVisible are combined into titles, labels and
 * colours. onResume attaches subscriptions and applies settings changed elsewhere, and
 * setCenterPosition must run before any month page is built or targeted.
 */
package com.velsazo.mijnstucommapp.controller.screens.timetable_new;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.velsazo.mijnstucommapp.config.ConfigProviderTimetable;
import com.velsazo.mijnstucommapp.controller.screens.timetable_new.calendar_manager.DayType;
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner;
import com.velsazo.mijnstucommapp.resource.ResourceStatus;
import com.velsazo.mijnstucommapp.repository.SubscriptionViewModel;
import com.velsazo.mijnstucommapp.repository.TimetableViewModel2;
import com.velsazo.mijnstucommapp.util.DateTimeStringUtils;
import com.velsazo.mijnstucommapp.util.DateTimeUtil;
import com.velsazo.mijnstucommapp.util.ErrorLogger;
import com.velsazo.mijnstucommapp.util.ResourceUtils;
import com.velsazo.mijnstucommapp.util.ThemeUtils;
import com.velsazo.mijnstucommapp.models.timetable.CalendarDisplayType;
import com.velsazo.mijnstucommapp.models.timetable.Subscription;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.mijnstucommapp.views.calendar_manager.MonthObject;
import com.velsazo.mijnstucommapp.views.calendar_manager.Row;
import com.velsazo.mijnstucommapp.views.calendar_manager.RowItem;
import com.velsazo.mijntio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import androidx.core.graphics.ColorUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TimetableOverviewViewModel extends BaseViewModel implements TimetableEventRules {

    /**
     * Maps an event-pager position to the list shown on that page. eventsObserver observes it
     * forever, which keeps its repository sources active even when no screen is observing it.
     */
    public final MediatorLiveData<Map<Integer, List<TimetableEvent>>> eventsByPage = new MediatorLiveData<>();

    private final MediatorLiveData<List<Subscription>> subscriptions = new MediatorLiveData<>();

    /**
     * Month pages keyed by calendar-pager position. putCalendar adds to this map in place without
     * calling setValue.
     */
    private final MutableLiveData<Map<Integer, MonthObject>> calendarCache = new MutableLiveData<>();

    public final MutableLiveData<CalendarDisplayType> displayType = new MutableLiveData<>();
    /**
     * pagerPosition is the month-calendar page. adapterPosition is the event page, where 1000 is
     * today.
     */
    public final MutableLiveData<Integer> pagerPosition = new MutableLiveData<>();
    public final MutableLiveData<Integer> adapterPosition = new MutableLiveData<>();

    public final MutableLiveData<DateTime> selectedDate = new MutableLiveData<>();
    /**
     * Month shown by the calendar pager, written only by setTargetDate. updatePagerPosition and
     * getTitleText read it.
     */
    private final MutableLiveData<DateTime> frameDate = new MutableLiveData<>();

    public final MutableLiveData<Boolean> isCalendarVisible = new MutableLiveData<>(false);
    /**
     * Last known value of the repository's free-days setting. onResume compares it with the
     * repository to detect a change made on the settings screen.
     */
    private final MutableLiveData<Boolean> showEmptyEvents = new MutableLiveData<>();

    private final TimetableViewModel2 timetableRepository = new TimetableViewModel2();
    private final SubscriptionViewModel timetablePreferences = new SubscriptionViewModel();
    private final ConfigProviderTimetable configProvider = new ConfigProviderTimetable();

    /**
     * Current source references, kept so that each one can be removed from its mediator before a
     * replacement is added.
     */
    private LiveData<?> subscriptionsSource;
    private final Map<Integer, LiveData<?>> pageSources = new HashMap<>();


    public final BoundedList<Integer> loadedPages     = new BoundedList<>(2);
    /**
     * Each record pairs a page position with the hash of the raw data that page was built from.
     * hasLoadedPage matches on position only, while isPageLoaded matches on both position and
     * hash.
     */
    private final BoundedList<IntPair> loadedPageRecords = new BoundedList<>(4);

    /**
     * Calendar-pager position of the current month. buildCalendar, setTargetDate and resetToToday
     * all measure month offsets from it.
     */
    private int centerPosition;

    /**
     * isBusy becomes true only when the current event page has a non-empty list. For example, with
     * adapterPosition 1000 and no entry or an empty list at key 1000, it is set to false.
     */
    private final Observer<Map<Integer, List<TimetableEvent>>> eventsObserver = map ->
            isBusy.setValue(
                    map != null && !map.isEmpty()
                            && map.get(adapterPosition.getValue()) != null
                            && !map.get(adapterPosition.getValue()).isEmpty()
            );

    // Keeps the subscriptions source observed without reacting to it
    private static final Observer<List<Subscription>> EMPTY_SUBSCRIPTIONS_OBSERVER = list -> {};

    /**
     * Produces the yyyy-MM-dd keys that fillDayEvents looks up in the repository's raw map.
     */
    private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormat.forPattern("yyyy-MM-dd");

    /**
     * Assigned only in the constructor, so every page position is measured from the moment the
     * ViewModel was created and does not move past midnight.
     */
    private DateTime today;

    public TimetableOverviewViewModel() {
        today = DateTimeUtil.now();
        selectedDate.setValue(today);
        // The map must exist before getCalendar's mapping runs, because that lambda reads it
        // without a null check.
        calendarCache.setValue(new HashMap<>());
        adapterPosition.setValue(1000);
        showEmptyEvents.setValue(timetableRepository.shouldShowFreeDays());
        displayType.setValue(timetableRepository.getCalendarDisplayType());
        // observeForever makes both mediators active, so the sources added later are observed
        // without any UI observer. onCleared removes both observers.
        subscriptions.observeForever(EMPTY_SUBSCRIPTIONS_OBSERVER);
        eventsByPage.observeForever(eventsObserver);
        // This runs after eventsObserver is attached, so the observer fires at once with an empty
        // map and isBusy starts at false.
        eventsByPage.setValue(new HashMap<>());
    }

    private void observeSubscriptions() {
        // Watch subscriptions coming from repository
        subscriptions.addSource(trackSubscriptionsSource(timetableRepository.loadSubscriptions()), resource -> {
            if (resource == null) return;
            if (resource.isSuccess()) {
                List<Subscription> newSubs = resource.getData();
                subscriptions.setValue(newSubs);

                // The list's hash is compared with the stored one. Only a changed set refreshes
                // the repository, drops every built page and jumps back to today. An identical
                // list re-emitted on a later resume only updates subscriptions.
                int hash = newSubs.hashCode();
                if (timetableRepository.hasSubscriptionsChanged(hash)) {
                    timetableRepository.setSubscriptionsHashcode(hash);
                    timetableRepository.refresh();
                    clearAllPages();
                    resetToToday();
                }
            }
        });
    }

    /**
     * Detaches the previous subscriptions source before the new one is added. Without this, every
     * onResume would stack another source. Re-adding the same LiveData with a new observer lambda
     * would also make MediatorLiveData throw.
     */
    private <T> LiveData<T> trackSubscriptionsSource(LiveData<T> source) {
        if (subscriptionsSource != null) {
            subscriptions.removeSource(subscriptionsSource);
        }
        subscriptionsSource = source;
        return source;
    }

    /**
     * Runs inside loadPage's addSource arguments, so the old source for this position is removed
     * before the new one is added. This also covers the repository returning the same LiveData
     * instance again.
     */
    private <T> LiveData<T> trackPageSource(int position, LiveData<T> source) {
        LiveData<?> previous = pageSources.put(position, source);
        if (previous != null) {
            eventsByPage.removeSource(previous);
        }
        return source;
    }

    /**
     * Gives consecutive months consecutive numbers across year boundaries. Year 1 month 12 gives
     * 24, and year 2 month 1 gives 25.
     */
    private static int monthIndex(DateTime date) {
        return date.getYear() * 12 + date.getMonthOfYear();
    }

    private void reloadCurrentPage() {
        if (adapterPosition.getValue() != null) {
            // Every record is cleared, so isPageLoaded cannot reject the reload even when the
            // repository returns data with an unchanged hash. The page is rebuilt and published
            // again.
            loadedPageRecords.clear();
            if (hasLoadedPage(adapterPosition.getValue())) {
                removeLoadedPage(adapterPosition.getValue());
            }
            loadPage(adapterPosition.getValue(), true);
        }
    }
    private void fillDayEvents(int position,
                               List<TimetableEvent> eventsToDisplay,
                               Map<String, List<TimetableEvent>> rawData) {
        // Turns the page offset into days. Position 997 gives today minus 3 days. That date is
        // then formatted as a key, and a missing key leaves the list empty.
        DateTime dayDate = today.plusDays(position - 1000);
        List<TimetableEvent> eventsForDay = rawData.get(DATE_FORMATTER.print(dayDate));
        if (eventsForDay != null) {
            eventsToDisplay.addAll(eventsForDay);
        }
    }

    private void putCalendar(int dateDifference) {
        // Writing into the map held by calendarCache lets getCalendar's lookup find the entry
        // right after this call, without a new emission.
        Map<Integer, MonthObject> calenderLocalCacheDate = calendarCache.getValue();
        if (calenderLocalCacheDate == null) {
            calenderLocalCacheDate = new HashMap<>();
        }
        MonthObject calender = buildCalendar(dateDifference);
        calenderLocalCacheDate.put(dateDifference,calender);
    }
    private void fillWeekEvents(int position,
                                List<TimetableEvent> eventsToDisplay,
                                Map<String, List<TimetableEvent>> rawData) {

        // In week mode, each step from 1000 is one week. weekStart is that week's Monday at 00:00,
        // and weekEnd is its Sunday at 23:59:59.999.
        DateTime dataDate = today.plusWeeks(position - 1000);

        DateTime weekStart = dataDate.dayOfWeek()
                .withMinimumValue()
                .withTimeAtStartOfDay();

        DateTime weekEnd = dataDate.dayOfWeek()
                .withMaximumValue()
                .withTime(23, 59, 59, 999);

        boolean isFirstDay = true;
        boolean wasLastDayUnsuspended = false;

        // Days are taken in the raw map's iteration order. An entry whose key does not parse is
        // kept as well, since a null dayDate passes the condition.
        for (Map.Entry<String, List<TimetableEvent>> entry : rawData.entrySet()) {
            DateTime dayDate = DateTimeUtil.parseAnyFormat(entry.getKey());

            // days outside the week, and a leading Sunday, are skipped
            if (dayDate == null ||
                    ((!isFirstDay || dayDate.getDayOfWeek() != DateTimeConstants.SUNDAY) &&
                    !dayDate.isBefore(weekStart) &&
                    !dayDate.isAfter(weekEnd))) {

                // wasLastDayUnsuspended refers to the previously included day, so the header can
                // tell whether an empty day directly follows a day with events.
                TimetableEvent dayHeader = createDayHeader(
                        entry.getKey(),
                        entry.getValue().isEmpty(),
                        isFirstDay,
                        wasLastDayUnsuspended
                );

                eventsToDisplay.add(dayHeader);
                eventsToDisplay.addAll(entry.getValue());

                // record whether this day had content
                wasLastDayUnsuspended = !entry.getValue().isEmpty();
                isFirstDay = false;
            }
        }
    }
    /**
     * Two dates match when their Monday has the same day, month and year. This only applies in
     * WEEK mode; in any other mode the result is false.
     */
    private static boolean isSameWeek(DateTime date, DateTime current, CalendarDisplayType type) {
        return type == CalendarDisplayType.WEEK
                && date != null
                && current != null
                && current.withDayOfWeek(1).getDayOfMonth() == date.withDayOfWeek(1).getDayOfMonth()
                && current.withDayOfWeek(1).getMonthOfYear() == date.withDayOfWeek(1).getMonthOfYear()
                && current.withDayOfWeek(1).getYear() == date.withDayOfWeek(1).getYear();
    }

    /**
     * Matches on calendar day and ignores time of day. This only applies in DAY mode, so it is
     * always false in WEEK mode.
     */
    private static boolean isSameDay(DateTime date, DateTime current, CalendarDisplayType type) {
        return type == CalendarDisplayType.DAY
                && current != null
                && date != null
                && current.getDayOfMonth() == date.getDayOfMonth()
                && current.getMonthOfYear() == date.getMonthOfYear()
                && current.getYear() == date.getYear();
    }

    /**
     * The same map instance is emptied and then set again, so observers receive an empty map.
     * Every page source is detached and both sets of position records are reset, so each page
     * loads from scratch.
     */
    private void clearAllPages() {
        loadedPages.clear();
        Map<Integer, List<TimetableEvent>> events = eventsByPage.getValue();
        if(events != null){
            events.clear();
        }
        eventsByPage.setValue(events);
        loadedPageRecords.clear();
        for (LiveData<?> source : pageSources.values()) {
            eventsByPage.removeSource(source);
        }
        pageSources.clear();
    }

    private static TimetableEvent createDayHeader(
            String date, boolean isEmpty, boolean isFirstDay, boolean previousNotEmpty) {

        // Worked example for days A (with events), B (empty) and C (empty). A is first, so its
        // flag is TT_EVENT_NO_EVENTS and its longName is empty. B gets
        // TT_EVENT_PREVIOUS_ITEM_IS_TIMETABLE_EVENT. C gets an empty flag. Both B and C carry the
        // TT_EVENT_NO_EVENTS longName.
        String headerFlag = "TT_EVENT_NO_EVENTS";
        // This is the same marker string that filterEmptyEvents compares with getNameLong, so
        // headers of empty days are removed when free days are hidden.
        String longName = isEmpty ? "TT_EVENT_NO_EVENTS" : "";


        if (!isFirstDay) {
            if (previousNotEmpty && isEmpty) {
                headerFlag = "TT_EVENT_PREVIOUS_ITEM_IS_TIMETABLE_EVENT";
            } else {
                headerFlag = "";
            }
        }

        return new TimetableEvent(
                "",
                date,
                date,
                longName,
                "TT_EVENT_DAY_HEADER",
                headerFlag);
    }

    /**
     * Both month and year must match the stored today, not the current time.
     */
    private boolean isCurrentMonth(DateTime date) {
        return date.getMonthOfYear() == today.getMonthOfYear() && date.getYear() == today.getYear();
    }
    private int weeksOrDaysBetween(DateTime dateTargetOrInputOrWhatever, DateTime currentSelected) {
        // Both helpers put their arguments in order themselves, so the result is never negative.
        // The caller decides the sign.
        return displayType.getValue() == CalendarDisplayType.WEEK ? CalendarUtils.weeksBetween(currentSelected, dateTargetOrInputOrWhatever) : CalendarUtils.daysBetween(currentSelected, dateTargetOrInputOrWhatever);
    }
    /**
     * Moves pagerPosition by the gap in months, counting the year, between frameDate and input. The direction
     * comes from comparing input with currentSelected: frame 3 and input 5, with input above the
     * selection, adds 2. pagerPosition must already hold a value, since it is unboxed.
     */
    private void updatePagerPosition(DateTime input, DateTime currentSelected) {
        DateTime frameCurrent = frameDate.getValue();

        if (frameCurrent == null || input == null || currentSelected == null) {
            String error = screenClassName
                    + "_updateViewPagerPositionIfNeeded() - frameDate: "
                    + frameCurrent + ", date: " + input
                    + ", currentSelected: " + currentSelected;
            ErrorLogger.logError(error, new NullPointerException(error));
            return;
        }

        // counter forward
        if (monthIndex(frameCurrent) != monthIndex(input) && monthIndex(input) > monthIndex(currentSelected)) {
            Integer eventsBetween = monthIndex(input) - monthIndex(frameCurrent);
            pagerPosition.setValue(pagerPosition.getValue() + eventsBetween);


        } else if (monthIndex(frameCurrent) != monthIndex(input) && monthIndex(input) < monthIndex(currentSelected)) {
            int eventsBetween = monthIndex(frameCurrent) - monthIndex(input);
            pagerPosition.setValue(pagerPosition.getValue() - eventsBetween);
        }
    }
    private DateTime dateForPosition(int pagerPos, CalendarDisplayType type) {
        // position 1000 is the page of today
        int offset = 1000 - pagerPos;
        // Example in DAY mode: pagerPos 997 gives offset 3, which is three days before today. In
        // WEEK mode, 1002 gives offset -2, so minusWeeks(-2) lands two weeks ahead. Any type other
        // than DAY, including null, counts in weeks.
        return type == CalendarDisplayType.DAY
                ? today.minusDays(offset)
                : today.minusWeeks(offset);
    }

    /**
     * The key is measured against centerPosition, so setCenterPosition must run first. With center
     * 500, key 498 passes 2 to minusMonths, and key 503 passes 3 to plusMonths. The base is the current time when
     * this is called, not today.
     */
    private MonthObject buildCalendar(int dateDifference) {
        int monthsDiff = dateDifference - centerPosition;
        DateTime toReturnDateTime = DateTimeUtil.now();
        if (monthsDiff < 0) {
            toReturnDateTime = toReturnDateTime.minusMonths(monthsDiff * -1);
        } else {
            toReturnDateTime = toReturnDateTime.plusMonths(monthsDiff);
        }
        MonthObject calendar = CalendarUtils.buildMonth(toReturnDateTime);
        calendar.setDate(toReturnDateTime);
        return calendar;
    }

    public LiveData<MonthObject> getCalendar(int dateDifference) {
        // Each call returns a new mapped LiveData that emits again whenever calendarCache is set.
        // A month page is built lazily the first time its key is read.
        return Transformations.map(calendarCache, map -> {
            if(map.get(dateDifference) == null) {
                putCalendar(dateDifference);
            }
            return map.get(dateDifference);
        });
    }
    /**
     * Checks run in a fixed order: isNotConnected, then subscriptions, then display type. A null
     * subscription list always gives the no-subscriptions text; an empty one gives it only when
     * the module uses subscriptions.
     */
    public LiveData<Integer> getEmptyStateText(int position) {
        return LiveDataCombiner.combine3(displayType, isConnected, subscriptions,
                (calendarDisplayType, aBoolean, subscriptionList) -> {
                    // The position is read as an event-pager position, using the display type that
                    // is current when the combined value is computed.
                    DateTime dateTimePosition = dateForPosition(position, calendarDisplayType);
                    if(isNotConnected()) return R.string.fragment_timetable_no_internet;
                    if(subscriptionList == null || (subscriptionList.isEmpty() && configProvider.hasModuleTimetableSubscription())){
                        return R.string.timetable_card_no_subscriptions_text;
                    }else if(calendarDisplayType == CalendarDisplayType.WEEK){
                        return timetableRepository.getWeekRelation(dateTimePosition).stringResId;
                    }else if(calendarDisplayType == CalendarDisplayType.DAY){
                        return timetableRepository.getDayRelation(dateTimePosition).stringResId;
                    }
                    return R.string.error_occurred;
                });
    }

    public int getHeaderTextColor2() {
        // In dark mode the configured header colour is used; otherwise the default blue resource
        // is used.
        return isDarkModeActive() ? darkModeConfig.getCustomHeaderTextColor() : ResourceUtils.getColor(R.color.default_blue);
    }

    public LiveData<Integer> getTodayTextColor(RowItem rowItem) {
        // Only in DAY mode: the selected day gets the full header colour, and today, when not
        // selected, gets that colour at alpha 33 of 255. Any other cell gets 0, which is a fully
        // transparent colour int.
        return LiveDataCombiner.combine(selectedDate, displayType, (dateTime, calendarDisplayType) -> {
            if(isSameDay(rowItem.getDate(), dateTime, calendarDisplayType)){
                return getHeaderTextColor();
            } else if(isSameDay(rowItem.getDate(), today, calendarDisplayType)){
                return ColorUtils.setAlphaComponent(getHeaderTextColor(), 33);
            }
            return 0;
        });
    }

    public LiveData<Integer> getDayTextColor(RowItem itemToInspect) {
        return LiveDataCombiner.combine(selectedDate, displayType, (currentSelected, calendarDisplayType) -> {
            // A cell counts as selected when it is the selected day in DAY mode, or in the
            // selected week in WEEK mode. Selected cells are checked first, before style-based
            // colours apply.
            if(isSameDay(itemToInspect.getDate(),currentSelected, calendarDisplayType)
                    || isSameWeek(itemToInspect.getDate(),currentSelected, calendarDisplayType)){
                if(itemToInspect.getItemStyle() == DayType.OTHER_MONTH){
                    return ColorUtils.setAlphaComponent(getTabIndexIndicatorColor(), 100);
                } else if (ThemeUtils.isDarkModeActive()) {
                    int calendarDateTextDarkMode = R.color.black;
                    return ResourceUtils.getColor(calendarDateTextDarkMode);
                }
                return getTabIndexIndicatorColor();
            } else if (itemToInspect.getItemStyle() == DayType.DEFAULT) {
                return getHeaderTextColor();
            } else if (itemToInspect.getItemStyle() == DayType.OTHER_MONTH) {
                return ColorUtils.setAlphaComponent(getHeaderTextColor(), 100);
            }

            return ResourceUtils.getColor(R.color.white);
        });
    }

    /**
     * Returns an empty string when the event, its start date or the parsed date is null.
     */
    public String getEventDate(TimetableEvent event) {
        if(event == null || event.getStartDate() == null) {
            return "";
        }
        DateTime eventDate = DateTimeUtil.parseAnyFormat(event.getStartDate());
        if(eventDate == null)
            return "";
        return DateTimeStringUtils.getSingleDayStringFromDateTime(eventDate);
    }

    public LiveData<Integer> getReturnButtonText() {
        return Transformations.map(displayType, type -> {
            // Any type other than DAY shows the week text.
            switch (type) {
                case DAY:
                    return R.string.timetable_return_button_day;
                case WEEK:
                default:
                    return R.string.timetable_return_button_week;
            }
        });
    }

    public String getEventTimeText(TimetableEvent event) {
        if(event == null || event.getStartDate() == null) {
            return "";
        }
        DateTime eventDate = DateTimeUtil.parseAnyFormat(event.getStartDate());
        if(eventDate == null)
            return "";
        return DateTimeStringUtils.getStringForDateTimeWithOptionalDayIndicator(eventDate, false, ResourceUtils.getContext());
    }

    public LiveData<Integer> getHighlightColor(DateTime date) {
        return LiveDataCombiner.combine(selectedDate, displayType,((dateTime, calendarDisplayType) -> {

            // Week rows only: the selected week gets the header colour, the current week gets it
            // at alpha 100, and any other week gets 0.
            if(isSameWeek(date, dateTime, calendarDisplayType)){
                return getHeaderTextColor();
            } else if(isSameWeek(date, today, calendarDisplayType)){
                return ColorUtils.setAlphaComponent(getHeaderTextColor(),100);
            }

            return 0;
        }));
    }

    @Override
    public void onConnectionRestored() {
        if (adapterPosition.getValue() != null) {
            // reload is false, so a page that already has a record returns at once and keeps its
            // built list.
            loadPage(adapterPosition.getValue(), false);
        }
    }

    /**
     * Without reload, a recorded position returns at once and clears isLoading. Each call replaces
     * the position's source in eventsByPage. An emission whose data hash is already recorded for this
     * position is ignored, so repeated identical data does not rebuild the list.
     */
    public void loadPage(int adapterPosition, boolean reload) {
        if (hasLoadedPage(adapterPosition) && !reload) {
            isLoading.setValue(false);
            return;
        }

        // The method parameter shadows the adapterPosition field, so inside the listener it is the
        // page this source belongs to, not the current page.
        DateTime date = dateForPosition(adapterPosition, displayType.getValue());

        eventsByPage.addSource(
                trackPageSource(adapterPosition, timetableRepository.loadEvents(date, reload)),
                resource -> {
                    // Every emission updates isLoading, including emissions that are ignored later
                    // because of a matching hash.
                    isLoading.setValue(resource.status == ResourceStatus.LOADING);
                    if (resource.isSuccess()) {
                        Map<Integer, List<TimetableEvent>> current =
                                eventsByPage.getValue();

                        int hash = resource.getData().hashCode();
                        if (isPageLoaded(adapterPosition, hash)) {
                            return;
                        }
                        List<TimetableEvent> eventsToDisplay = new ArrayList<>();
                        Map<String, List<TimetableEvent>> rawData = resource.getData();
                        // The display type is read when the data arrives, not when the load
                        // started.
                        if(displayType.getValue() == CalendarDisplayType.WEEK) {
                            fillWeekEvents(adapterPosition, eventsToDisplay, rawData);
                        }else{
                            fillDayEvents(adapterPosition, eventsToDisplay, rawData);
                        }
                        // The existing map is changed and then passed to setValue again, so
                        // observers and eventsObserver run for the updated page.
                        current.put(adapterPosition, eventsToDisplay);
                        addLoadedPage(adapterPosition, hash);
                        loadedPages.add(adapterPosition);
                        eventsByPage.setValue(current);
                    }
                }
        );
    }

    public void toggleCalendarType() {
        // The current type comes from the repository, not from displayType. The new type is
        // written to the repository, to displayType and to the preferences model.
        CalendarDisplayType current = timetableRepository.getCalendarDisplayType();
        CalendarDisplayType nextType = (current == CalendarDisplayType.WEEK) ? CalendarDisplayType.DAY : CalendarDisplayType.WEEK;

        timetableRepository.setCalendarDisplayType(nextType);
        displayType.setValue(nextType);
        timetablePreferences.setCalendarDisplayType(nextType);

        DateTime curDate = selectedDate.getValue();
        int targetPosition;

        // In DAY mode a date in the current month is replaced by today. The distance helpers put
        // their arguments in a fixed order themselves, so the direction is applied below from
        // today.isBefore(curDate).
        if (nextType == CalendarDisplayType.WEEK && curDate != null) {
            targetPosition = CalendarUtils.weeksBetween(today, curDate);
        } else if (curDate != null) {
            if (isCurrentMonth(curDate)) {
                curDate = today;
            }
            targetPosition = CalendarUtils.daysBetween(today, curDate);
        } else {
            targetPosition = 0;
        }

        // Example: switching to WEEK with curDate 10 days after a Wednesday today gives
        // weeksBetween 1 and position 1001. A curDate equal to today is not after it, so it gives
        // 1000 - 0.
        if (curDate != null && today.isBefore(curDate)) {
            targetPosition = 1000 + targetPosition;
        } else {
            targetPosition = 1000 - targetPosition;
        }

        // Pages built for the old display type are dropped before the new position is published.
        clearAllPages();
        adapterPosition.setValue(targetPosition);
        selectedDate.setValue(curDate);

    }

    public void onDateClicked(DateTime date) {
        if(date == null) return;

        DateTime currentSelected = selectedDate.getValue();

        if(currentSelected == null || adapterPosition.getValue() == null) {
            String error = screenClassName
                    + "_onDayInCalendarClicked() - NPE : currentSelected: " + currentSelected
                    + "; or currentAdapterPosition.getValue() == " + adapterPosition.getValue() + "is null.";
            ErrorLogger.logError(error, new NullPointerException(error));
            return;
        }

        // WEEK dates pass through withDayOfWeek(MONDAY), as in onPageSelected, so clicked and swiped dates
        // land on the same page.
        if(displayType.getValue() == CalendarDisplayType.WEEK){
            date = date.withDayOfWeek(DateTimeConstants.MONDAY);
        }

        // This runs before selectedDate changes, so the month pager compares with the previous
        // selection.
        updatePagerPosition(date, currentSelected);
        // Example in DAY mode: position 1000 with today selected, then a click 3 days later, gives
        // 3 and position 1003. In WEEK mode, a click two weeks after the selected week gives 2 and
        // 1002.
        int eventsBetween = weeksOrDaysBetween(date, currentSelected);
        int currentPos = adapterPosition.getValue();

        if(date.isBefore(currentSelected)) {
            currentPos = currentPos - eventsBetween;
        } else {
            currentPos = currentPos + eventsBetween;
        }
        adapterPosition.setValue(currentPos);
        selectedDate.setValue(date);
    }

    @Override
    public void onRefresh() {
        // isLoading is set before loading. A reload skips the record check, so it stays set until
        // the repository emits.
        isLoading.setValue(true);
        if (adapterPosition.getValue() != null) {
            loadPage(adapterPosition.getValue(), true);
        }
    }

    public void hideDatePicker() {
        isCalendarVisible.setValue(false);
    }

    public void resetToToday() {
        // Both pagers return to their home page: 1000 for events and centerPosition for the month
        // calendar.
        adapterPosition.setValue(1000);
        pagerPosition.setValue(centerPosition);
        selectedDate.setValue(today);
    }

    /**
     * Settings may have changed on another screen. A changed empty-days setting rebuilds the
     * current page; a changed display type moves to the selected date's page.
     */
    public void onResume() {
        observeSubscriptions();

        // Only the position list is cleared here; the hash records stay, so hasLoadedPage still
        // matches earlier pages.
        loadedPages.clear();
        if(showEmptyEvents.getValue() != null && timetableRepository.shouldShowFreeDays() != showEmptyEvents.getValue()) {
            showEmptyEvents.setValue(timetableRepository.shouldShowFreeDays());
            reloadCurrentPage();
        }

        if(timetableRepository.getCalendarDisplayType() != displayType.getValue()){
            // The repository is given displayType's value before the toggle, and the toggle reads
            // it back and flips it. With two types, the result is the value the repository held.
            // For example, repository DAY and displayType WEEK end as DAY.
            timetableRepository.setCalendarDisplayType(displayType.getValue());
            toggleCalendarType();
        }
    }
    void onPageSelected(int adapterPosition) {
        this.adapterPosition.setValue(adapterPosition);

        // Example in WEEK mode: position 1003 gives today plus 3 weeks, moved to its Monday, so
        // swiped dates match clicked dates.
        int dateAndAdapterPositionDiff = adapterPosition - 1000;

        DateTime date;
        if(displayType.getValue() == CalendarDisplayType.WEEK) {
            date = today.plusWeeks(dateAndAdapterPositionDiff).withDayOfWeek(DateTimeConstants.MONDAY);
        }else {
            date = today.plusDays(dateAndAdapterPositionDiff);
        }

        // This runs before selectedDate is replaced, so the comparison is made with the previous
        // selection.
        updatePagerPosition(date, selectedDate.getValue());
        selectedDate.setValue(date);
    }

    public void openSettings() {
        navigateToScreen(R.id.action_TimetableNew_to_TimetableSettings, false);
    }

    public List<TimetableEvent> filterEmptyEvents(List<TimetableEvent> events) {
        if(events == null) return null;

        // The list is changed in place and returned. Entries are removed only when the setting is
        // FALSE, so a null value keeps every entry.
        if (Boolean.FALSE.equals(showEmptyEvents.getValue())) {
            Iterator<TimetableEvent> eventIterator = events.iterator();

            while (eventIterator.hasNext()) {
                TimetableEvent event = eventIterator.next();
                if (event.getNameLong().equals("TT_EVENT_NO_EVENTS")) {
                    eventIterator.remove();
                }
            }
        }
        return events;
    }

    public void removeLoadedPage(int position) {
        // Only the first record for the position is removed. addLoadedPage does not check for
        // duplicates, so later records for the same position stay and hasLoadedPage can still be
        // true.
        int indexFound = -1;
        for (IntPair pair : loadedPageRecords) {
            if (pair.getFirst() == position) {
                indexFound = loadedPageRecords.indexOf(pair);
                break;
            }
        }
        if(indexFound != -1) {
            loadedPageRecords.remove(indexFound);
        }
    }
    /**
     * Must be set before buildCalendar, setTargetDate or resetToToday, because all of them
     * subtract it from page positions.
     */
    public void setCenterPosition(int centerPosition) {
        this.centerPosition = centerPosition;
    }

    public void addLoadedPage(int adapterPosition, int typeHash) {
        IntPair intPair = new IntPair(adapterPosition, typeHash);
        loadedPageRecords.add(intPair);
    }

    /**
     * True only when connected is TRUE and the list is null or empty.
     */
    public LiveData<Boolean> isNoSubscriptions() {
        return LiveDataCombiner.combine(subscriptions, isConnected, (subscriptions, connected) -> (subscriptions == null || subscriptions.isEmpty()) && Boolean.TRUE.equals(connected));
    }

    @Override
    public void onEventClicked(TimetableEvent event) {
        navigateToScreen(R.id.action_TimetableNew_to_TimetableEventDetail, false, "event", event);
    }
    public boolean isWeekView() {
        // True only when free days are shown and the display type is WEEK; either one alone gives
        // false.
        return Boolean.TRUE.equals(showEmptyEvents.getValue()) && displayType.getValue() != null && displayType.getValue().equals(CalendarDisplayType.WEEK);
    }

    public LiveData<Boolean> shouldShowGoBack() {
        return LiveDataCombiner.combine3(displayType, selectedDate, isCalendarVisible, (calendarDisplayType, date, boole) -> {
            // While the date picker is visible, or when the config turns the button off, the
            // result is false. Otherwise the button shows whenever the selected date has left
            // today (DAY) or the current week (WEEK).
            if(configProvider.shouldShowGoBackButton() && !Boolean.TRUE.equals(boole)){
                return (!DateTimeUtil.isToday(date) && calendarDisplayType == CalendarDisplayType.DAY) ||
                        (!DateTimeUtil.isCurrentWeek(date) && calendarDisplayType == CalendarDisplayType.WEEK);
            }else{
                return false;
            }
        });
    }

    public boolean hasSubscription() {
        return configProvider.hasModuleTimetableSubscription();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Detaches the forever observers added in the constructor, so neither mediator stays
        // active after the ViewModel is gone.
        subscriptions.removeObserver(EMPTY_SUBSCRIPTIONS_OBSERVER);
        eventsByPage.removeObserver(eventsObserver);
    }

    public boolean isPageLoaded(int adapterPosition, int itemHash) {
        for(IntPair pair : loadedPageRecords){
            if(pair.getFirst() == adapterPosition && pair.getSecond() == itemHash){
                return true;
            }
        }
        return false;
    }

    public void toggleDatePicker() {
        Boolean visibility = isCalendarVisible.getValue();
        // A null value counts as hidden, so the first toggle shows the picker.
        isCalendarVisible.setValue(!Boolean.TRUE.equals(visibility));
    }
    public boolean hasLoadedPage(int adapterPosition) {
        for(IntPair pair : loadedPageRecords){
            if(pair.getFirst() == adapterPosition){
                return true;
            }
        }
        return false;
    }

    public void setTargetDate(int adapter) {
        // Example: with center 500 and adapter 502, frameDate becomes the selected date plus two
        // months, and the pager moves to 502. selectedDate must hold a value.
        int monthsDiff = adapter - centerPosition;
        DateTime toReturnDateTime = selectedDate.getValue();
        if(monthsDiff < 0){
            toReturnDateTime = toReturnDateTime.minusMonths(monthsDiff*-1);
        }else {
            toReturnDateTime = toReturnDateTime.plusMonths(monthsDiff);
        }
        frameDate.setValue(toReturnDateTime);
        pagerPosition.setValue(adapter);
    }
    public String getEventDescription(TimetableEvent event, boolean withIsFreeLabel) {
        String readableEvent = getEventTimeText(event) + ", " + getEventDate(event);
        // showEmptyEvents is unboxed through equals, which relies on the value set in the
        // constructor. The label is appended after a comma without a space.
        if(withIsFreeLabel && showEmptyEvents.getValue().equals(Boolean.TRUE)) {
            readableEvent = readableEvent + "," + ResourceUtils.getString2(R.string.timetable_event_no_activities);
        }
        return readableEvent;
    }

    public MonthObject createCalendarSetup() {
        // Builds a single header row of weekday names from the string array, with no dates
        // attached.
        MonthObject calendar = new MonthObject();
        List<Row> weeks = new ArrayList<>();
        List<RowItem> week = new ArrayList<>();
        for (String day : ResourceUtils.getStringArray2(R.array.timetable_days)) {
            week.add(new RowItem(day));
        }
        weeks.add(new Row(week));
        calendar.setRows(weeks);
        return calendar;
    }
    public LiveData<String> getDateLabel() {
        return LiveDataCombiner.combine3(selectedDate, isCalendarVisible, displayType, (date, isDatePickerVisible, calendarDisplayType) -> {
            // While the picker is open the label is empty, and getTitleText switches to
            // frameDate's month and year.
            if(Boolean.TRUE.equals(isDatePickerVisible)) return "";
            if(calendarDisplayType == CalendarDisplayType.WEEK){
                return DateTimeStringUtils.getFromToDatePeriod(date,configProvider.getCalendarFirstDayOfWeek(), ResourceUtils.getContext());
            }
            return DateTimeStringUtils.getSingleDayStringFromDateTime(date);
        });
    }
    public LiveData<String> getTitleText() {
        return LiveDataCombiner.combine4(selectedDate, frameDate, isCalendarVisible, displayType, (date, frameDate, isCalendarVisibleForDate, currentType) -> {
            if(Boolean.TRUE.equals(isCalendarVisibleForDate)){
                return DateTimeStringUtils.getMonthAndYearStringFromDateTime(frameDate);
            }
            if(currentType == CalendarDisplayType.WEEK){
                return DateTimeStringUtils.getWeeklyDateString(date, ResourceUtils.getContext());
            }
            return DateTimeStringUtils.getStringForDateTimeWithOptionalDayIndicator(date, true, ResourceUtils.getContext());
        });
    }

    public LiveData<String> getFullTitle() {
        // The title and label are joined with a comma and no space, and the result updates when
        // either of them emits.
        return LiveDataCombiner.combine(getTitleText(), getDateLabel(), (s, s2)-> s+","+s2);
    }

    @Override
    public boolean isExam(TimetableEvent event) {
        return TimetableEventHelper.isExam(this, event);
    }

    @Override
    public boolean hasNotes(TimetableEvent event) {
        return TimetableEventHelper.hasNotes(this, event);
    }

    @Override
    public String describeEvent(TimetableEvent event) {
        return TimetableEventHelper.describeEvent(this, event);
    }

    @Override
    public boolean isHighlighted(TimetableEvent event) {
        return TimetableEventHelper.isHighlighted(this, event);
    }

    @Override
    public boolean isGeneralActivity(TimetableEvent event) {
        return TimetableEventHelper.isGeneralActivity(this, event);
    }

    @Override
    public String formatDate(String eventDate) {
        return TimetableEventHelper.formatText(this, eventDate);
    }

    @Override
    public boolean isPastStart(TimetableEvent event) {
        return TimetableEventHelper.isPastStart(this, event);
    }

    @Override
    public boolean isConference(TimetableEvent event) {
        return TimetableEventHelper.isConference(this, event);
    }
}
