package com.velsazo.mijnstucommapp.controller.screens.timetable.overview;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.velsazo.mijnstucommapp.config.ConfigProviderTimetable;
import com.velsazo.mijnstucommapp.controller.screens.timetable_new.TimetableEventHelper;
import com.velsazo.mijnstucommapp.controller.screens.timetable_new.TimetableEventRules;
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner;
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.presentation.timetable.TimetableDayType;
import com.velsazo.mijnstucommapp.presentation.timetable.TimetableMapMode;
import com.velsazo.mijnstucommapp.presentation.timetable.TimetableWeekType;
import com.velsazo.mijnstucommapp.resource.Resource;
import com.velsazo.mijnstucommapp.resource.SingleEventLiveData;
import com.velsazo.mijnstucommapp.repository.TimetableRepository;
import com.velsazo.mijnstucommapp.resource.model.Status;
import com.velsazo.mijnstucommapp.util.DateTimeStringUtils;
import com.velsazo.mijnstucommapp.util.DateTimeUtil;
import com.velsazo.mijnstucommapp.util.ResourceUtils;
import com.velsazo.mijnstucommapp.models.timetable.CalendarDisplayType;
import com.velsazo.mijnstucommapp.models.timetable.Subscription;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.mijntio.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

/**
 * View model for the timetable overview pager. It holds the event map the pages are built from,
 * the selected date and the day/week display type. It answers TimetableEventRules questions by
 * delegating each one to TimetableEventHelper.
 */
public class TimetableViewModel extends BaseViewModel implements TimetableEventRules{

    /**
     * Keys are repository date keys in the current map mode. Insertion order is page order, so a
     * key's index is its pager position and the first and last keys are the edges of the loaded
     * range.
     */
    public final MediatorLiveData<LinkedHashMap<String, List<TimetableEvent>>> eventsByDate = new MediatorLiveData<>();

    // Current subscriptions.
    private final MediatorLiveData<List<Subscription>> subscriptions = new MediatorLiveData<>();
    /**
     * Follows repository.shouldShowFreeDays(). It is read again in the constructor and on every
     * refreshTimetable().
     */
    private final MutableLiveData<Boolean> hasSubscriptionLiveData = new MutableLiveData<>();


    /** Currently selected date. */
    public final MutableLiveData<DateTime> selectedDate = new MutableLiveData<>();
    /**
     * Only read by getDateSubtitle, and only while the calendar is expanded, to show the month of
     * the swiped date.
     */
    public final MutableLiveData<DateTime> pendingDate = new MutableLiveData<>();

    /** Indicates if the timetable subscription module is enabled */
    public final MutableLiveData<Boolean> hasModuleSubscription = new MutableLiveData<>();

    /** Contains the CalendarDisplayType of the content. */
    public final MutableLiveData<CalendarDisplayType> displayType = new MutableLiveData<>();

    /**
     * Passed the requested date whenever a new event map arrives or the date's page is already
     * loaded.
     */
    public final SingleEventLiveData<DateTime> scrollToDate = new SingleEventLiveData<>();
    public final SingleEventLiveData<Boolean> calendarExpanded = new SingleEventLiveData<>();
    public final SingleEventLiveData<Object> refreshSignal = new SingleEventLiveData<>();
    public final SingleEventLiveData<Object> reloadSignal = new SingleEventLiveData<>();

    private final TimetableRepository repository = TimetableRepository.getInstance();
    private final ConfigProviderTimetable configProvider = new ConfigProviderTimetable();

    /**
     * Written by onEventClicked and openSettings, and read by restoreSavedDate, so returning from
     * detail or settings lands on the same date.
     */
    private DateTime savedDate;


    public TimetableViewModel(){
        calendarExpanded.setValue(false);
        hasModuleSubscription.setValue(configProvider.hasModuleTimetableSubscription());
        hasSubscriptionLiveData.setValue(repository.shouldShowFreeDays());
    }

    // Public
    /** Sets the display mode and restores to the selected date */
    public void setDisplayType(CalendarDisplayType type){
        applyDisplayType(type);
    }

    public void toggleDisplayType(){
        // Every type other than WEEK, including null and UNSELECTED, toggles to WEEK.
        CalendarDisplayType newType = (displayType.getValue() == CalendarDisplayType.WEEK) ? CalendarDisplayType.DAY : CalendarDisplayType.WEEK;
        applyDisplayType(newType);
    }

    public void restoreSavedDate(){
        // With nothing saved, e.g. on first open, the current time is selected instead.
        DateTime date = savedDate;
        if(date == null){
            date = DateTimeUtil.now();
        }
        selectDate(date);
    }

    public void setCalendarExpanded(boolean calendarExpanded){
        this.calendarExpanded.setValue(calendarExpanded);
    }

    public void refreshTimetable(){
        // Settings may have changed the free-days flag, so it is read again before anything
        // reloads.
        hasSubscriptionLiveData.setValue(repository.shouldShowFreeDays());

        // Always refresh display type to reflect any settings changes
        CalendarDisplayType currentType = repository.getCalendarDisplayType();
        applyDisplayType(currentType);

        DateTime date = selectedDate.getValue();
        if(date != null){
            // Forces an update of the subscriptions and the events.
            loadSubscriptionsForDate(date);
        }
    }

    /**
     * pos is the snapped pager index. isLast is true only for the final item.
     */
    public void onPageSelected(int pos, boolean isLast){
        // Intermediate method to pass the current position to immediately update position dependent UI.
        // This prevents de UI being updated delayed.
        selectDateAtIndex(pos);

        // There's a chance the user flings from the first or last position. Thus this redundant requesting of more (previous) data.
        if(pos == 0 || isLast){
            // When pos is 0 and isLast is also true (a single page), loadEventsForRange returns
            // without loading.
            loadEventsForRange(pos == 0, isLast);
        }
    }

    /**
     * Without a display type only the date is stored. Loading waits until a type is applied.
     */
    public void selectDate(DateTime selectedDate){
        this.selectedDate.setValue(selectedDate);
        if(displayType.getValue() != null){
            updateForDisplayType(selectedDate, displayType.getValue());
        }
    }

    public void goToToday(){
        DateTime today = DateTimeUtil.now().withTimeAtStartOfDay();

        DateTime currentDate = selectedDate.getValue();
        // Does nothing before a date is selected, or when the selected date already equals today.
        // In those cases no analytics event is logged either.
        if(currentDate == null || currentDate.equals(today)){
            return;
        }

        selectDate(today);
        // Notify the view to update the date label immediately
        selectedDate.setValue(today);

        // Reached only when the selected date actually changed.
        trackReturnClick();
    }

    public void clearSignals(){
        refreshSignal.clear();
        reloadSignal.clear();
    }

    @Override
    public void onEventClicked(TimetableEvent event){
        // Clear array to make room for the settings screen to force a refresh when the settings screen is left and the timetable is revealed again.
        subscriptions.setValue(new ArrayList<>());
        // Kept so restoreSavedDate can come back to this date.
        savedDate = selectedDate.getValue();

        navigateToScreen(R.id.action_Timetable_to_TimetableEventDetail, false, "event", event);
    }

    public void openSettings(){
        // Clear array to make room for the settings screen to force a refresh when the settings screen is left and the timetable is revealed again.
        subscriptions.setValue(new ArrayList<>());
        savedDate = selectedDate.getValue();
        navigateToScreen(R.id.action_Timetable_to_TimetableSettings, false);
    }

    /** Reloads the subscriptions and the events for the selected date. */
    @Override
    public void onConnectionRestored() {
        // Must be called indirectly via "loadSubscriptionsForDate()" because the subscription cache must be checked first
        DateTime date = selectedDate.getValue();
        if(date != null){
            loadSubscriptionsForDate(date);
        }
    }

    public boolean shouldShowGoBackButton(){
        return configProvider.shouldShowGoBackButton();
    }

    public LiveData<ErrorType> getHeaderState() {
        // Checked in order. Offline with a null or empty map gives NO_INTERNET, even when
        // subscriptions exist. NO_DATA additionally needs a null map and no subscriptions.
        return LiveDataCombiner.combine3(isConnected, eventsByDate, subscriptions, (isConnected, events, subscriptions) -> {
            if (isNotConnected() && (events == null || events.isEmpty())) return ErrorType.NO_INTERNET;
            if ((subscriptions == null || subscriptions.isEmpty()) && events == null) return ErrorType.NO_DATA;
            return ErrorType.DONT_SHOW;
        });
    }

    public boolean isSubscriptionEnabled(){
        return repository.shouldShowFreeDays();
    }

    @Override
    public void onRefresh() {
        // Reloads subscriptions, and through them events, for the selected date. Does nothing
        // while no date is selected.
        DateTime date = selectedDate.getValue();
        if(date != null){
            loadSubscriptionsForDate(date);
        }
    }

    public LiveData<Boolean> isDisplayTypeUnselected() {
        return Transformations.map(displayType, type -> type == CalendarDisplayType.UNSELECTED);
    }

    public LiveData<Boolean> isSubscriptionHidden(boolean hasSubscriptionView) {
        // Hidden only when the subscription flag is true and the caller has no subscription view
        // of its own.
        return Transformations.map(hasSubscriptionLiveData, hasSub -> hasSub && !hasSubscriptionView);
    }

    public int getFirstDayOfWeek(){
        return configProvider.getCalendarFirstDayOfWeek();
    }

    public LiveData<String> getSelectedDateTitle(){
        // Empty while the calendar is expanded. Otherwise it shows a week range in WEEK mode and a
        // single day in every other mode.
        return LiveDataCombiner.combine3NonNull(selectedDate, calendarExpanded, displayType, (date, isExpanded, displayType) -> {
            if(Boolean.TRUE.equals(isExpanded)){
                return "";
            } else if(this.displayType.getValue() == CalendarDisplayType.WEEK){
                return DateTimeStringUtils.getFromToDatePeriod(date, getFirstDayOfWeek(), ResourceUtils.getContext());
            } else {
                return DateTimeStringUtils.getSingleDayStringFromDateTime(date);
            }
        });
    }

    public LiveData<String> getDateSubtitle(){
        // Expanded with a pending date wins over the selected date. With neither, the subtitle is
        // empty.
        return LiveDataCombiner.combine3(selectedDate, pendingDate, calendarExpanded, (selectedDate, pendingDate, isExpanded) -> {
            if(pendingDate != null && Boolean.TRUE.equals(isExpanded)){
                // While expanded show the month + year of the swiped date
                return DateTimeStringUtils.getMonthAndYearStringFromDateTime(pendingDate);
            } else if(selectedDate != null && displayType.getValue() == CalendarDisplayType.WEEK){
                // In week mode: show the week label
                return DateTimeStringUtils.getWeeklyDateString(selectedDate, ResourceUtils.getContext());
            } else if(selectedDate != null){
                // In day mode: show the day indicator
                return DateTimeStringUtils.getStringForDateTimeWithOptionalDayIndicator(selectedDate, true, ResourceUtils.getContext());
            } else {
                return "";
            }
        });
    }

    /** Changes the return button to it's associated view mode label. */
    public LiveData<Integer> getReturnButtonText(){
        // Any mode other than DAY or WEEK, e.g. UNSELECTED, gets the unknown label.
        return Transformations.map(displayType, mode -> {
            switch (mode){
                case DAY: return R.string.timetable_return_button_day;
                case WEEK: return R.string.timetable_return_button_week;
                default: return R.string.unknown;
            }
        });
    }

    public TimetableDayType getMapSubscription(String key){
        return repository.getDayRelation(key);
    }

    public TimetableMapMode getMapKeyType() {
        // Every type but WEEK, including null, maps by day. This matches currentMapType().
        return this.displayType.getValue() == CalendarDisplayType.WEEK ? TimetableMapMode.MAP_BY_WEEK : TimetableMapMode.MAP_BY_DAY;
    }

    public String getDateKey(DateTime date, TimetableMapMode mapKeyType){
        return repository.getMapKey(date, mapKeyType);
    }

    public TimetableWeekType getSubscriptionKey(String key){
        return repository.getWeekRelation(key);
    }

    // Private
    private void loadEventsForDate(DateTime date){
        // isBusy is given true here and then follows whether the result is still LOADING.
        isBusy.setValue(true);

        LiveData<com.velsazo.mijnstucommapp.resource.model.Resource<LinkedHashMap<String, List<TimetableEvent>>>> events;

        events = repository.getEvents(date, currentMapType(), getFirstDayOfWeek());
        // Each call adds a further source. Only results carrying a response replace the map and
        // scroll to the requested date, so a result without one keeps the previous map.
        eventsByDate.addSource(events, result -> {
            if(result != null) {
                isBusy.setValue(result.status == Status.LOADING);
                if (result.data != null) {
                    eventsByDate.setValue(result.data);
                    scrollToDate.setValue(date);
                }
            }
        });
    }

    private void loadSubscriptionsForDate(DateTime date){
        isBusy.setValue(true);

        // With data, the subscriptions are handled and events load from there. On error, events
        // still load for the date, just without fresh subscriptions. Other states are ignored.
        subscriptions.addSource(repository.getSubscriptions(), subscriptionsResource -> {
            if(subscriptionsResource != null){
                if(subscriptionsResource.hasData()){
                    handleSubscriptions(date, subscriptionsResource);

                } else if(subscriptionsResource.hasError()){
                    loadEventsForDate(date);
                    isBusy.setValue(false);
                }
            }
        });
    }

    private void trackReturnClick(){
        if(displayType.getValue() != null){
            Bundle bundle = new Bundle();
            bundle.putString("display_type", displayType.getValue().getAnalyticsValue());
            screenRouter.trackEvent("timetable_return_button_click", bundle);
        }
    }

    /**
     * The new type goes to displayType and the repository first, so keys and loads triggered below
     * already use it.
     */
    private void applyDisplayType(CalendarDisplayType displayType){
        // Updates an existing view type. Will also trigger an update of the data
        this.displayType.setValue(displayType);

        // Notify the repository of display type changes
        repository.setCalendarDisplayType(displayType);

        if(selectedDate.getValue() != null && this.displayType.getValue() != null){
            updateForDisplayType(selectedDate.getValue(), this.displayType.getValue());
        }
    }

    /**
     * If the date's key is already in the map, this only scrolls. Otherwise it reloads
     * subscriptions, which then load events. ensureEventsLoaded first extends the range when the
     * selected date sits on an edge key. Other types do nothing.
     */
    private void updateForDisplayType(DateTime date, CalendarDisplayType displayType){
        switch (displayType){
            case DAY:
                ensureEventsLoaded();
                if(hasEventsForDate(date, TimetableMapMode.MAP_BY_DAY)){
                    scrollToDate.setValue(date);
                } else {
                    loadSubscriptionsForDate(date);
                }
                break;

            case WEEK:
                ensureEventsLoaded();
                if(hasEventsForDate(date, TimetableMapMode.MAP_BY_WEEK)){
                    scrollToDate.setValue(date);
                } else {
                    loadSubscriptionsForDate(date);
                }
                break;

            default:
                break;
        }
    }

    private void handleSubscriptions(DateTime date, Resource<ArrayList<Subscription>> subscriptionsResource){
        ArrayList<Subscription> newSubscriptions = subscriptionsResource.getData();
        // List.hashCode depends on every element and on their order, so a reordered list also
        // counts as changed.
        int hashcode = newSubscriptions.hashCode();

        // Reload the timetable when the subscriptions have changed.
        if(repository.hashcodeChanged(hashcode)){
            // The repository timetable is reloaded before the new hash is stored and before events
            // are fetched below.
            repository.reloadTimetable();
            repository.setSubscriptionsHashcode(hashcode);
        }

        subscriptions.setValue(newSubscriptions);

        loadEventsForDate(date);

        isBusy.setValue(false);
    }

    /**
     * first asks for the range before the loaded keys, last for the range after them. Exactly one
     * must be true. Unlike loadEventsForDate, it scrolls to the date selected when the result
     * arrives.
     */
    private void loadEventsForRange(boolean first, boolean last){
        // Nothing to load when both or neither of the edges are requested.
        if(last == first){
            return;
        }
        isBusy.setValue(true);

        LiveData<com.velsazo.mijnstucommapp.resource.model.Resource<LinkedHashMap<String, List<TimetableEvent>>>> eventsByDate;
        if(selectedDate.getValue() != null){
            eventsByDate = repository.getTimetable(selectedDate.getValue(), currentMapType(), getFirstDayOfWeek(), first, last);

            this.eventsByDate.addSource(eventsByDate, mapResource -> {
                if(mapResource != null) {
                    isBusy.setValue(mapResource.status == Status.LOADING);
                    if (mapResource.data != null) {
                        this.eventsByDate.setValue(mapResource.data);
                        scrollToDate.setValue(selectedDate.getValue());
                    }
                }
            });
        }
    }

    private void ensureEventsLoaded(){
        // Loads the previous or the next range of timetable events when the selected date is the first or the last key of the map.
        if(isFirstDayOfMap(selectedDate.getValue())){
            loadEventsForRange(true, false);

        } else if(isLastDayOfMap(selectedDate.getValue())){
            loadEventsForRange(false, true);
        }
    }

    /**
     * Only the selected date changes here, with no loading, so position-dependent UI updates at
     * once. A missing map or an out-of-range position leaves the date as it was.
     */
    private void selectDateAtIndex(int position){
        LinkedHashMap<String, List<TimetableEvent>> map = eventsByDate.getValue();

        if(map != null){
            List<String> eventKeys = new ArrayList<>(map.keySet());

            if (!eventKeys.isEmpty() && position >= 0 && position < eventKeys.size()) {
                String key = eventKeys.get(position);
                DateTime date = repository.parseDate(key, currentMapType());
                selectedDate.setValue(date);
            }
        }
    }

    /**
     * In week mode a week key of the map matches whenever it equals the key of the date's
     * Thursday, which is how the repository builds the week keys; a day map's keys never match.
     * There, a null map falls through to the plain check and gives false.
     */
    private boolean hasEventsForDate(DateTime date, TimetableMapMode mapKeyType){
        String requestKey = repository.getMapKey(date, mapKeyType);

        if(mapKeyType == TimetableMapMode.MAP_BY_WEEK){
            // Week keys carry the month and year of their Thursday (TimetableRepository.buildWeekMap),
            // so the request key is built from the Thursday too and compared whole, year included.
            requestKey = repository.getMapKey(date.withDayOfWeek(DateTimeConstants.THURSDAY), mapKeyType);

            if(eventsByDate.getValue() != null) {
                for (String dateKey : this.eventsByDate.getValue().keySet()) {
                    if (dateKey.contains("_week_") && dateKey.equals(requestKey)) {
                        return true;
                    }
                }

                return false;
            }
        }

        return this.eventsByDate.getValue() != null && this.eventsByDate.getValue().containsKey(requestKey);
    }

    private TimetableMapMode currentMapType(){
        return this.displayType.getValue() == CalendarDisplayType.WEEK ? TimetableMapMode.MAP_BY_WEEK : TimetableMapMode.MAP_BY_DAY;
    }

    private boolean isFirstDayOfMap(DateTime date){
        // Gives false for a null or empty map, since the key is compared with null.
        return repository.getMapKey(date, getMapKeyType()).equals(firstKeyFromDateMap());
    }

    /**
     * Returns the key of first date in the date map. Returns null if the map is null or empty.
     * @return first key of the map with entries or null
     */
    private String firstKeyFromDateMap(){
        if(eventsByDate.getValue() != null && !eventsByDate.getValue().isEmpty()) {
            Set<String> set = eventsByDate.getValue().keySet();
            return set.iterator().next();
        }

        return null;
    }

    private boolean isLastDayOfMap(DateTime date){
        return repository.getMapKey(date, getMapKeyType()).equals(lastKeyFromDateMap());
    }

    /**
     * Returns the key of last date in the date map. Returns null if the map is null or empty.
     * @return last key of the map with entries or null
     */
    private String lastKeyFromDateMap(){
        if(eventsByDate.getValue() != null && !eventsByDate.getValue().isEmpty()) {
            Set<String> set = eventsByDate.getValue().keySet();
            String last = null;
            // The key set only exposes its first entry directly, so every key is walked to reach
            // the last, in time linear in the number of pages.
            for (String item : set) {
                last = item;
            }
            return last;
        }
        return null;
    }

    public boolean isCalendarExpanded(){
        // A null value counts as collapsed.
        return calendarExpanded.getValue() != null && calendarExpanded.getValue();
    }

    public int getReturnButtonColor(){
        // In dark mode the custom header text colour is used, else the default blue.
        if(isDarkModeActive()){
            return darkModeConfig.getCustomHeaderTextColor();
        }
        return ResourceUtils.getColor(R.color.default_blue);
    }

    public String getEventDateText(TimetableEvent event) {
        // A null event or start date gives an empty string instead of being parsed.
        if (event == null || event.getStartDate()  == null) {
            return "";
        }
        DateTime eventTime = DateTimeUtil.parseAnyFormat(event.getStartDate());
        return DateTimeStringUtils.getSingleDayStringFromDateTime(eventTime);
    }

    public String getEventTimeText(TimetableEvent event) {
        if (event == null || event.getStartDate()  == null) return "";
        DateTime eventTime = DateTimeUtil.parseAnyFormat(event.getStartDate());
        return DateTimeStringUtils.getStringForDateTimeWithOptionalDayIndicator(eventTime, false, ResourceUtils.getContext());
    }

    //region EventHelperInterface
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
    public String formatDate(String isoDate) {
        return TimetableEventHelper.formatText(this, isoDate);
    }

    @Override
    public boolean isPastStart(TimetableEvent event) {
        return TimetableEventHelper.isPastStart(this, event);
    }

    @Override
    public boolean isConference(TimetableEvent event) {
        return TimetableEventHelper.isConference(this, event);
    }
    //endregion


}
