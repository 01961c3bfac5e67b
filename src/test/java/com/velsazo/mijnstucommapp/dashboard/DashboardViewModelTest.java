/*
 * Builds a dashboard view model after logging in and checks its card list and the three lists it
 * loads. Tests change the backend's data before logIn, so the config and the later fetches see the
 * change. The card list is read straight after construction, while events, results and news are
 * awaited. The event helper clones the first sample event and sets only its id, timetable and
 * times.
 */
package com.velsazo.mijnstucommapp.dashboard;

import static com.velsazo.mijnstucommapp.controller.screens.dashboard.DashboardItemType.ENROLLMENT_PROGRESS;
import static com.velsazo.mijnstucommapp.controller.screens.dashboard.DashboardItemType.NEWS;
import static com.velsazo.mijnstucommapp.controller.screens.dashboard.DashboardItemType.RESULTS;
import static com.velsazo.mijnstucommapp.controller.screens.dashboard.DashboardItemType.TIMETABLE;
import static com.velsazo.mijnstucommapp.controller.screens.dashboard.DashboardItemType.UPDATE_NOTIFICATION;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.config.ConfigProviderDashboard;
import com.velsazo.mijnstucommapp.controller.screens.dashboard.DashboardItemType;
import com.velsazo.mijnstucommapp.controller.screens.dashboard.DashboardViewModel;
import com.velsazo.mijnstucommapp.controller.screens.login.AccountType;
import com.velsazo.mijnstucommapp.host.BackendRule;
import com.velsazo.mijnstucommapp.models.authentication.Login;
import com.velsazo.mijnstucommapp.models.news.News;
import com.velsazo.mijnstucommapp.models.results.Result;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.mijnstucommapp.repository.AuthRepository;
import com.velsazo.mijnstucommapp.repository.ConfigRepository;
import com.velsazo.mijnstucommapp.resource.Resource;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The dashboard of a logged-in student against the stand-in backend: its cards follow the config's dashboard module
 * (an update card first while the store has a version above 2.20.0), and it loads the student's next two timetable
 * events of this week, the last three results and the first page of news.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardViewModelTest {

  @Rule
  public final BackendRule backend = new BackendRule();

  @Test
  public void theCardsShowTheNextEventsTheLastResultsAndTheNewsInTheConfigsOrder() {
    // All times are relative to now, so the current events stay current whenever the test runs.
    Instant now = Instant.now();
    JsonArray events = backend.backend().data().getAsJsonObject("explorer").getAsJsonArray("timetable/events");
    // Three current inf1a events are added in the order 1, 3, 2; the expected first two, 1 and 2,
    // show the view model orders and cuts the list rather than keeping insertion order.
    events.add(event(events, "ev-now-1", "inf1a", now.minus(30, ChronoUnit.MINUTES), now.plus(30, ChronoUnit.MINUTES)));
    events.add(event(events, "ev-now-3", "inf1a", now.minus(5, ChronoUnit.MINUTES), now.plus(3, ChronoUnit.HOURS)));
    events.add(event(events, "ev-now-2", "inf1a", now.minus(10, ChronoUnit.MINUTES), now.plus(2, ChronoUnit.HOURS)));
    // Not subscribed to, and after this week: neither is one of the next events.
    events.add(event(events, "ev-other", "bio1b", now.minus(40, ChronoUnit.MINUTES), now.plus(1, ChronoUnit.HOURS)));
    // Eight days ahead falls after this week.
    events.add(event(events, "ev-later", "inf1a", now.plus(8, ChronoUnit.DAYS), now.plus(8, ChronoUnit.DAYS).plus(1, ChronoUnit.HOURS)));
    logIn();

    DashboardViewModel viewModel = new DashboardViewModel();

    // The cards are set during construction, so getValue reads them without waiting; with the
    // sample store version there is no update card.
    assertEquals(List.of(TIMETABLE, RESULTS, NEWS, ENROLLMENT_PROGRESS), viewModel.dashboardBoxes.getValue());
    List<TimetableEvent> next = BackendRule.await(viewModel.getTimetableEventsLiveData(), list -> !list.isEmpty());
    // Only two events come back although three are current.
    assertEquals(List.of("ev-now-1", "ev-now-2"), next.stream().map(TimetableEvent::getId).collect(Collectors.toList()));
    List<Result> results = BackendRule.await(viewModel.getResultsLiveData(), list -> !list.isEmpty());
    // Three results, in this order.
    assertEquals(List.of("WIS101", "PRG201", "STA110"),
        results.stream().map(Result::getCourseCode).collect(Collectors.toList()));
    List<News> news = BackendRule.await(viewModel.getNewsLiveData(), list -> !list.isEmpty());
    // The first page holds five news items, ids 501 to 505.
    assertEquals(List.of(501, 502, 503, 504, 505), news.stream().map(News::getId).collect(Collectors.toList()));
  }

  @Test
  public void aStoreVersionAbove2_20_0PutsTheUpdateCardFirstUntilItIsDismissed() {
    JsonObject appVersion = backend.backend().data().getAsJsonObject("terra").getAsJsonObject("config/app")
        .getAsJsonObject("app_version");
    // 2.21.0 is above 2.20.0, which puts the update card first.
    appVersion.addProperty("store", "2.21.0");
    logIn();

    DashboardViewModel viewModel = new DashboardViewModel();

    assertEquals(List.of(UPDATE_NOTIFICATION, TIMETABLE, RESULTS, NEWS, ENROLLMENT_PROGRESS), viewModel.dashboardBoxes.getValue());
    // After reloadData a new ConfigProviderDashboard no longer lists the update card, so the
    // dismissal is read back by a fresh provider, not held only in this view model.
    viewModel.reloadData();
    List<DashboardItemType> afterDismiss = new ConfigProviderDashboard().getVisibleDashboardInfoBoxes();
    assertEquals(List.of(TIMETABLE, RESULTS, NEWS, ENROLLMENT_PROGRESS), afterDismiss);
  }

  /**
   * Unlike the check-in helper, this neither fetches nor stores user info.
   */
  private static void logIn() {
    BackendRule.await(new ConfigRepository().getConfig(), resource -> resource.response != null);
    AuthRepository auth = new AuthRepository();
    Resource<Login> login = BackendRule.await(auth.login("student", "student123"), resource -> resource.response != null);
    auth.storeLoginData(login.getData(), AccountType.STUDENT);
  }

  /** A copy of the sample data's first event with another id, timetable and time. */
  private static JsonObject event(JsonArray events, String id, String timetableId, Instant start, Instant end) {
    // deepCopy leaves the sample event itself untouched, so every call copies the same original.
    JsonObject event = events.get(0).getAsJsonObject().deepCopy();
    event.addProperty("id", id);
    event.addProperty("timetable_id", timetableId);
    // Truncating to seconds writes ISO-8601 instants without a fraction.
    event.addProperty("start_date", start.truncatedTo(ChronoUnit.SECONDS).toString());
    event.addProperty("end_date", end.truncatedTo(ChronoUnit.SECONDS).toString());
    return event;
  }
}
