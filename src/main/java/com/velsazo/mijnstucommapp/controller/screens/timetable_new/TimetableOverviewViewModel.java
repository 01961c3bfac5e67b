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

import lib.core.graphics.ColorHelper;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Pages are addressed by adapter position, with 1000 as the page of today. A page's offset is
 * position - 1000, so 997 is three pages before today. displayType decides whether that offset
 * counts days or weeks.
 */
public class TimetableOverviewViewModel extends BaseViewModel implements TimetableEventRules {

    /**
     * Keyed by adapter position. loadPage and clearAllPages change this map in place and then set
     * it again, so observers get the same instance back.
     */
    public final MediatorLiveData<Map<Integer, List<TimetableEvent>>> eventsByPage = new MediatorLiveData<>();

    private final MediatorLiveData<List<Subscription>> subscriptions = new MediatorLiveData<>();

    private final MutableLiveData<Map<Integer, MonthObject>> calendarCache = new MutableLiveData<>();

    public final MutableLiveData<CalendarDisplayType> displayType = new MutableLiveData<>();
    public final MutableLiveData<Integer> pagerPosition = new MutableLiveData<>();
    public final MutableLiveData<Integer> adapterPosition = new MutableLiveData<>();

    public final MutableLiveData<DateTime> selectedDate = new MutableLiveData<>();
    private final MutableLiveData<DateTime> frameDate = new MutableLiveData<>();

    public final MutableLiveData<Boolean> isCalendarVisible = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> showEmptyEvents = new MutableLiveData<>();

    private final TimetableViewModel2 timetableRepository = new TimetableViewModel2();
    private final SubscriptionViewModel timetablePreferences = new SubscriptionViewModel();
    private final ConfigProviderTimetable configProvider = new ConfigProviderTimetable();


    /**
     * loadedPageRecords pair a position with the hash of the data its list was built from.
     * hasLoadedPage and isPageLoaded read only these records, not loadedPages.
     */
    public final BoundedList<Integer> loadedPages     = new BoundedList<>(2);
    private final BoundedList<IntPair> loadedPageRecords = new BoundedList<>(4);

    private int centerPosition;

    /**
     * True only when the map holds a non-empty list for the current adapter position. A null or
     * empty map, or a missing entry, gives false.
     */
    private final Observer<Map<Integer, List<TimetableEvent>>> eventsObserver = map ->
            hasConnection.m(
                    map != null && !map.isEmpty()
                            && map.get(adapterPosition.d()) != null
                            && !map.get(adapterPosition.d()).isEmpty()
            );

    // Keeps the subscriptions source observed without reacting to it
    private static final Observer<List<Subscription>> EMPTY_SUBSCRIPTIONS_OBSERVER = list -> {};

    /**
     * Day lists are looked up by keys in this yyyy-MM-dd form. rawData keyed in any other form
     * matches no day, and the page stays empty.
     */
    private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormat.b("yyyy-MM-dd");

    private DateTime today;

    /**
     * today is assigned only here, so it stays fixed for the life of this ViewModel. All page
     * offsets and the "today" colours are measured from it.
     */
    public TimetableOverviewViewModel() {
        today = DateTimeUtil.now();
        selectedDate.m(today);
        calendarCache.m(new HashMap<>());
        adapterPosition.m(1000);
        showEmptyEvents.m(timetableRepository.shouldShowEmptyDays());
        displayType.m(timetableRepository.getCalendarDisplayType());
        // Both observers stay registered until onCleared. This keeps the mediators active, so
        // their added sources keep delivering.
        subscriptions.h(EMPTY_SUBSCRIPTIONS_OBSERVER);
        eventsByPage.h(eventsObserver);
        eventsByPage.m(new HashMap<>());
    }

    /**
     * Runs on every onResume. A successful list is always published, but pages are dropped only
     * when its hash differs from the stored one. The same subscriptions on a later resume
     * therefore keep the loaded pages.
     */
    private void observeSubscriptions() {
        // Watch subscriptions coming from repository
        subscriptions.addSource(timetableRepository.getSubscriptions(), resource -> {
            if (resource == null) return;
            if (resource.isSuccess()) {
                List<Subscription> newSubs = resource.getData();
                subscriptions.m(newSubs);

                int hash = newSubs.hashCode();
                if (timetableRepository.hasSubscriptionsChanged(hash)) {
                    timetableRepository.saveSubscriptionsHash(hash);
                    timetableRepository.clearCache();
                    clearAllPages();
                    resetToToday();
                }
            }
        });
    }

    /**
     * All records are cleared first, so isPageLoaded is false everywhere. The page is then rebuilt
     * even when the data hash is unchanged.
     */
    private void reloadCurrentPage() {
        if (adapterPosition.d() != null) {
            loadedPageRecords.clear();
            if (hasLoadedPage(adapterPosition.d())) {
                removeLoadedPage(adapterPosition.d());
            }
            loadPage(adapterPosition.d(), true);
        }
    }
    private void fillDayEvents(int position,
                               List<TimetableEvent> eventsToDisplay,
                               Map<String, List<TimetableEvent>> rawData) {
        // Offset from today is position - 1000. For example, 1002 reads the list stored under the
        // key for that offset.
        DateTime dayDate = today.W(position - 1000);
        List<TimetableEvent> eventsForDay = rawData.get(DATE_FORMATTER.g(dayDate));
        if (eventsForDay != null) {
            eventsToDisplay.addAll(eventsForDay);
        }
    }

    private void putCalendar(int dateDifference) {
        Map<Integer, MonthObject> calenderLocalCacheDate = calendarCache.d();
        if (calenderLocalCacheDate == null) {
            calenderLocalCacheDate = new HashMap<>();
        }
        MonthObject calender = buildCalendar(dateDifference);
        calenderLocalCacheDate.put(dateDifference,calender);
    }
    private void fillWeekEvents(int position,
                                List<TimetableEvent> eventsToDisplay,
                                Map<String, List<TimetableEvent>> rawData) {

        DateTime dataDate = today.Z(position - 1000);

        DateTime weekStart = dataDate.M()
                .r()
                .q0();

        DateTime weekEnd = dataDate.M()
                .q()
                .p0(23, 59, 59, 999);

        boolean isFirstDay = true;
        boolean wasLastDayUnsuspended = false;

        // isFirstDay and wasLastDayUnsuspended carry over from the previous entry. Headers come
        // out right only if rawData iterates its days in date order.
        for (Map.Entry<String, List<TimetableEvent>> entry : rawData.entrySet()) {
            DateTime dayDate = DateTimeUtil.parseAnyFormat(entry.getKey());

            // days outside the week, and a leading Sunday, are skipped
            if (dayDate == null ||
                    ((!isFirstDay || dayDate.v() != DateTimeConstants.SUNDAY) &&
                    !dayDate.t(weekStart) &&
                    !dayDate.k(weekEnd))) {

                // Every kept day gets a header ahead of its events, including days with no events.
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
     * False for any type but WEEK, or when either date is null. Callers can use it in both modes
     * without checking.
     */
    private static boolean isSameWeek(DateTime date, DateTime current, CalendarDisplayType type) {
        return type == CalendarDisplayType.WEEK
                && date != null
                && current != null
                && current.i0(1).u() == date.i0(1).u()
                && current.i0(1).y() == date.i0(1).y();
    }

    /**
     * False for any type but DAY, or when either date is null.
     */
    private static boolean isSameDay(DateTime date, DateTime current, CalendarDisplayType type) {
        return type == CalendarDisplayType.DAY
                && current != null
                && date != null
                && current.u() == date.u()
                && current.y() == date.y();
    }

    /**
     * The records are cleared as well as the lists. Without that, loadPage would skip positions
     * whose data hash had not changed.
     */
    private void clearAllPages() {
        loadedPages.clear();
        Map<Integer, List<TimetableEvent>> events = eventsByPage.d();
        if(events != null){
            events.clear();
        }
        eventsByPage.m(events);
        loadedPageRecords.clear();
    }

    /**
     * The first day always gets flag TT_EVENT_NO_EVENTS. A later empty day after a non-empty one
     * gets TT_EVENT_PREVIOUS_ITEM_IS_TIMETABLE_EVENT, and every other later day gets "". longName
     * is TT_EVENT_NO_EVENTS only for empty days, which is what filterEmptyEvents removes.
     */
    private static TimetableEvent createDayHeader(
            String date, boolean isEmpty, boolean isFirstDay, boolean previousNotEmpty) {

        String headerFlag = "TT_EVENT_NO_EVENTS";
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

    private boolean isCurrentMonth(DateTime date) {
        return date.z() == today.z();
    }
    private int weeksOrDaysBetween(DateTime dateTargetOrInputOrWhatever, DateTime currentSelected) {
        return displayType.d() == CalendarDisplayType.WEEK ? CalendarUtils.weeksBetween(currentSelected, dateTargetOrInputOrWhatever) : CalendarUtils.daysBetween(currentSelected, dateTargetOrInputOrWhatever);
    }
    /**
     * Moves pagerPosition by the gap between the y() values of frameDate and input. The direction
     * comes from comparing input with currentSelected: frame 3 and input 5, with input above the
     * selection, adds 2. pagerPosition must already hold a value, since it is unboxed.
     */
    private void updatePagerPosition(DateTime input, DateTime currentSelected) {
        DateTime frameCurrent = frameDate.d();

        if (frameCurrent == null || input == null || currentSelected == null) {
            String error = screenClassName
                    + "_updateViewPagerPositionIfNeeded() - frameDate: "
                    + frameCurrent + ", date: " + input
                    + ", currentSelected: " + currentSelected;
            ErrorLogger.logError(error, new NullPointerException(error));
            return;
        }

        // counter forward
        if (frameCurrent.y() != input.y() && input.y() > currentSelected.y()) {
            Integer eventsBetween = input.y() - frameCurrent.y();
            pagerPosition.m(pagerPosition.d() + eventsBetween);


        } else if (frameCurrent.y() != input.y() && input.y() < currentSelected.y()) {
            int eventsBetween = frameCurrent.y() - input.y();
            pagerPosition.m(pagerPosition.d() - eventsBetween);
        }
    }
    /**
     * For example, pagerPos 1002 gives offset -2. DAY and WEEK apply the offset through different
     * calls.
     */
    private DateTime dateForPosition(int pagerPos, CalendarDisplayType type) {
        // position 1000 is the page of today
        int offset = 1000 - pagerPos;
        return type == CalendarDisplayType.DAY
                ? today.N(offset)
                : today.S(offset);
    }

    /**
     * The key is measured against centerPosition, so setCenterPosition must run first. With center
     * 500, key 498 passes 2 to P, and key 503 passes 3 to X. The base is the current time when
     * this is called, not today.
     */
    private MonthObject buildCalendar(int dateDifference) {
        int monthsDiff = dateDifference - centerPosition;
        DateTime toReturnDateTime = DateTimeUtil.now();
        if (monthsDiff < 0) {
            toReturnDateTime = toReturnDateTime.P(monthsDiff * -1);
        } else {
            toReturnDateTime = toReturnDateTime.X(monthsDiff);
        }
        MonthObject calendar = CalendarUtils.buildMonth(toReturnDateTime);
        calendar.setDate(toReturnDateTime);
        return calendar;
    }

    /**
     * A month is built lazily, the first time its key is read.
     */
    public LiveData<MonthObject> getCalendar(int dateDifference) {
        return Transformations.map(calendarCache, map -> {
            if(map.get(dateDifference) == null) {
                putCalendar(dateDifference);
            }
            return map.get(dateDifference);
        });
    }
    /**
     * Checks run in a fixed order: isNotBlocked, then subscriptions, then display type. A null
     * subscription list always gives the no-subscriptions text; an empty one gives it only when
     * the module uses subscriptions.
     */
    public LiveData<Integer> getEmptyStateText(int position) {
        return LiveDataCombiner.combine3(displayType, isBlocked, subscriptions,
                (calendarDisplayType, aBoolean, subscriptionList) -> {
                    DateTime dateTimePosition = dateForPosition(position, calendarDisplayType);
                    if(isNotBlocked()) return R.string.fragment_timetable_no_internet;
                    if(subscriptionList == null || (subscriptionList.isEmpty() && configProvider.hasModuleTimetableSubscription())){
                        return R.string.timetable_card_no_subscriptions_text;
                    }else if(calendarDisplayType == CalendarDisplayType.WEEK){
                        return timetableRepository.getWeekEmptyState(dateTimePosition).stringResId;
                    }else if(calendarDisplayType == CalendarDisplayType.DAY){
                        return timetableRepository.getDayEmptyState(dateTimePosition).stringResId;
                    }
                    return R.string.error_occurred;
                });
    }

    public int getHeaderTextColor2() {
        return isTabletMode() ? darkModeConfig.getCustomHeaderTextColor() : ResourceUtils.getColor(R.color.default_blue);
    }

    /**
     * The selected day gets the full header colour. Today, when not selected, gets alpha 33, and
     * every other day gets 0. Only DAY mode can match.
     */
    public LiveData<Integer> getTodayTextColor(RowItem rowItem) {
        return LiveDataCombiner.combine(selectedDate, displayType, (dateTime, calendarDisplayType) -> {
            if(isSameDay(rowItem.getDate(), dateTime, calendarDisplayType)){
                return getHeaderTextColor();
            } else if(isSameDay(rowItem.getDate(), today, calendarDisplayType)){
                return ColorHelper.setAlphaComponent(getHeaderTextColor(), 33);
            }
            return 0;
        });
    }

    /**
     * The selection match comes first. Otherwise style decides: DEFAULT uses the header colour,
     * OTHER_MONTH uses it at alpha 100, and any other style falls back to white.
     */
    public LiveData<Integer> getDayTextColor(RowItem itemToInspect) {
        return LiveDataCombiner.combine(selectedDate, displayType, (currentSelected, calendarDisplayType) -> {
            if(isSameDay(itemToInspect.getDate(),currentSelected, calendarDisplayType)
                    || isSameWeek(itemToInspect.getDate(),currentSelected, calendarDisplayType)){
                if(itemToInspect.getItemStyle() == DayType.OTHER_MONTH){
                    return ColorHelper.setAlphaComponent(getTabIndexIndicatorColor(), 100);
                } else if (ThemeUtils.isDarkModeActive()) {
                    int calendarDateTextDarkMode = R.color.black;
                    return ResourceUtils.getColor(calendarDateTextDarkMode);
                }
                return getTabIndexIndicatorColor();
            } else if (itemToInspect.getItemStyle() == DayType.DEFAULT) {
                return getHeaderTextColor();
            } else if (itemToInspect.getItemStyle() == DayType.OTHER_MONTH) {
                return ColorHelper.setAlphaComponent(getHeaderTextColor(), 100);
            }

            return ResourceUtils.getColor(R.color.white);
        });
    }

    public String getEventDate(TimetableEvent event) {
        if(event == null || event.startDate == null) {
            return "";
        }
        DateTime eventDate = DateTimeUtil.parseAnyFormat(event.startDate);
        if(eventDate == null)
            return "";
        return DateTimeStringUtils.formatSingleDay(eventDate);
    }

    public LiveData<Integer> getReturnButtonText() {
        return Transformations.map(displayType, type -> {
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
        if(event == null || event.startDate == null) {
            return "";
        }
        DateTime eventDate = DateTimeUtil.parseAnyFormat(event.startDate);
        if(eventDate == null)
            return "";
        return DateTimeStringUtils.formatDayIndicator(eventDate, false, ResourceUtils.getContext());
    }

    /**
     * The selected week gets the full colour and today's week gets alpha 100. isSameWeek is false
     * outside WEEK mode, so DAY mode always gives 0.
     */
    public LiveData<Integer> getHighlightColor(DateTime date) {
        return LiveDataCombiner.combine(selectedDate, displayType,((dateTime, calendarDisplayType) -> {

            if(isSameWeek(date, dateTime, calendarDisplayType)){
                return getHeaderTextColor();
            } else if(isSameWeek(date, today, calendarDisplayType)){
                return ColorHelper.setAlphaComponent(getHeaderTextColor(),100);
            }

            return 0;
        }));
    }

    @Override
    public void onConnectionRestored() {
        if (adapterPosition.d() != null) {
            loadPage(adapterPosition.d(), false);
        }
    }

    /**
     * Without reload, a recorded position returns at once and clears isLoading. Each call adds
     * another source to eventsByPage. An emission whose data hash is already recorded for this
     * position is ignored, so repeated identical data does not rebuild the list.
     */
    public void loadPage(int adapterPosition, boolean reload) {
        if (hasLoadedPage(adapterPosition) && !reload) {
            isLoading.m(false);
            return;
        }

        DateTime date = dateForPosition(adapterPosition, displayType.d());

        eventsByPage.addSource(
                timetableRepository.getEvents(date, reload),
                resource -> {
                    isLoading.m(resource.status == ResourceStatus.LOADING);
                    if (resource.isSuccess()) {
                        Map<Integer, List<TimetableEvent>> current =
                                eventsByPage.d();

                        int hash = resource.getData().hashCode();
                        if (isPageLoaded(adapterPosition, hash)) {
                            return;
                        }
                        List<TimetableEvent> eventsToDisplay = new ArrayList<>();
                        Map<String, List<TimetableEvent>> rawData = resource.getData();
                        if(displayType.d() == CalendarDisplayType.WEEK) {
                            fillWeekEvents(adapterPosition, eventsToDisplay, rawData);
                        }else{
                            fillDayEvents(adapterPosition, eventsToDisplay, rawData);
                        }
                        // Relies on eventsByPage holding a map. The constructor sets one, and
                        // clearAllPages keeps that same instance.
                        current.put(adapterPosition, eventsToDisplay);
                        addLoadedPage(adapterPosition, hash);
                        loadedPages.add(adapterPosition);
                        eventsByPage.m(current);
                    }
                }
        );
    }

    /**
     * The new type is written to the repository, the LiveData and the preferences. onResume
     * compares the repository with displayType, so they must agree.
     */
    public void toggleCalendarType() {
        CalendarDisplayType current = timetableRepository.getCalendarDisplayType();
        CalendarDisplayType nextType = (current == CalendarDisplayType.WEEK) ? CalendarDisplayType.DAY : CalendarDisplayType.WEEK;

        timetableRepository.setCalendarDisplayType(nextType);
        displayType.m(nextType);
        timetablePreferences.setCalendarDisplayType(nextType);

        DateTime curDate = selectedDate.d();
        int targetPosition;

        // In DAY mode a date in the current month is replaced by today. The distance helpers put
        // their arguments in a fixed order themselves, so the direction is applied below from
        // today.t(curDate).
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

        if (curDate != null && today.t(curDate)) {
            targetPosition = 1000 + targetPosition;
        } else {
            targetPosition = 1000 - targetPosition;
        }

        // Pages built for the old type are dropped before the new position is set.
        clearAllPages();
        adapterPosition.m(targetPosition);
        selectedDate.m(curDate);

    }

    public void onDateClicked(DateTime date) {
        if(date == null) return;

        DateTime currentSelected = selectedDate.d();

        if(currentSelected == null || adapterPosition.d() == null) {
            String error = screenClassName
                    + "_onDayInCalendarClicked() - NPE : currentSelected: " + currentSelected
                    + "; or currentAdapterPosition.getValue() == " + adapterPosition.d() + "is null.";
            ErrorLogger.logError(error, new NullPointerException(error));
            return;
        }

        // WEEK dates pass through i0(MONDAY), as in onPageSelected, so clicked and swiped dates
        // land on the same page.
        if(displayType.d() == CalendarDisplayType.WEEK){
            date = date.i0(DateTimeConstants.MONDAY);
        }

        // This must run before selectedDate changes, because it compares the new date with the old
        // selection.
        updatePagerPosition(date, currentSelected);
        int eventsBetween = weeksOrDaysBetween(date, currentSelected);
        int currentPos = adapterPosition.d();

        if(date.t(currentSelected)) {
            currentPos = currentPos - eventsBetween;
        } else {
            currentPos = currentPos + eventsBetween;
        }
        adapterPosition.m(currentPos);
        selectedDate.m(date);
    }

    @Override
    public void hideLoading() {
        isRefreshing.m(true);
        if (adapterPosition.d() != null) {
            loadPage(adapterPosition.d(), true);
        }
    }

    public void hideDatePicker() {
        isCalendarVisible.m(false);
    }

    /**
     * The month pager returns to centerPosition and the page pager to 1000.
     */
    public void resetToToday() {
        adapterPosition.m(1000);
        pagerPosition.m(centerPosition);
        selectedDate.m(today);
    }

    /**
     * Settings may have changed on another screen. A changed empty-days setting or display type
     * rebuilds the current page.
     */
    public void onResume() {
        observeSubscriptions();

        loadedPages.clear();
        if(showEmptyEvents.d() != null && timetableRepository.shouldShowEmptyDays() != showEmptyEvents.d()) {
            showEmptyEvents.m(timetableRepository.shouldShowEmptyDays());
            reloadCurrentPage();
        }

        if(timetableRepository.getCalendarDisplayType() != displayType.d()){
            displayType.m(timetableRepository.getCalendarDisplayType());
            reloadCurrentPage();
        }
    }
    void onPageSelected(int adapterPosition) {
        this.adapterPosition.m(adapterPosition);

        int dateAndAdapterPositionDiff = adapterPosition - 1000;

        DateTime date;
        if(displayType.d() == CalendarDisplayType.WEEK) {
            date = today.Z(dateAndAdapterPositionDiff).i0(DateTimeConstants.MONDAY);
        }else {
            date = today.W(dateAndAdapterPositionDiff);
        }

        // Runs while selectedDate still holds the old selection, which it compares against.
        updatePagerPosition(date, selectedDate.d());
        selectedDate.m(date);
    }

    public void openSettings() {
        navigateToScreenWithFlag(R.id.action_TimetableNew_to_TimetableSettings, false);
    }

    /**
     * Removes items from the given list in place. Empty-day headers are removed only when the
     * setting is exactly FALSE; a null setting keeps them.
     */
    public List<TimetableEvent> filterEmptyEvents(List<TimetableEvent> events) {
        if(events == null) return null;

        if (Boolean.FALSE.equals(showEmptyEvents.d())) {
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

    /**
     * Only the first record for the position is removed.
     */
    public void removeLoadedPage(int position) {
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
    public void setCenterPosition(int centerPosition) {
        this.centerPosition = centerPosition;
    }

    public void addLoadedPage(int adapterPosition, int typeHash) {
        IntPair intPair = new IntPair(adapterPosition, typeHash);
        loadedPageRecords.add(intPair);
    }

    /**
     * True only when blocked is TRUE and the list is null or empty.
     */
    public LiveData<Boolean> isNoSubscriptions() {
        return LiveDataCombiner.combine(subscriptions, isBlocked, (subscriptions, blocked) -> (subscriptions == null || subscriptions.isEmpty()) && Boolean.TRUE.equals(blocked));
    }

    @Override
    public void onEventClicked(TimetableEvent event) {
        navigateToScreenWithArgs(R.id.action_TimetableNew_to_TimetableEventDetail, false, "event", event);
    }
    public boolean isWeekView() {
        return Boolean.TRUE.equals(showEmptyEvents.d()) && displayType.d() != null && displayType.d().equals(CalendarDisplayType.WEEK);
    }

    public LiveData<Boolean> shouldShowGoBack() {
        return LiveDataCombiner.combine3(displayType, selectedDate, isCalendarVisible, (calendarDisplayType, date, boole) -> {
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
        subscriptions.l(EMPTY_SUBSCRIPTIONS_OBSERVER);
        eventsByPage.l(eventsObserver);
    }

    /**
     * Both the position and the data hash must match. The same position with new data counts as
     * not loaded.
     */
    public boolean isPageLoaded(int adapterPosition, int itemHash) {
        for(IntPair pair : loadedPageRecords){
            if(pair.getFirst() == adapterPosition && pair.getSecond() == itemHash){
                return true;
            }
        }
        return false;
    }

    public void toggleDatePicker() {
        Boolean visibility = isCalendarVisible.d();
        isCalendarVisible.m(!Boolean.TRUE.equals(visibility));
    }
    public boolean hasLoadedPage(int adapterPosition) {
        for(IntPair pair : loadedPageRecords){
            if(pair.getFirst() == adapterPosition){
                return true;
            }
        }
        return false;
    }

    /**
     * Requires selectedDate to be set. The frame date moves by the distance between adapter and
     * centerPosition, in the same way as buildCalendar.
     */
    public void setTargetDate(int adapter) {
        int monthsDiff = adapter - centerPosition;
        DateTime toReturnDateTime = selectedDate.d();
        if(monthsDiff < 0){
            toReturnDateTime = toReturnDateTime.P(monthsDiff*-1);
        }else {
            toReturnDateTime = toReturnDateTime.X(monthsDiff);
        }
        frameDate.m(toReturnDateTime);
        pagerPosition.m(adapter);
    }
    public String getEventDescription(TimetableEvent event, boolean withIsFreeLabel) {
        String readableEvent = getEventTimeText(event) + ", " + getEventDate(event);
        if(withIsFreeLabel && showEmptyEvents.d().equals(Boolean.TRUE)) {
            readableEvent = readableEvent + "," + ResourceUtils.getString2(R.string.timetable_event_no_activities);
        }
        return readableEvent;
    }

    /**
     * A single row holding the day-name strings, used as the calendar header.
     */
    public MonthObject createCalendarSetup() {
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
            if(Boolean.TRUE.equals(isDatePickerVisible)) return "";
            if(calendarDisplayType == CalendarDisplayType.WEEK){
                return DateTimeStringUtils.formatWeekRange(date,configProvider.getCalendarFirstDayOfWeek(), ResourceUtils.getContext());
            }
            return DateTimeStringUtils.formatSingleDay(date);
        });
    }
    public LiveData<String> getTitleText() {
        return LiveDataCombiner.combine4(selectedDate, frameDate, isCalendarVisible, displayType, (date, frameDate, isCalendarVisibleForDate, currentType) -> {
            if(Boolean.TRUE.equals(isCalendarVisibleForDate)){
                return DateTimeStringUtils.formatMonthAndYear(frameDate);
            }
            if(currentType == CalendarDisplayType.WEEK){
                return DateTimeStringUtils.formatWeekLabel(date, ResourceUtils.getContext());
            }
            return DateTimeStringUtils.formatDayIndicator(date, true, ResourceUtils.getContext());
        });
    }

    public LiveData<String> getFullTitle() {
        // Title and date label are joined with a comma and no space.
        return LiveDataCombiner.combine(getTitleText(), getDateLabel(), (s, s2)-> s+","+s2);
    }

    @Override
    public boolean isMultiDay(TimetableEvent event) {
        return TimetableEventHelper.isExam(this, event);
    }

    @Override
    public boolean isRegular(TimetableEvent event) {
        return TimetableEventHelper.hasNotes(this, event);
    }

    @Override
    public String getTitle(TimetableEvent event) {
        return TimetableEventHelper.describeEvent(this, event);
    }

    @Override
    public boolean isAllDay(TimetableEvent event) {
        return TimetableEventHelper.isHighlighted(this, event);
    }

    @Override
    public boolean isCurrent(TimetableEvent event) {
        return TimetableEventHelper.isGeneralActivity(this, event);
    }

    @Override
    public String formatDate(String eventDate) {
        return TimetableEventHelper.formatText(this, eventDate);
    }

    @Override
    public boolean isCancelled(TimetableEvent event) {
        return TimetableEventHelper.isPastStart(this, event);
    }

    @Override
    public boolean isOngoing(TimetableEvent event) {
        return TimetableEventHelper.isConference(this, event);
    }
}
