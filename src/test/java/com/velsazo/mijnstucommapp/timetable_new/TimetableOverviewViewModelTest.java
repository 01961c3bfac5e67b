/*
 * Tests the new timetable's overview view model, its events adapter and the config-driven menu as
 * a logged-in student. Joda's clock is fixed in the setup and released after each test. Pages are
 * addressed by adapter position: position TODAY is the fixed day, and page() loads a position and
 * waits until eventsByPage holds it. The display type is set through a fresh TimetableViewModel2
 * before the overview view model is created. A page then holds one day, or in week mode a week
 * with day headers.
 */
package com.velsazo.mijnstucommapp.timetable_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.config.ConfigProviderMenuItems;
import com.velsazo.mijnstucommapp.controller.screens.login.AccountType;
import com.velsazo.mijnstucommapp.controller.screens.timetable_new.TimetableEventsAdapter;
import com.velsazo.mijnstucommapp.controller.screens.timetable_new.TimetableOverviewViewModel;
import com.velsazo.mijnstucommapp.databinding.TimetableNewDayHeaderBinding;
import com.velsazo.mijnstucommapp.host.BackendRule;
import com.velsazo.mijnstucommapp.models.authentication.Login;
import com.velsazo.mijnstucommapp.models.timetable.CalendarDisplayType;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.mijnstucommapp.repository.AuthRepository;
import com.velsazo.mijnstucommapp.repository.ConfigRepository;
import com.velsazo.mijnstucommapp.repository.TimetableViewModel2;
import com.velsazo.mijnstucommapp.resource.Resource;
import com.velsazo.mijntio.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The new timetable against the stand-in: a page asks timetable/group-by-day for the month around its day and shows
 * that day's events; a day of the next month loads that month. "Today" is fixed at Wednesday 12 March 2025, the
 * month of the sample timetable. The config's module_timetable chooses this timetable for the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class TimetableOverviewViewModelTest {

  /**
   * The adapter position of the fixed today; in day mode, a page's offset from it is its distance
   * in days.
   */
  private static final int TODAY = 1000;

  @Rule
  public final BackendRule backend = new BackendRule();

  @Before
  public void logIn() {
    // Fixes Joda's clock at noon on the sample month's Wednesday before config and login, so every
    // later now() sees that day.
    DateTimeUtils.setCurrentMillisFixed(new DateTime(2025, 3, 12, 12, 0).getMillis());
    BackendRule.await(new ConfigRepository().getConfig(), resource -> resource.response != null);
    AuthRepository auth = new AuthRepository();
    Resource<Login> login = BackendRule.await(auth.login("student", "student123"), resource -> resource.response != null);
    auth.storeLoginData(login.getData(), AccountType.STUDENT);
  }

  @After
  public void releaseClock() {
    // Restores the system clock for the tests that follow.
    DateTimeUtils.setCurrentMillisSystem();
  }

  @Test
  public void theDaysOfAMonthComeGroupedAndADayOfTheNextMonthLoadsThatMonth() {
    new TimetableViewModel2().setCalendarDisplayType(CalendarDisplayType.DAY);
    TimetableOverviewViewModel viewModel = new TimetableOverviewViewModel();

    // Today holds one event, two days earlier (Monday) holds two, and four days later (Sunday)
    // holds none.
    assertEquals(List.of("ev-104"), ids(page(viewModel, TODAY)));
    assertEquals(List.of("ev-101", "ev-102"), ids(page(viewModel, TODAY - 2)));
    assertEquals(List.of(), ids(page(viewModel, TODAY + 4)));

    // The month calendar is swiped to April and the 15th is tapped.
    viewModel.setCenterPosition(60);
    viewModel.setTargetDate(61);
    viewModel.onDateClicked(new DateTime(2025, 4, 15, 0, 0));

    // The tapped day lies 34 days after the fixed today, so the day pager moves to TODAY + 34 and
    // the month pager stays at 61.
    assertEquals(Integer.valueOf(TODAY + 34), viewModel.adapterPosition.getValue());
    assertEquals(Integer.valueOf(61), viewModel.pagerPosition.getValue());
    // Loading that page brings in the next month's events.
    assertEquals(List.of("ev-701", "ev-702"), ids(page(viewModel, TODAY + 34)));
  }

  @Test
  public void aWeekPageHeadsEachDayAndMarksTheDaysWithoutEvents() {
    new TimetableViewModel2().setCalendarDisplayType(CalendarDisplayType.WEEK);
    TimetableOverviewViewModel viewModel = new TimetableOverviewViewModel();

    List<String> week = new ArrayList<>();
    // In week mode, position TODAY holds the whole week as one flat list: a header entry for each
    // day, followed by that day's events.
    List<TimetableEvent> events = page(viewModel, TODAY);
    for (TimetableEvent event : events) {
      // Header entries have an empty id and carry the day as their start date. A header with a
      // non-empty long name marks a day without events, tagged free here.
      week.add(event.getId().isEmpty() ? event.getStartDate() + (event.getNameLong().isEmpty() ? "" : " free") : event.getId());
    }

    assertEquals(List.of("2025-03-10", "ev-101", "ev-102", "2025-03-11", "ev-103", "2025-03-12", "ev-104",
        "2025-03-13", "ev-105", "ev-106", "2025-03-14 free", "2025-03-15 free", "2025-03-16 free"), week);

    // The first day's header has the divider; its holder, reused for the 11th, has none.
    TimetableEventsAdapter adapter = new TimetableEventsAdapter(viewModel, new LifecycleOwner() {
      private final Lifecycle lifecycle = new LifecycleRegistry(this);

      @Override
      public Lifecycle getLifecycle() {
        return lifecycle;
      }
    });
    adapter.replaceEvents(events);
    // Creates one header holder and binds it twice, to show that the second bind resets the
    // divider.
    RecyclerView.ViewHolder header =
        adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0));
    adapter.bindViewHolder(header, 0);
    assertEquals(View.VISIBLE, ((TimetableNewDayHeaderBinding) DataBindingUtil.getBinding(header.itemView)).divider.getVisibility());
    // Position 3 is the second day's header, coming after the first header and that day's two
    // events.
    adapter.bindViewHolder(header, 3);
    assertEquals(View.GONE, ((TimetableNewDayHeaderBinding) DataBindingUtil.getBinding(header.itemView)).divider.getVisibility());
  }

  @Test
  public void theConfigFlagPointsTheTimetableMenuAtTheNewTimetable() {
    // Sets should_use_new_timetable, as a string, on the module_timetable entry of the served app
    // config.
    for (JsonElement module : backend.backend().data().getAsJsonObject("terra").getAsJsonObject("config/app")
        .getAsJsonArray("modules")) {
      if ("module_timetable".equals(module.getAsJsonObject().get("name").getAsString())) {
        JsonObject attributes = new JsonObject();
        attributes.addProperty("should_use_new_timetable", "true");
        module.getAsJsonObject().add("attributes", attributes);
      }
    }
    ConfigRepository config = new ConfigRepository();
    // Clears the cached config so that the next getConfig fetches the edited one.
    config.clearConfigCache();
    BackendRule.await(config.getConfig(), resource -> resource.response != null);

    List<String> classNames = new ArrayList<>();
    new ConfigProviderMenuItems().getBottomNavigationItems().forEach(item -> classNames.add(item.getClassName()));
    // The bottom navigation item's class name points at the new timetable screen.
    assertTrue(classNames.toString(), classNames.contains("TimetableNew"));
    Context context = RuntimeEnvironment.getApplication();
    // That class name resolves to the navigation id of the same name.
    assertEquals(R.id.TimetableNew, context.getResources().getIdentifier("TimetableNew", "id", context.getPackageName()));
  }

  private static List<TimetableEvent> page(TimetableOverviewViewModel viewModel, int position) {
    viewModel.loadPage(position, false);
    // Waits for this position's key, since eventsByPage may already hold other pages.
    Map<Integer, List<TimetableEvent>> pages = BackendRule.await(viewModel.eventsByPage, map -> map.containsKey(position));
    assertNotNull("page " + position + " loaded", pages);
    return pages.get(position);
  }

  private static List<String> ids(List<TimetableEvent> events) {
    List<String> ids = new ArrayList<>();
    events.forEach(event -> ids.add(event.getId()));
    return ids;
  }
}
