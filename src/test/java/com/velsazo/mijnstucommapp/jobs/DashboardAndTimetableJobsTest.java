package com.velsazo.mijnstucommapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.controller.screens.main_activity.MainActivity;
import com.velsazo.mijnstucommapp.controller.screens.timetable.detail.TimetableDetailFragment;
import com.velsazo.mijnstucommapp.controller.screens.timetable.settings.TimetableSettingsFragment;
import com.velsazo.mijnstucommapp.controller.screens.timetable.subscription_wizard.TimetableSubscriptionWizardActivity;
import com.velsazo.mijnstucommapp.controller.screens.timetable_new.calendar_manager.MonthView;
import com.velsazo.mijnstucommapp.host.BackendRule;
import com.velsazo.mijnstucommapp.host.Host;
import com.velsazo.mijntio.R;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * J6-J10 from the main screen against the stand-in: the dashboard's cards, the timetable by day and week, the new
 * timetable's month and day list, an event's detail, and subscriptions added through the wizard, switched and removed
 * in the settings. The timetable jobs run on a day of the sample week of events (10-16 March 2025; J7's moved to
 * June 2026).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardAndTimetableJobsTest {

  @Rule
  public final BackendRule backend = new BackendRule();

  @After
  public void tearDown() {
    // Without this reset the clock fixed by one test would stay fixed for the next test in the
    // same process.
    DateTimeUtils.setCurrentMillisSystem();
  }

  @Test
  public void j6TheDashboardShowsTheConfiguredCardsFilledFromTheStandIn() throws Exception {
    // The app's today is next week's Monday, the card's event on its Wednesday: in the app's week, and still to come
    // by the stand-in's real clock.
    DateTime wednesday = new DateTime().plusWeeks(1).withDayOfWeek(DateTimeConstants.WEDNESDAY).withTime(12, 0, 0, 0);
    // The app's now is the Monday two days before that Wednesday, at 12:00, so the added event
    // falls later in the app's own week.
    DateTimeUtils.setCurrentMillisFixed(wednesday.minusDays(2).getMillis());
    // events.get(0) only serves as a template; event() deep-copies it, so the sample entry keeps
    // its values.
    JsonArray events = explorer().getAsJsonArray("timetable/events");
    Instant start = Instant.ofEpochMilli(wednesday.getMillis());
    events.add(event(events.get(0), "ev-later", start, start.plus(1, ChronoUnit.HOURS)));
    // The test expects this store version in the served config to make the dashboard show the
    // update card checked below.
    terra().getAsJsonObject("config/app").getAsJsonObject("app_version").addProperty("store", "2.21.0");
    MainActivity main = start();

    // The texts come from every card in turn, so the same text can appear more than once in the
    // list.
    List<String> shown = cards(main);
    assertTrue(shown.contains("Nieuwe versie beschikbaar"));
    // In the collected order the event's time is expected right after its day divider.
    assertEquals("12:00", shown.get(shown.indexOf("Wednesday") + 1)); // the event, under its day's divider
    assertTrue(shown.contains("Wiskunde 1"));
    assertTrue(shown.contains("Inleiding statistiek"));
    assertTrue(shown.contains("Nieuwe studieplekken in Gebouw A"));
    assertTrue(shown.contains("Herinschrijving 2025-2026"));
    Host.record(main, "J6-dashboard");
    // get(0) throws when the button is not shown, failing the test before the size check.
    View update = Host.shown(main.getWindow().getDecorView(), Host.showing("Bijwerken")).get(0);
    Rect seen = new Rect();
    // getGlobalVisibleRect gives the part of the view left on screen; a height equal to the view's
    // own means the card's button row is not cut off.
    assertTrue("the update card shows its buttons whole",
        update.getGlobalVisibleRect(seen) && seen.height() == update.getHeight());

    assertTrue(Host.click(main, "Later"));
    // cards() is collected again, so the dismissed card must be gone from every position, not only
    // the top.
    assertFalse(cards(main).contains("Nieuwe versie beschikbaar"));
  }

  @Test
  public void j7TheTimetableShowsTheStandInsEventsByDayAndByWeek() throws Exception {
    // the sample week moved by 67 weeks to week 26 of 2026 (22-28 June), whose number is the year's last two digits
    for (JsonElement event : explorer().getAsJsonArray("timetable/events")) {
      // 67 weeks is 469 days, a whole number of weeks, so each event keeps its weekday and time;
      // Instant.parse needs ISO-8601 instants in the sample data.
      for (String field : new String[] {"start_date", "end_date"}) {
        Instant moved = Instant.parse(event.getAsJsonObject().get(field).getAsString()).plus(67 * 7, ChronoUnit.DAYS);
        event.getAsJsonObject().addProperty(field, moved.toString());
      }
    }
    // Noon on the Wednesday of the moved sample week.
    DateTimeUtils.setCurrentMillisFixed(new DateTime(2026, 6, 24, 12, 0).getMillis());
    MainActivity main = start();
    // Searching only the bottom bar keeps a "Rooster" text elsewhere on the screen from being
    // tapped.
    assertTrue(Host.click(main.findViewById(R.id.bottom_navigation), "Rooster"));
    assertTrue(Host.click(main, "Dag"));
    assertTrue(Host.texts(main).contains("Statistiek"));

    RecyclerView pages = main.findViewById(R.id.timetable_card_recycler);
    // The day pages are a RecyclerView: the first child's adapter position plus one is the next
    // day, and the scroll only runs while Host.idle() turns the looper.
    pages.smoothScrollToPosition(pages.getChildAdapterPosition(pages.getChildAt(0)) + 1);
    Host.idle();
    assertTrue(Host.texts(main).contains("25 June 2026"));
    assertTrue(Host.texts(main).contains("Programmeren 2"));
    Host.record(main, "J7-timetable-day");

    // The week toggle is an icon, found by its content description.
    assertTrue(Host.clickDescribed(main, "Toon per week"));
    List<String> week = Host.texts(main);
    assertTrue(week.contains("22 t/m 28 June, 2026"));
    assertTrue(week.contains("Communicatie"));
    assertFalse(week.contains("Biologie")); // not subscribed
    Host.record(main, "J7-timetable-week");

    // three weeks back, 1-7 June, has no lessons and says so in the past
    pages.smoothScrollToPosition(pages.getChildAdapterPosition(pages.getChildAt(0)) - 3);
    Host.idle();
    // The collected texts are the failure message, so a failure shows what the screen held.
    assertTrue(Host.texts(main).toString(), Host.texts(main).contains("Je had in deze week geen lessen."));
  }

  @Test
  public void j8TheNewTimetableShowsTheMonthAndTheDayList() throws Exception {
    // JsonObject.add replaces any existing "attributes" member of the module with this one-entry
    // object, turning the new timetable on before start() loads the config.
    module("module_timetable").add("attributes", attribute("should_use_new_timetable", "true"));
    MainActivity main = startOn(12);
    assertTrue(Host.click(main.findViewById(R.id.bottom_navigation), "Rooster"));
    assertTrue(Host.awaitText(main, "Statistiek"));

    assertTrue(Host.click(main, "Vandaag"));
    assertTrue(Host.texts(main).contains("March 2025"));
    // The "13" text is a day cell of the month calendar; clicking it shows that day's list.
    assertTrue(Host.click(main, "13"));
    assertTrue(Host.texts(main).contains("Programmeren 2"));
    assertFalse(Host.texts(main).contains("Statistiek"));
    Host.record(main, "J8-new-timetable");

    // The 18th lies in the week after the fixed clock's, so the list must load another week.
    assertTrue(Host.click(main, "18")); // another week than the clock's
    assertTrue(Host.texts(main).contains("Communicatie"));

    // performClick returns true only when a click listener ran, so this fails when the icon has no
    // handler.
    assertTrue(main.findViewById(R.id.custom_header_right_icon).performClick()); // settings: "Dag" ticked for a new user
    Host.idle();
    // Which choice is ticked is read from the row's opacity: the parent of the "Dag" text must be
    // fully opaque, with no tolerance.
    assertEquals(1f, ((View) Host.shown(main.getWindow().getDecorView(), Host.showing("Dag")).get(0).getParent()).getAlpha(), 0f);
    assertTrue(Host.click(main, "Week"));
    // Leaving the settings through back; the idle lets the navigation and the reload finish before
    // the texts are read.
    main.getOnBackPressedDispatcher().onBackPressed();
    Host.idle();
    Host.record(main, "J8-new-timetable-week");
    assertTrue(Host.texts(main).containsAll(List.of("17 t/m 23 March, 2025", "Communicatie")));
    assertTrue(main.findViewById(R.id.custom_header_right_icon).performClick());
    Host.idle();
    assertTrue(Host.click(main, "Dag"));
    main.getOnBackPressedDispatcher().onBackPressed();
    Host.idle();
    assertFalse(Host.texts(main).contains("17 t/m 23 March, 2025"));

    // The choice made through the header icon is expected to show up as the ticked row in the
    // settings that follow.
    assertTrue(main.findViewById(R.id.custom_header_right_secondary_icon).performClick()); // the header's week icon
    Host.idle();
    assertTrue(main.findViewById(R.id.custom_header_right_icon).performClick()); // the settings tick that choice
    Host.idle();
    assertEquals(1f, ((View) Host.shown(main.getWindow().getDecorView(), Host.showing("Week")).get(0).getParent()).getAlpha(), 0f);
    assertTrue(Host.click(main, "Dag"));
    main.getOnBackPressedDispatcher().onBackPressed();
    Host.idle();
    assertFalse(Host.texts(main).contains("17 t/m 23 March, 2025"));
  }

  @Test
  public void j8SwipingFromTheYearsLastDayToTheNextShowsTheNextYearsMonths() throws Exception {
    module("module_timetable").add("attributes", attribute("should_use_new_timetable", "true"));
    // Noon on the last day of the year, so the next day page lies in the next year.
    DateTimeUtils.setCurrentMillisFixed(new DateTime(2025, 12, 31, 12, 0).getMillis());
    MainActivity main = start();
    assertTrue(Host.click(main.findViewById(R.id.bottom_navigation), "Rooster"));
    assertTrue(Host.click(main, "Vandaag")); // the month calendar, on December 2025
    RecyclerView pages = (RecyclerView) Host.shown(main.getWindow().getDecorView(), RecyclerView.class::isInstance).get(0);
    pages.smoothScrollToPosition(pages.getChildAdapterPosition(pages.getChildAt(0)) + 1); // on to 1 January
    Host.idle();
    assertTrue(Host.texts(main).containsAll(List.of("Je hebt morgen geen lessen.", "January 2026")));
    ViewPager months = (ViewPager) Host.shown(main.getWindow().getDecorView(), ViewPager.class::isInstance).get(0);
    // Passing false jumps straight to the page with no animation, so one idle is enough.
    months.setCurrentItem(months.getCurrentItem() + 1, false); // the calendar on to February
    Host.idle();
    assertTrue(Host.texts(main).contains("February 2026"));
    // The ViewPager keeps its neighbouring pages laid out too; only the month on screen has a
    // visible rect, since getGlobalVisibleRect is false for the others.
    View shown = Host.shown(months, view -> view instanceof MonthView && view.getGlobalVisibleRect(new Rect())).get(0);
    // Each month grid begins on a Monday, so February's first cell is the Monday before its first
    // day, in late January.
    assertEquals("26", Host.texts(shown).get(0)); // february's grid, from monday 26 january
  }

  @Test
  public void j9AnEventOpensItsDetailAndItsOnlineMeeting() throws Exception {
    MainActivity main = startOn(13);
    assertTrue(Host.click(main.findViewById(R.id.bottom_navigation), "Rooster"));
    Host.click(main, "Dag");
    assertTrue(Host.click(main, "Programmeren 2"));
    assertTrue(Host.screen(main) instanceof TimetableDetailFragment);
    assertTrue(Host.texts(main).contains("PRG201"));
    assertTrue(Host.texts(main).contains("Vandaag van 10:00 tot 11:00"));
    Host.record(main, "J9-event-detail");

    // Registers a device activity for VIEW with https, so an activity resolves for the meeting's
    // link.
    Host.handles(Intent.ACTION_VIEW, "https");
    assertTrue(Host.click(main, "Join online meeting"));
    // Only Host.start would create this activity; here the shadow just hands back the intent the
    // app asked for.
    Intent meeting = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, meeting.getAction());
    assertEquals("https://meet.example.org/prg201", String.valueOf(meeting.getData()));
  }

  @Test
  public void j10ATimetableIsAddedInTheWizardSwitchedAndRemovedInTheSettings() throws Exception {
    MainActivity main = start();
    assertTrue(Host.click(main.findViewById(R.id.bottom_navigation), "More"));
    assertTrue(Host.click(main, "Instellingen"));
    assertTrue(Host.click(main, "Roosterabonnementen beheren"));
    assertTrue(Host.awaitText(main, "INF1A"));

    assertTrue(Host.clickDescribed(main, "Toevoegen"));
    // awaitActivity starts the activity that the app asked for and idles until its first loads are
    // answered.
    TimetableSubscriptionWizardActivity wizard = Host.awaitActivity(TimetableSubscriptionWizardActivity.class);
    for (String step : new String[] {"Informatica", "Jaar 2", "INF2 keuzevakken"}) {
      assertTrue(Host.awaitText(wizard, step));
      assertTrue(Host.click(wizard, step));
    }
    assertTrue(Host.awaitText(wizard, "Security"));
    assertTrue(Host.toggle(wizard, "Kunstmatige intelligentie"));
    assertTrue(Host.clickDescribed(wizard, "Toevoegen"));
    assertTrue(Host.click(wizard, "Ja"));
    assertEquals("Het rooster is toegevoegd.", ShadowToast.getTextOfLatestToast());
    assertEquals("[\"inf2-keuze-ai\"]", optionIds("inf2-keuzevakken"));
    Host.record(wizard, "J10-wizard");
    assertTrue(Host.clickDescribed(wizard, "Sluiten"));
    assertTrue(wizard.isFinishing());
    // Host does not move the finished wizard on by itself, so the test pauses, stops and destroys
    // it, then brings the main screen back as returning to it would.
    Host.controller(wizard).pause().stop().destroy();
    Host.controller(main).restart().resume();

    assertTrue(Host.awaitText(main, "INF2 keuzevakken"));
    assertTrue(Host.click(main, "INF2 keuzevakken"));
    assertTrue(Host.awaitText(main, "Security"));
    assertTrue(Host.toggle(main, "Security"));
    assertEquals("[\"inf2-keuze-ai\",\"inf2-keuze-sec\"]", optionIds("inf2-keuzevakken"));
    assertTrue(Host.toggle(main, "Kunstmatige intelligentie"));
    assertEquals("[\"inf2-keuze-sec\"]", optionIds("inf2-keuzevakken"));
    Host.record(main, "J10-subscription-detail");

    assertTrue(Host.click(main, "Remove timetable"));
    assertTrue(Host.click(main, "Ja"));
    assertEquals("Het rooster is verwijderd.", ShadowToast.getTextOfLatestToast());
    assertEquals("[\"inf1a\"]", ids(explorer().getAsJsonArray("timetable/subscriptions")));
    assertTrue(Host.screen(main) instanceof TimetableSettingsFragment);
  }

  @Test
  public void withoutSubscriptionsTheTimetableAndTheDashboardAskForOne() throws Exception {
    // Setting an empty list before start() means the app sees no subscription from its first load
    // on.
    explorer().add("timetable/subscriptions", new JsonArray());
    MainActivity main = start();
    assertTrue(cards(main).contains("Je hebt nog geen rooster toegevoegd."));
    assertTrue(Host.click(main.findViewById(R.id.bottom_navigation), "Rooster"));
    assertTrue(Host.texts(main).contains("Voeg een rooster toe om je lessen te zien."));
    Host.record(main, "J7-no-subscription");
  }

  @Test
  public void failedCallsShowTheMessageAndTheWizardClosesOnItsFirstStep() throws Exception {
    MainActivity main = start();
    assertTrue(Host.click(main.findViewById(R.id.bottom_navigation), "More"));
    assertTrue(Host.click(main, "Instellingen"));
    assertTrue(Host.click(main, "Roosterabonnementen beheren"));
    assertTrue(Host.awaitText(main, "INF1A"));

    explorer().add("timetable/subscriptions", new JsonArray()); // removed elsewhere meanwhile: the DELETE fails
    assertTrue(Host.click(main, "INF1A"));
    assertTrue(Host.click(main, "Ja"));
    assertEquals("Het rooster kon niet worden verwijderd.", ShadowToast.getTextOfLatestToast());

    explorer().remove("POST timetable/wizard/step");
    assertTrue(Host.clickDescribed(main, "Toevoegen"));
    TimetableSubscriptionWizardActivity wizard = Host.awaitActivity(TimetableSubscriptionWizardActivity.class);
    // awaitUntil returns silently after 10 seconds, so the next line asserts the outcome.
    BackendRule.awaitUntil(wizard::isFinishing);
    assertTrue(wizard.isFinishing());
    assertEquals("Er is iets misgegaan. Probeer het later opnieuw.", ShadowToast.getTextOfLatestToast());
  }

  /** The main screen after the login, the time-zone notice closed. */
  private static MainActivity start() throws Exception {
    // False: no screens of the login path are written to the output folder.
    MainActivity main = Host.startAndLogIn(false);
    assertNotNull(main);
    // The notice appears only in some runs; its text is looked for in the window and in the latest
    // showing dialog, and the click's result is not checked.
    if (Host.texts(main).contains("Andere tijdzone")) {
      Host.click(main, "OK");
    }
    return main;
  }

  /** As start(), on the given day of the sample week (March 2025) at noon. */
  private static MainActivity startOn(int day) throws Exception {
    // Joda-Time months count from 1, so 3 is March; the time is noon in the default zone.
    DateTimeUtils.setCurrentMillisFixed(new DateTime(2025, 3, day, 12, 0).getMillis());
    return start();
  }

  /** The texts of every card of the dashboard, each scrolled into view. */
  private static List<String> cards(MainActivity main) {
    RecyclerView list = main.findViewById(R.id.rvwth_dashboard);
    List<String> texts = new ArrayList<>();
    // Each position is scrolled into view and the looper idled, so cards below the fold are bound
    // and their texts shown before they are read.
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      list.scrollToPosition(i);
      Host.idle();
      texts.addAll(Host.texts(main));
    }
    // Back at the top afterwards, so later clicks find the first cards on screen.
    list.scrollToPosition(0);
    Host.idle();
    return texts;
  }

  /** The ids of the enabled options of the stand-in's subscription. */
  private String optionIds(String subscription) {
    for (JsonElement item : explorer().getAsJsonArray("timetable/subscriptions")) {
      if (subscription.equals(item.getAsJsonObject().get("id").getAsString())) {
        return ids(item.getAsJsonObject().getAsJsonArray("enabled_timetable_options"));
      }
    }
    // Null when no subscription has that id, which fails the string comparisons above.
    return null;
  }

  private static String ids(JsonArray items) {
    JsonArray ids = new JsonArray();
    for (JsonElement item : items) {
      // Only each item's "id" is kept; toString then gives compact JSON such as ["inf1a"].
      ids.add(item.getAsJsonObject().get("id"));
    }
    return ids.toString();
  }

  private JsonObject explorer() {
    return backend.backend().data().getAsJsonObject("explorer");
  }

  private JsonObject terra() {
    return backend.backend().data().getAsJsonObject("terra");
  }

  private JsonObject module(String name) {
    for (JsonElement module : terra().getAsJsonObject("config/app").getAsJsonArray("modules")) {
      if (name.equals(module.getAsJsonObject().get("name").getAsString())) {
        return module.getAsJsonObject();
      }
    }
    // The module name as the message tells which module the served config lacks.
    throw new AssertionError(name);
  }

  private static JsonObject attribute(String name, String value) {
    JsonObject attributes = new JsonObject();
    attributes.addProperty(name, value);
    return attributes;
  }

  private static JsonObject event(JsonElement sample, String id, Instant start, Instant end) {
    JsonObject event = sample.getAsJsonObject().deepCopy();
    event.addProperty("id", id);
    // Truncated to whole seconds, so the stored strings have no fractional part, like the sample's
    // own dates.
    event.addProperty("start_date", start.truncatedTo(ChronoUnit.SECONDS).toString());
    event.addProperty("end_date", end.truncatedTo(ChronoUnit.SECONDS).toString());
    return event;
  }
}
