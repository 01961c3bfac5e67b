/*
 * Tests the classic timetable view model and its detail view model as a logged-in student. The
 * setup creates the TimetableViewModel and attaches a forever observer to its header state, which
 * the After method removes. Each test selects the day display and a date, then waits for
 * eventsByDate. That map is keyed by strings from getDateKey and holds a day's or a week's events
 * under each key. The helpers names, item and subTitle turn event lists and detail rows into plain
 * values for the assertions.
 */
package com.velsazo.mijnstucommapp.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.google.gson.JsonArray;
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.basescreen.GenericDetailItem;
import com.velsazo.mijnstucommapp.controller.screens.login.AccountType;
import com.velsazo.mijnstucommapp.controller.screens.timetable.detail.TimetableDetailViewModel;
import com.velsazo.mijnstucommapp.controller.screens.timetable.overview.TimetableViewModel;
import com.velsazo.mijnstucommapp.host.BackendRule;
import com.velsazo.mijnstucommapp.models.authentication.Login;
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;
import com.velsazo.mijnstucommapp.models.timetable.CalendarDisplayType;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.mijnstucommapp.presentation.timetable.TimetableMapMode;
import com.velsazo.mijnstucommapp.repository.AuthRepository;
import com.velsazo.mijnstucommapp.repository.ConfigRepository;
import com.velsazo.mijnstucommapp.resource.Resource;
import com.velsazo.mijntio.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The classic timetable against the stand-in backend: TimetableViewModel pages the events of the student's subscribed
 * timetables by day and by week, shows a free day as an empty page and the no-subscription state when there is no
 * subscription; TimetableDetailViewModel shows an event's detail rows, lecturers and meeting link.
 */
@RunWith(RobolectricTestRunner.class)
public class TimetableViewModelsTest {

  /** Monday 10 March 2025: the sample week has events from Monday to Thursday, none on Friday the 14th. */
  private static final DateTime MONDAY = new DateTime(2025, 3, 10, 12, 0);

  @Rule
  public final BackendRule backend = new BackendRule();

  /**
   * A no-op observer, kept in a field so the After method can remove the same instance.
   */
  private final Observer<BaseViewModel.ErrorType> headerStateObserver = state -> { };
  private TimetableViewModel viewModel;
  private LiveData<BaseViewModel.ErrorType> headerState;

  @Before
  public void logIn() {
    BackendRule.await(new ConfigRepository().getConfig(), resource -> resource.response != null);
    AuthRepository auth = new AuthRepository();
    Resource<Login> login = BackendRule.await(auth.login("student", "student123"), resource -> resource.response != null);
    auth.storeLoginData(login.getData(), AccountType.STUDENT);
    viewModel = new TimetableViewModel();
    // The screen observes the header state, which is what keeps the subscriptions loading.
    headerState = viewModel.getHeaderState();
    headerState.observeForever(headerStateObserver);
  }

  @After
  public void stopObserving() {
    headerState.removeObserver(headerStateObserver);
  }

  @Test
  public void theDayViewShowsTheEventsOfTheSelectedDayAndAFreeDayEmpty() {
    viewModel.setDisplayType(CalendarDisplayType.DAY);
    viewModel.selectDate(MONDAY);
    // Ignores empty maps and waits for the loaded one.
    LinkedHashMap<String, List<TimetableEvent>> days = BackendRule.await(viewModel.eventsByDate, map -> !map.isEmpty());

    // One page per day of March.
    assertEquals(31, days.size());
    // Keys are built with getDateKey in day mode, so the lookups match whatever format the view
    // model uses.
    List<TimetableEvent> monday = days.get(viewModel.getDateKey(MONDAY, TimetableMapMode.MAP_BY_DAY));
    assertEquals(List.of("Wiskunde 1", "Programmeren 2"), names(monday));
    // Two events of one day order by their start times, both ways round.
    assertTrue(monday.get(0).compareTo(monday.get(1)) < 0 && monday.get(1).compareTo(monday.get(0)) > 0);
    // Only the subscribed timetable's events: Biologie on Tuesday is another class's.
    assertEquals(List.of("Communicatie"), names(days.get(viewModel.getDateKey(MONDAY.plusDays(1), TimetableMapMode.MAP_BY_DAY))));
    // Friday, four days after Monday, has a key but an empty list, so it still has a page.
    assertTrue(days.get(viewModel.getDateKey(MONDAY.plusDays(4), TimetableMapMode.MAP_BY_DAY)).isEmpty());
    assertEquals(MONDAY, viewModel.selectedDate.getValue());
    // DONT_SHOW is the header state once events are present.
    assertEquals(BaseViewModel.ErrorType.DONT_SHOW, headerState.getValue());

    // Swiping to Friday's page selects that day.
    viewModel.onPageSelected(13, false);
    // Pages count from the month's first day at index 0, so index 13 is Friday. The selected date
    // becomes the start of that day, dropping MONDAY's noon time.
    assertEquals(MONDAY.plusDays(4).withTimeAtStartOfDay(), viewModel.selectedDate.getValue());
  }

  @Test
  public void theWeekViewShowsTheEventsOfTheWeek() {
    viewModel.setDisplayType(CalendarDisplayType.DAY);
    viewModel.selectDate(MONDAY);
    BackendRule.await(viewModel.eventsByDate, map -> !map.isEmpty());

    // Toggling from day mode switches to week mode.
    viewModel.toggleDisplayType();
    assertEquals(CalendarDisplayType.WEEK, viewModel.displayType.getValue());
    LinkedHashMap<String, List<TimetableEvent>> weeks = BackendRule.await(viewModel.eventsByDate,
        map -> map.containsKey(viewModel.getDateKey(MONDAY, TimetableMapMode.MAP_BY_WEEK)));

    assertEquals(TimetableMapMode.MAP_BY_WEEK, viewModel.getMapKeyType());
    // The week key gathers every event from Monday to Thursday in order; the following week holds
    // a single event.
    assertEquals(List.of("Wiskunde 1", "Programmeren 2", "Communicatie", "Statistiek", "Programmeren 2", "Wiskunde 1"),
        names(weeks.get(viewModel.getDateKey(MONDAY, TimetableMapMode.MAP_BY_WEEK))));
    assertEquals(List.of("Communicatie"), names(weeks.get(viewModel.getDateKey(MONDAY.plusWeeks(1), TimetableMapMode.MAP_BY_WEEK))));
  }

  @Test
  public void withoutSubscriptionsTheNoSubscriptionStateShows() {
    // Replaces the explorer subscriptions with an empty array before anything loads.
    backend.backend().data().getAsJsonObject("explorer").add("timetable/subscriptions", new JsonArray());
    viewModel.isConnected.setValue(true);

    viewModel.setDisplayType(CalendarDisplayType.DAY);
    viewModel.selectDate(MONDAY);
    // Waits for loading to end and then for isBusy to be exactly false; a null isBusy keeps the
    // wait going.
    BackendRule.await(viewModel.isLoading, loading -> !loading);
    BackendRule.awaitUntil(() -> Boolean.FALSE.equals(viewModel.isBusy.getValue()));

    assertEquals(BaseViewModel.ErrorType.NO_DATA, headerState.getValue());
    // Without subscriptions, eventsByDate never receives a value.
    assertNull(viewModel.eventsByDate.getValue());
  }

  @Test
  public void theDetailShowsAnEventsFieldsLecturersAndMeeting() {
    viewModel.setDisplayType(CalendarDisplayType.DAY);
    viewModel.selectDate(MONDAY);
    LinkedHashMap<String, List<TimetableEvent>> days = BackendRule.await(viewModel.eventsByDate, map -> !map.isEmpty());
    // The second event on Monday is the practical.
    TimetableEvent practical = days.get(viewModel.getDateKey(MONDAY, TimetableMapMode.MAP_BY_DAY)).get(1);

    TimetableDetailViewModel detail = new TimetableDetailViewModel();
    detail.setEvent(practical);
    List<GenericDetailItem> items = BackendRule.await(detail.getDetailItems(), list -> !list.isEmpty());

    String dateTime = subTitle(items, R.string.detail_date_time);
    // Formats the UTC instants in Joda's default zone, so the check holds in whatever zone the
    // test runs.
    assertTrue(dateTime, dateTime.contains(new DateTime("2025-03-10T10:30:00Z").toString("HH:mm")));
    assertTrue(dateTime, dateTime.contains(new DateTime("2025-03-10T12:15:00Z").toString("HH:mm")));
    assertEquals("practical", subTitle(items, R.string.detail_type));
    assertEquals("PRG201", subTitle(items, R.string.detail_course_code));
    // Several locations are joined with a comma and a space.
    assertEquals("B0.12, B0.14", subTitle(items, R.string.detail_locations));
    assertEquals("Gebouw B", subTitle(items, R.string.detail_buildings));
    assertEquals("INF1A", subTitle(items, R.string.detail_attendees));
    assertEquals("Laptop meenemen", subTitle(items, R.string.detail_notes));
    // Empty fields that are hidden when empty leave no row.
    assertNull(item(items, R.string.detail_status));
    assertNull(item(items, R.string.detail_description));

    // Lecturers arrive on their own LiveData, separate from the rows, so they are awaited on their
    // own.
    List<StaffMember> lecturers = BackendRule.await(detail.getLecturers(), list -> !list.isEmpty());
    assertEquals(List.of("Jan", "Piet"), List.of(lecturers.get(0).getFirstName(), lecturers.get(1).getFirstName()));
    assertEquals("Bakker", lecturers.get(1).getLastName());
    // The predicate visible -> true takes the first value, whatever it is, and the assertion then
    // checks it.
    assertTrue(BackendRule.await(detail.getLecturersCardVisible(), visible -> true));
    // The practical has no meeting link, so its presence flag is false.
    assertFalse(BackendRule.await(detail.getConferenceUrlPresence(), present -> true));

    // The first event on Thursday is the online one; setting it on the same detail view model
    // updates the presence flag.
    TimetableEvent online = days.get(viewModel.getDateKey(MONDAY.plusDays(3), TimetableMapMode.MAP_BY_DAY)).get(0);
    detail.setEvent(online);
    assertTrue(BackendRule.await(detail.getConferenceUrlPresence(), present -> present));
  }

  private static List<String> names(List<TimetableEvent> events) {
    // A missing list fails here with an assertion rather than a NullPointerException.
    assertNotNull(events);
    List<String> names = new ArrayList<>();
    events.forEach(event -> names.add(event.getNameLong()));
    return names;
  }

  /**
   * Returns the first row with that title resource, or null when no such row was built.
   */
  private static GenericDetailItem item(List<GenericDetailItem> items, int titleId) {
    for (GenericDetailItem item : items) {
      if (item.getTitleId() == titleId) {
        return item;
      }
    }
    return null;
  }

  private static String subTitle(List<GenericDetailItem> items, int titleId) {
    GenericDetailItem item = item(items, titleId);
    assertNotNull(item);
    return item.getSubTitle();
  }
}
