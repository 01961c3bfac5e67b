/*
 * Fetches timetable events one calendar month at a time, groups them into insertion-ordered maps
 * keyed by day or by week, and caches each map under its month-year key. getTimetable and
 * getEvents pick the day or week cache and serve from it when the needed month keys are present.
 * Otherwise they call setStartAndEndDateForLoading to fill the shared rangeStart and rangeEnd
 * before creating the getTimetableBetween call. Results reach callers as Resource values on a
 * LiveData: loading, then success or error, then finished. Loading subscriptions clears both
 * caches; the remaining methods wrap stored preferences or turn a map key back into a date to
 * classify it against today or this week.
 */
package com.velsazo.mijnstucommapp.repository;

import android.os.Build;

import androidx.lifecycle.MutableLiveData;

import com.velsazo.mijnstucommapp.resource.model.Resource;
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage;
import com.velsazo.mijnstucommapp.models.timetable.CalendarDisplayType;
import com.velsazo.mijnstucommapp.models.timetable.Subscription;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.mijnstucommapp.presentation.timetable.TimetableDayType;
import com.velsazo.mijnstucommapp.presentation.timetable.TimetableMapMode;
import com.velsazo.mijnstucommapp.presentation.timetable.TimetableWeekType;
import com.velsazo.mijnstucommapp.util.DateTimeStringUtils;
import com.velsazo.mijnstucommapp.util.DateTimeUtil;
import com.velsazo.mijnstucommapp.util.CrashReportingKt;

import app.network.call.CacheableCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.Weeks;
import org.joda.time.base.BaseDateTime;

public class TimetableRepository extends BaseRepository {

    /**
     * Created lazily by getInstance, so dayCache, weekCache and the range strings are shared by
     * every caller.
     */
    private static TimetableRepository instance;

    /**
     * Request bounds in whole Unix seconds, as strings. setStartAndEndDateForLoading writes them
     * and the next getStudentCardApi().getTimetableBetween call reads them, so the two calls must stay adjacent.
     */
    private String rangeStart;
    private String rangeEnd;

    /**
     * Both caches are keyed by toDayKey (getMonthYearFormattedString), so each holds at most one map per
     * month-year string. Each map keeps its insertion order.
     */
    private final HashMap<String, LinkedHashMap<String, List<TimetableEvent>>> dayCache = new HashMap<>();
    private final HashMap<String, LinkedHashMap<String, List<TimetableEvent>>> weekCache = new HashMap<>();

    /**
     * Serves one month of day-keyed events. On a cache hit it posts success at once with the
     * cached map object itself. On a miss it posts loading, fetches the whole month of day, builds
     * and caches the map, and always ends with finished. When the response has neither data nor
     * error, only finished follows loading.
     */
    private void loadEventsByDay(DateTime day, MutableLiveData<Resource<LinkedHashMap<String, List<TimetableEvent>>>> liveData) {
        String cacheKey = toDayKey(day);
        if (dayCache.containsKey(cacheKey)) {
            liveData.postValue(Resource.success(dayCache.get(cacheKey)));
        } else {
            // false selects plain month bounds, from the first day at 00:00 to the last day at
            // 23:59:59.999.
            setStartAndEndDateForLoading(day, false, null);
            CacheableCall<List<TimetableEvent>> call = getStudentCardApi().getTimetableBetween(rangeStart, rangeEnd);

            liveData.postValue(Resource.loading());
            call.load(response -> {
                if (response.getData() != null) {
                    LinkedHashMap<String, List<TimetableEvent>> eventMap = buildDayMap(day, response.getData());
                    if (eventMap != null) {
                        liveData.setValue(Resource.success(eventMap));
                        // The map is cached only after a successful build, so a failed fetch is
                        // tried again on the next request for this month.
                        dayCache.put(cacheKey, eventMap);
                    }
                } else if (response.getNetworkingError() != null) {
                    liveData.setValue(Resource.error(response.getNetworkingError().getStatusCode(), response.getNetworkingError().getMessage()));
                }
                liveData.setValue(Resource.finished());
            });
        }
    }

    /**
     * Follows the same flow as loadEventsByDay but uses the week cache. The range is widened
     * through firstAndLastDayOfWeek to the calendar weeks holding the month's first and last day.
     */
    private void loadEventsByWeek(DateTime day, MutableLiveData<Resource<LinkedHashMap<String, List<TimetableEvent>>>> liveData, int firstWeekDayToBeShownOnCalendar) {
        String cacheKey = toDayKey(day);
        if (weekCache.containsKey(cacheKey)) {
            liveData.postValue(Resource.success(weekCache.get(cacheKey)));
        } else {
            setStartAndEndDateForLoading(day, true, firstWeekDayToBeShownOnCalendar);
            CacheableCall<List<TimetableEvent>> call = getStudentCardApi().getTimetableBetween(rangeStart, rangeEnd);

            liveData.postValue(Resource.loading());
            call.load(response -> {
                if (response.getData() != null) {
                    LinkedHashMap<String, List<TimetableEvent>> eventMap = buildWeekMap(day, firstWeekDayToBeShownOnCalendar, response.getData());
                    if (eventMap != null) {
                        liveData.setValue(Resource.success(eventMap));
                        weekCache.put(cacheKey, eventMap);
                    }
                } else if (response.getNetworkingError() != null) {
                    liveData.setValue(Resource.error(response.getNetworkingError().getStatusCode(), response.getNetworkingError().getMessage()));
                }
                liveData.setValue(Resource.finished());
            });
        }
    }

    /**
     * Pre-fills one empty list per day of the month of currentDayInView, then appends each event
     * to the list for its start day. numberOfDaysInAWeek holds the month's length, for example 30
     * for a 30-day month, and the loop starts at day 1, so keys run in calendar order. Events that
     * start outside that month find no key and are dropped; a null currentDayInView gives null.
     */
    private LinkedHashMap<String, List<TimetableEvent>> buildDayMap(DateTime currentDayInView, List<TimetableEvent> eventList) {
        if (currentDayInView == null) {
            return null;
        }

        LinkedHashMap<String, List<TimetableEvent>> mappedEventsByDay = new LinkedHashMap<>();

        int numberOfDaysInAWeek = currentDayInView.dayOfMonth().getMaximumValue();
        DateTime firstDayOfWeek = currentDayInView.dayOfMonth().withMinimumValue();
        for (int i = 0; i < numberOfDaysInAWeek; i++) {
            DateTime dtMonday = firstDayOfWeek.plusDays(i);
            mappedEventsByDay.put(getMapKey(dtMonday, TimetableMapMode.MAP_BY_DAY), new ArrayList<TimetableEvent>());
        }

        if (eventList != null) {
            for (TimetableEvent event : eventList) {
                // Must use getDayMonthYearFormattedString to match the keys created above and getMapKey for
                // MAP_BY_DAY.
                String eventKeyForCalendar = DateTimeStringUtils.getDayMonthYearFormattedString(DateTimeUtil.parseDateTime(event.getStartDate()));
                List<TimetableEvent> eventsForThatDay = mappedEventsByDay.get(eventKeyForCalendar);
                if (eventsForThatDay != null) {
                    eventsForThatDay.add(event);
                    // Putting an existing key again leaves its position in the LinkedHashMap
                    // unchanged.
                    mappedEventsByDay.put(eventKeyForCalendar, eventsForThatDay);
                }
            }
        }

        return mappedEventsByDay;
    }

    /**
     * Pre-fills one empty list per week touching the month, then files each event under its week.
     * A week is labelled by the month-year of its Thursday plus its week-of-weekyear, so it is
     * keyed the same way whichever month's map it appears in.
     */
    private LinkedHashMap<String, List<TimetableEvent>> buildWeekMap(DateTime currentDayInView, int firstWeekDayToBeShownOnCalendar, List<TimetableEvent> eventList) {
        if (currentDayInView == null) {
            return null;
        }

        LinkedHashMap<String, List<TimetableEvent>> mappedEventsByDay = new LinkedHashMap<>();
        // Takes the first day of the calendar week that holds the 1st, as firstAndLastDayOfWeek
        // reports it, then moves to the ISO Monday of that week, so every pre-filled key is
        // derived from a Monday.
        DateTime firstDayOfWeek = ((DateTime) DateTimeUtil.firstAndLastDayOfWeek(currentDayInView.dayOfMonth().withMinimumValue(), firstWeekDayToBeShownOnCalendar).first).withDayOfWeek(1);

        // Counts weeks from that Monday to the Thursday of the last day's week, inclusive. If that
        // Thursday lies 31 days later, weeksBetween gives 4 and five keys are created.
        int numberOfWeeksToFirstDayOfMonth = Weeks.weeksBetween(firstDayOfWeek, currentDayInView.dayOfMonth().withMaximumValue().withDayOfWeek(DateTimeConstants.THURSDAY)).getWeeks() + 1;

        // Prepare map
        for (int i = 0; i < numberOfWeeksToFirstDayOfMonth; i++) {
            DateTime dtMonday = firstDayOfWeek.plusWeeks(i);
            // Must match the key built for events below: buildWeekKey(toDayKey(date.withDayOfWeek(THURSDAY)),
            // date.getWeekOfWeekyear()).
            mappedEventsByDay.put(buildWeekKey(toDayKey(dtMonday.withDayOfWeek(DateTimeConstants.THURSDAY)), dtMonday.getWeekOfWeekyear()), new ArrayList<TimetableEvent>());
        }

        // Put events in map
        if (eventList != null) {
            List<TimetableEvent> eventsForThatDay = null;
            String eventKeyForCalendar = null;
            for (TimetableEvent event : eventList) {
                // Reset for each event so that a start date which fails to parse cannot reuse the
                // previous event's list.
                eventsForThatDay = null;
                // The parsed start date is checked for null before use, so events with unparseable
                // start dates are skipped.
                if (DateTimeUtil.parseDateTimeSafely(event.getStartDate()) != null) {
                    eventKeyForCalendar = buildWeekKey(toDayKey(DateTimeUtil.parseDateTimeSafely(event.getStartDate()).withDayOfWeek(DateTimeConstants.THURSDAY)), DateTimeUtil.parseDateTimeSafely(event.getStartDate()).getWeekOfWeekyear());
                    // computeIfPresent with an identity function returns the present list or null,
                    // which is the same result as get in the other branch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Keeps the existing list unchanged
                        eventsForThatDay = mappedEventsByDay.computeIfPresent(eventKeyForCalendar, (key, events) -> events);
                    } else {
                        eventsForThatDay = mappedEventsByDay.get(eventKeyForCalendar);
                    }
                }
                if (eventsForThatDay != null) {
                    eventsForThatDay.add(event);
                    mappedEventsByDay.put(eventKeyForCalendar, eventsForThatDay);
                }
            }
        }

        return mappedEventsByDay;

    }

    /**
     * Example: a key ending "_week_7" has '_' second from the end, so one digit is read and 7 is
     * returned; "_week_42" gives 42. A string shorter than two characters throws, and parseDate
     * catches that.
     */
    private static int parseWeekNumber(String weekStr) {
        // The week number has one or two digits after the last underscore
        int size = weekStr.length();
        int digits = String.valueOf(weekStr.charAt(size - 2)).equals("_") ? 1 : 2;
        return Integer.parseInt(weekStr.substring(size - digits, size));
    }

    /**
     * Writes rangeStart and rangeEnd for the month of firstDateOfTheMonth. Month mode, which week
     * maps use, stretches both ends to whole calendar weeks via firstAndLastDayOfWeek. Otherwise
     * the range runs from the month's own first day to its last day. The end is always
     * 23:59:59.999 of its day.
     */
    private void setStartAndEndDateForLoading(DateTime firstDateOfTheMonth, boolean isMonthMode, Integer firstWeekDayToBeShownOnCalendar) {
        // today feeds only the non-month branch, where withTimeAtStartOfDay and withTime replace
        // its zeroed hour and minute anyway.
        DateTime today = firstDateOfTheMonth.withHourOfDay(0).withMinuteOfHour(0);

        BaseDateTime loadingStartDate;
        BaseDateTime loadingEndDate;

        if (isMonthMode) {
            // A null here falls back to 1, and the error is logged with an exception so that it
            // reaches crash reporting.
            if (firstWeekDayToBeShownOnCalendar == null) {
                String message = tag + "setStartAndEndDateForLoadingEventsOfOneMonth: firstWeekDayToBeShownOnCalendar==null. Should never happen! Inspection required. Setting value to 1 for now.";
                firstWeekDayToBeShownOnCalendar = 1;
                CrashReportingKt.logError(message, new Exception(message));
            }

            loadingStartDate = ((DateTime) DateTimeUtil.firstAndLastDayOfWeek(firstDateOfTheMonth.dayOfMonth().withMinimumValue(), firstWeekDayToBeShownOnCalendar).first).withTimeAtStartOfDay();
            loadingEndDate = ((DateTime) DateTimeUtil.firstAndLastDayOfWeek(firstDateOfTheMonth.dayOfMonth().withMaximumValue(), firstWeekDayToBeShownOnCalendar).second).withTime(23, 59, 59, 999);
        } else {
            loadingStartDate = today.dayOfMonth().withMinimumValue().withTimeAtStartOfDay();
            loadingEndDate = today.dayOfMonth().withMaximumValue().withTime(23, 59, 59, 999);
        }
        // Integer division drops the milliseconds, so an end at ...999 ms becomes the same whole
        // second as ...000; both bounds go to the API as decimal strings.
        rangeStart = String.valueOf(loadingStartDate.getMillis() / 1000);
        rangeEnd = String.valueOf(loadingEndDate.getMillis() / 1000);
    }

    /**
     * Drops every cached month map in both modes, so the next getTimetable or getEvents call
     * fetches again.
     */
    private void clearCaches() {
        dayCache.clear();
        weekCache.clear();
    }

    // Removes entries whose last two key characters equal those of the previous entry
    private static void removeConsecutiveDuplicates(LinkedHashMap<String, List<TimetableEvent>> linkedHashMap) {
        String previousKey = "";
        Iterator<Map.Entry<String, List<TimetableEvent>>> iterator = linkedHashMap.entrySet().iterator();
        String normalisedKey;

        while (iterator.hasNext()) {
            String currentKey = iterator.next().getKey();

            if (currentKey.length() > 2) {
                normalisedKey = currentKey.substring(currentKey.length() - 2);
            } else {
                normalisedKey = currentKey;
            }

            if (previousKey.equalsIgnoreCase(normalisedKey)) {
                iterator.remove();
            }

            previousKey = normalisedKey;
        }
    }

    /**
     * Joins the month-year, "_week_" and the week number, giving a suffix such as "_week_7";
     * parseWeekNumber and week-mode parseDate depend on this layout.
     */
    private static String buildWeekKey(String monthAndYear, int weekOfTheYear) {
        return monthAndYear + "_week_" + weekOfTheYear;
    }

    public static TimetableRepository getInstance() {
        if (instance == null) {
            instance = new TimetableRepository();
        }
        return instance;
    }

    /**
     * Returns a month-year string, so every day of a month maps to the same cache key.
     */
    private String toDayKey(DateTime dayOfMonth) {
        return DateTimeStringUtils.getMonthYearFormattedString(dayOfMonth);
    }

    /**
     * Returns the month around dayInView combined with a neighbouring month. With loadThisMonth,
     * the neighbour is the month of the Thursday one week earlier, and its entries go first.
     * Otherwise the neighbour is the month of the Thursday one week later, and afterThisMonth
     * places its entries after the current month. When both month maps are cached, the result is
     * built at once. Otherwise only the neighbour is fetched and then merged with whatever the
     * cache holds for the current month.
     */
    public MutableLiveData<Resource<LinkedHashMap<String, List<TimetableEvent>>>> getTimetable(DateTime dayInView, TimetableMapMode timetableModeToShow, final int firstWeekDayToBeShownOnCalendar, boolean loadThisMonth, boolean afterThisMonth) {
        final MutableLiveData<Resource<LinkedHashMap<String, List<TimetableEvent>>>> liveData = new MutableLiveData<>();
        String keyToLoad;
        HashMap<String, LinkedHashMap<String, List<TimetableEvent>>> cache = null;
        final boolean isWeekMode;

        if (timetableModeToShow == TimetableMapMode.MAP_BY_DAY) {
            cache = dayCache;
            isWeekMode = false;
        } else if (timetableModeToShow == TimetableMapMode.MAP_BY_WEEK) {
            cache = weekCache;
            isWeekMode = true;
        } else {
            // Any other mode leaves cache null, so the returned LiveData only ever receives the
            // loading value.
            isWeekMode = false;
        }

        DateTime dayToBeLoaded;

        if (loadThisMonth) {
            // Keying by Thursdays matches the week keys. When the Thursday one week away falls in
            // the same month, keyToLoad equals currentDayInViewKey, and the same map is combined
            // with itself.
            dayToBeLoaded = dayInView.withDayOfWeek(DateTimeConstants.THURSDAY).minusWeeks(1);
        } else {
            dayToBeLoaded = dayInView.withDayOfWeek(DateTimeConstants.THURSDAY).plusWeeks(1);
        }

        keyToLoad = toDayKey(dayToBeLoaded);

        String currentDayInViewKey = toDayKey(dayInView.withDayOfWeek(DateTimeConstants.THURSDAY));

        // This uses setValue rather than postValue, so getTimetable has to be called on the main
        // thread.
        liveData.setValue(Resource.loading());
        // Both months must be cached for this immediate path; if either key is missing, the
        // request goes to the loading branch.
        if (cache != null && cache.containsKey(keyToLoad) && cache.containsKey(currentDayInViewKey)) {
            LinkedHashMap<String, List<TimetableEvent>> combinedData = new LinkedHashMap<>();
            LinkedHashMap<String, List<TimetableEvent>> loadingData = cache.get(keyToLoad);
            LinkedHashMap<String, List<TimetableEvent>> currentData = cache.get(currentDayInViewKey);

            // putAll on a key that is already present overwrites its list but keeps its first
            // position, so a shared key stays where the first map placed it.
            if (loadThisMonth && loadingData != null) {
                combinedData.putAll(loadingData);
            }
            if (currentData != null) {
                combinedData.putAll(currentData);
            }
            if (afterThisMonth && loadingData != null) {
                combinedData.putAll(loadingData);
            }

            if (isWeekMode) {
                // Day maps are returned without this trimming.
                removeConsecutiveDuplicates(combinedData);
            }

            liveData.setValue(Resource.success(combinedData));
        } else {
            // Requested range is not fully cached: load it from the server
            if (cache != null) {
                final DateTime finalDayToBeLoaded = dayToBeLoaded;
                // cache is reassigned above, so it is not effectively final; this copy lets the
                // lambda use it.
                final HashMap<String, LinkedHashMap<String, List<TimetableEvent>>> finalCache = cache;
                // Must precede the call: getTimetableBetween() below reads the rangeStart and rangeEnd set here.
                setStartAndEndDateForLoading(dayToBeLoaded, isWeekMode, firstWeekDayToBeShownOnCalendar);
                CacheableCall<List<TimetableEvent>> call = getStudentCardApi().getTimetableBetween(rangeStart, rangeEnd);
                // Only the neighbouring month is fetched here; if the current month is not cached,
                // it is simply missing from the result.
                call.load(response -> {
                    if (response.getData() != null) {
                        LinkedHashMap<String, List<TimetableEvent>> eventsForTheLoadedDay;
                        if (isWeekMode) {
                            eventsForTheLoadedDay = buildWeekMap(finalDayToBeLoaded, firstWeekDayToBeShownOnCalendar, response.getData());
                        } else {
                            eventsForTheLoadedDay = buildDayMap(finalDayToBeLoaded, response.getData());
                        }

                        if (eventsForTheLoadedDay != null) {
                            // Stored under keyToLoad so that a later call with both keys cached
                            // takes the immediate path.
                            finalCache.put(keyToLoad, eventsForTheLoadedDay);
                        }

                        LinkedHashMap<String, List<TimetableEvent>> combinedData = new LinkedHashMap<>();
                        // This is read after the put, so when keyToLoad equals currentDayInViewKey
                        // it returns the freshly built map.
                        LinkedHashMap<String, List<TimetableEvent>> currentData = finalCache.get(currentDayInViewKey);

                        if (loadThisMonth && eventsForTheLoadedDay != null) {
                            combinedData.putAll(eventsForTheLoadedDay);
                        }
                        if (currentData != null) {
                            combinedData.putAll(currentData);
                        }
                        if (afterThisMonth && eventsForTheLoadedDay != null) {
                            combinedData.putAll(eventsForTheLoadedDay);
                        }

                        if (isWeekMode) {
                            removeConsecutiveDuplicates(combinedData);
                        }

                        liveData.setValue(Resource.success(combinedData));
                    } else if (response.getNetworkingError() != null) {
                        liveData.setValue(Resource.error(response.getNetworkingError().getStatusCode(), response.getNetworkingError().getMessage()));
                    }
                    // finished comes after success or error; when the response has neither data
                    // nor error, it comes straight after loading.
                    liveData.setValue(Resource.finished());
                });
            }
        }

        return liveData;
    }

    public void reloadTimetable() {
        // The call is never loaded and is built only to reach evictGroup. dayCache and weekCache
        // are left as they are, so months already cached still return their existing maps.
        CacheableCall<List<TimetableEvent>> call = getStudentCardApi().getTimetableBetween("", "");
        call.evictGroup();
    }

    /**
     * The stored value is what hashcodeChanged compares against.
     */
    public void setSubscriptionsHashcode(int hashcode) {
        SharedPreferencesLocalStorage.getInstance().setTimetableSubscriptionsHashcode(hashcode);
    }

    public void setCalendarDisplayType(CalendarDisplayType displayType) {
        SharedPreferencesLocalStorage.getInstance().setCalendarDisplayType(displayType);
    }

    public boolean shouldShowFreeDays() {
        return SharedPreferencesLocalStorage.getInstance().shouldScheduleShowFreeDays();
    }

    public CalendarDisplayType getCalendarDisplayType() {
        return SharedPreferencesLocalStorage.getInstance().getCalendarDisplayType();
    }

    /**
     * Day mode parses the whole key. Week mode parses characters 3 to 6 as an int and the trailing
     * week number, so it relies on getMonthYearFormattedString's layout. Any exception yields null.
     */
    public DateTime parseDate(String dateStr, TimetableMapMode timetableModeToShow) {
        DateTime parsedDate = null;
        try {
            if (timetableModeToShow == TimetableMapMode.MAP_BY_DAY) {
                parsedDate = DateTimeUtil.parseDateTimeSafely(dateStr);
            } else if (timetableModeToShow == TimetableMapMode.MAP_BY_WEEK) {
                parsedDate = DateTimeUtil.fromWeekNumber(Integer.parseInt(dateStr.substring(3, 7)), parseWeekNumber(dateStr));
            }
        } catch (Exception e) {}
        return parsedDate;
    }

    /**
     * Checks today, tomorrow, yesterday, later and earlier, in that order; an unparseable key or a
     * date that matches none of them returns TODAY.
     */
    public TimetableDayType getDayRelation(String mapKey) {
        DateTime dateTime = parseDate(mapKey, TimetableMapMode.MAP_BY_DAY);
        if (dateTime != null) {
            if (DateTimeUtil.isToday(dateTime)) {
                return TimetableDayType.TODAY;
            }
            if (DateTimeUtil.isTomorrow(dateTime)) {
                return TimetableDayType.TOMORROW;
            }
            if (DateTimeUtil.isYesterday(dateTime)) {
                return TimetableDayType.YESTERDAY;
            }
            if (DateTimeUtil.isAfterTomorrow(dateTime)) {
                return TimetableDayType.DAY_IN_FUTURE;
            }
            if (DateTimeUtil.isBeforeYesterday(dateTime)) {
                return TimetableDayType.DAY_IN_PAST;
            }
        }
        return TimetableDayType.TODAY;
    }

    /**
     * Loads only the month of dayInView, with no neighbour and no duplicate trimming; any mode
     * other than day or week returns a LiveData that never receives a value.
     */
    public MutableLiveData<Resource<LinkedHashMap<String, List<TimetableEvent>>>> getEvents(DateTime dayInView, TimetableMapMode timetableModeToShow, final int firstWeekDayToBeShownOnCalendar) {
        final MutableLiveData<Resource<LinkedHashMap<String, List<TimetableEvent>>>> liveData =new MutableLiveData<>();

        if (timetableModeToShow == TimetableMapMode.MAP_BY_DAY) {
            loadEventsByDay(dayInView, liveData);
        } else if (timetableModeToShow == TimetableMapMode.MAP_BY_WEEK) {
            loadEventsByWeek(dayInView, liveData, firstWeekDayToBeShownOnCalendar);
        }

        return liveData;
    }

    /**
     * The default label sits on MAP_BY_DAY, so unknown modes get day keys, and a null mode throws
     * NullPointerException from the switch. The week key here uses the month of day itself, while
     * buildWeekMap uses the month of the week's Thursday, so the two match only when both fall in
     * the same month.
     */
    public String getMapKey(DateTime day, TimetableMapMode timetableModeToShow) {
        switch (timetableModeToShow) {
            default:
            case MAP_BY_DAY:
                return DateTimeStringUtils.getDayMonthYearFormattedString(day);
            case MAP_BY_WEEK:
                return buildWeekKey(toDayKey(day), day.getWeekOfWeekyear());
        }
    }

    /**
     * Uses the other Resource type and wraps the whole response in success, even when that
     * response carries an error. Only a response with data clears both caches.
     */
    public MutableLiveData<com.velsazo.mijnstucommapp.resource.Resource<ArrayList<Subscription>>> getSubscriptions() {
        final MutableLiveData<com.velsazo.mijnstucommapp.resource.Resource<ArrayList<Subscription>>> liveData = new MutableLiveData<>();
        liveData.setValue(com.velsazo.mijnstucommapp.resource.Resource.loading());
        getStudentCardApi().getTimetableSubscriptions().load(response -> {
            if (response.getData() != null) {
                clearCaches();
            }
            liveData.setValue(com.velsazo.mijnstucommapp.resource.Resource.success(response));
        });

        return liveData;
    }

    /**
     * Mirrors getDayRelation for week keys: this, next, last, later and earlier week, in that
     * order, with THIS_WEEK as the fallback.
     */
    public TimetableWeekType getWeekRelation(String mapKey) {
        DateTime dateTime = parseDate(mapKey, TimetableMapMode.MAP_BY_WEEK);
        if (dateTime != null) {
            if (DateTimeUtil.isCurrentWeek(dateTime)) {
                return TimetableWeekType.THIS_WEEK;
            }
            if (DateTimeUtil.isNextWeek(dateTime)) {
                return TimetableWeekType.NEXT_WEEK;
            }
            if (DateTimeUtil.isLastWeek(dateTime)) {
                return TimetableWeekType.LAST_WEEK;
            }
            if (DateTimeUtil.isFutureWeekNotNext(dateTime)) {
                return TimetableWeekType.WEEK_IN_FUTURE;
            }
            if (DateTimeUtil.isPastWeekNotLast(dateTime)) {
                return TimetableWeekType.WEEK_IN_PAST;
            }
        }
        return TimetableWeekType.THIS_WEEK;
    }

    /**
     * Returns true when the given hash differs from the one saved by setSubscriptionsHashcode.
     */
    public boolean hashcodeChanged(int hashcode) {
        return hashcode != SharedPreferencesLocalStorage.getInstance().getTimetableSubscriptionsHashcode();
    }
}
