/*
 * Robolectric tests of the app's start and shell: launch checks, walkthrough, passcode lock,
 * bottom bar and More menu, start dialogs, and logout, each starting from the launcher against the
 * backend that BackendRule runs. Tests change that backend's JSON data, the default time zone or
 * local storage before starting, then follow the screens through the Host helpers and check texts,
 * activities, view attributes and the stored state. The start dialogs come one at a time, and
 * answerStartDialogsOneAtATime checks this by failing whenever two show together.
 * assertBackTwiceLeavesTheApp checks that pressing Back twice on the main screen finishes every
 * activity. After each test the default time zone goes back to the machine's own, because some
 * tests set a zone.
 */
package com.velsazo.mijnstucommapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.config.ConfigProviderMenuItems;
import com.velsazo.mijnstucommapp.controller.screens.login.LoginActivity;
import com.velsazo.mijnstucommapp.controller.screens.passcode.passcode_enter.PassCodeStartupActivity;
import com.velsazo.mijnstucommapp.controller.screens.timetable.overview.TimetableFragment;
import com.velsazo.mijnstucommapp.controller.screens.walkthrough.WalkThroughActivity;
import com.velsazo.mijnstucommapp.controller.screens.whats_new.WhatsNewActivity;
import com.velsazo.mijnstucommapp.models.navigation.NavigationItem;
import com.velsazo.mijnstucommapp.models.storage.FileLocalStorage;
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage;
import com.velsazo.mijnstucommapp.models.survey.Survey;
import com.velsazo.mijnstucommapp.network.client.GsonProvider;
import com.velsazo.mijnstucommapp.util.DateTimeUtil;
import com.velsazo.mijnstucommapp.util.PasscodeUtils;
import com.velsazo.mijnstucommapp.controller.screens.main_activity.MainActivity;
import com.velsazo.mijnstucommapp.host.BackendRule;
import com.velsazo.mijnstucommapp.host.Host;
import com.velsazo.mijntio.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** J1, J3, J4, J5 and J34, each from the launcher against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAndShellJobsTest {

  /**
   * JUnit makes a new test instance for each test, so each test gets a fresh BackendRule; its data
   * is changed through backend.backend().data().
   */
  @Rule
  public final BackendRule backend = new BackendRule();

  /**
   * Runs after every test, passed or failed.
   */
  @After
  public void machineTimeZone() {
    // TimeZone.setDefault(null) goes back to the zone the JVM takes from the system.
    TimeZone.setDefault(null); // J5's school zone stays out of the next tests
  }

  /**
   * The live app_version object of the backend's config/app answer; properties added to it change
   * what the next launch receives.
   */
  private JsonObject appVersion() {
    return backend.backend().data().getAsJsonObject("terra").getAsJsonObject("config/app")
        .getAsJsonObject("app_version");
  }

  private static String text(Activity activity, int id) {
    return activity.getString(id);
  }

  /**
   * The live surveys array, so changing an entry changes the backend's next answer.
   */
  private JsonArray surveys() {
    return backend.backend().data().getAsJsonObject("terra").getAsJsonArray("surveys");
  }

  /**
   * Answers the start dialogs by their buttons, the one on top first (a survey declined, the others confirmed), each
   * the only dialog that shows; returns each one's texts, in the order they showed.
   */
  private static List<List<String>> answerStartDialogsOneAtATime() {
    // The loop ends only when Host.topDialog returns null, so a dialog that can't be answered with
    // either button fails at the click.
    List<List<String>> dialogs = new ArrayList<>();
    for (Dialog top = Host.topDialog(); top != null; top = Host.topDialog()) {
      List<String> texts = Host.texts(top.getWindow().getDecorView());
      // Counts every dialog Robolectric has shown that is still showing, so a second one under the
      // top dialog fails the test.
      assertEquals(texts + " shows over another dialog", 1,
          ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
      dialogs.add(texts);
      // Declines a survey with Nee, bedankt and confirms any other dialog with OK; a required
      // survey without that button gets OK.
      assertTrue(Host.click(top.getWindow().getDecorView(), texts.contains("Nee, bedankt") ? "Nee, bedankt" : "OK"));
    }
    return dialogs;
  }

  /** Back, and Back again within two seconds (the app's rule), on the main screen: every activity has finished. */
  private static void assertBackTwiceLeavesTheApp(MainActivity main, String message) {
    // Two presses one after the other fall within the app's two-second window, so the second one
    // leaves the app.
    main.onBackPressed();
    main.onBackPressed();
    // Lets the finishing activities complete before Host.left is checked.
    Host.idle();
    assertTrue(message, Host.left());
  }

  @Test
  public void j1AMinimumVersionAboveThisOneShowsTheForcedUpdate() throws Exception {
    // 3.0.0 is set above the running version, so the launch must stop at the forced update.
    appVersion().addProperty("minimum", "3.0.0");

    Activity splash = Host.launch();

    // On failure the message lists the texts the splash screen shows.
    assertTrue(Host.texts(splash).toString(), Host.awaitText(splash, text(splash, R.string.overlay_forced_update_title)));
    Host.record(splash, "J1-forced-update");
  }

  @Test
  public void j1ADeviceBelowTheMinimumSdkShowsTheObsoleteOverlay() throws Exception {
    // No device can meet SDK version 99, so the obsolete overlay must show.
    appVersion().addProperty("min_sdk_version", "99");

    Activity splash = Host.launch();

    assertTrue(Host.awaitText(splash, text(splash, R.string.overlay_obsolete_title)));
  }

  @Test
  public void j1WithoutTheStandInTheNoInternetOverlayShowsAndTheStartGoesOnWhenTheNetworkComesBack()
      throws Exception {
    // With the backend stopped, the config request fails and the no-internet overlay appears.
    backend.backend().stop();
    Activity splash = Host.launch();
    assertTrue(Host.awaitText(splash, text(splash, R.string.overlay_no_internet_title)));

    // The network goes off and on again around the restart, and that change is what lets the start
    // go on to the login.
    Host.setNetwork(false);
    backend.restart();
    Host.setNetwork(true);

    assertNotNull(Host.awaitActivity(LoginActivity.class));
  }

  @Test
  public void j3TheWalkthroughLeadsThroughItsSlidesToTheMainScreenOnce() throws Exception {
    Host.launch();
    // Logs in with the test account the backend accepts.
    Host.logIn(Host.awaitActivity(LoginActivity.class), "student", "student123");
    WalkThroughActivity walkThrough = Host.awaitActivity(WalkThroughActivity.class);
    assertTrue(Host.awaitText(walkThrough, text(walkThrough, R.string.walkthrough_title_1)));

    // Taps Next once for each title in the array, so adding a slide needs no change here.
    int slides = walkThrough.getResources().getStringArray(R.array.walkthrough_titles).length;
    for (int i = 0; i < slides; i++) {
      walkThrough.findViewById(R.id.btn_walkthrough_next).performClick();
      Host.idle();
    }
    assertNotNull(Host.awaitActivity(MainActivity.class));

    // A second launch must skip both the login and the walkthrough, as the walkthrough is shown
    // only once.
    Host.launch();
    assertNotNull("a second start goes straight to the main screen", Host.awaitActivity(MainActivity.class));
  }

  @Test
  public void j4ComingBackAfterTheSetTimeAsksForThePasscodeAndOnlyTheRightOneOpensTheMainScreen()
      throws Exception {
    MainActivity main = Host.startAndLogIn(false);
    // The passcode is set while the main screen is still running, before the app goes to the
    // background.
    PasscodeUtils.setPassCode("2468");
    Host.controller(main).pause().stop();
    // Storing a leave time 61 seconds in the past puts the return past the set time, so the app
    // asks for the passcode when it comes back.
    SharedPreferencesLocalStorage.getInstance()
        .storeAppLeftTime(DateTimeUtil.INSTANCE.utcNow().minusSeconds(61).toString());

    // Restarting the same activity, not launching a new one, models a user coming back to the app.
    Host.controller(main).restart().resume();
    PassCodeStartupActivity passCode = Host.awaitActivity(PassCodeStartupActivity.class);
    assertNotNull(passCode);
    Host.record(passCode, "J4-passcode");
    View dots = passCode.findViewById(R.id.dots_container);
    Rect seen = new Rect();
    // The dots must show in full on screen, not cut off or still off screen, as the passcode
    // screen comes up.
    assertTrue("the PIN card shows as the screen comes up", dots.getGlobalVisibleRect(seen) && seen.height() == dots.getHeight());
    TextView pin = passCode.findViewById(R.id.pin_input);
    // A wrong four-digit code must leave the passcode screen open.
    pin.setText("1357");
    Host.idle();
    assertFalse(passCode.isFinishing());

    pin.setText("2468");
    // assertSame checks that the first main screen came back, not a new one.
    assertSame("the main screen that the user left", main, Host.awaitActivity(MainActivity.class));
    assertBackTwiceLeavesTheApp(main, "Back leaves the app, the launch's splash included");
  }

  @Test
  public void j4AStartThatWaitsForThePasscodeOpensTheMainScreenAfterTheRightOne() throws Exception {
    MainActivity left = Host.startAndLogIn(false);
    PasscodeUtils.setPassCode("2468");
    // Destroying the main activity models the system ending the app, so the next launch starts
    // from the splash screen.
    Host.controller(left).pause().stop().destroy(); // the system ends the app
    SharedPreferencesLocalStorage.getInstance()
        .storeAppLeftTime(DateTimeUtil.INSTANCE.utcNow().minusSeconds(61).toString());

    Host.launch();
    PassCodeStartupActivity passCode = Host.awaitActivity(PassCodeStartupActivity.class);
    assertNotNull(passCode);
    ((TextView) passCode.findViewById(R.id.pin_input)).setText("2468");
    MainActivity main = Host.awaitActivity(MainActivity.class);
    assertNotNull(main);
    assertBackTwiceLeavesTheApp(main, "Back leaves the app");
  }

  @Test
  public void j5TheBarShowsTheConfigsItemsTheMoreMenuTheRestAndTheStatusMessageShowsOnce() throws Exception {
    // A default zone equal to the school's keeps the time-zone question away.
    TimeZone.setDefault(TimeZone.getTimeZone("Europe/Amsterdam")); // the school's zone: no time-zone question first
    // no survey: its dialog would race the status message's (both are asked for at once)
    backend.backend().data().getAsJsonObject("terra").add("surveys", new com.google.gson.JsonArray());
    MainActivity main = Host.startAndLogIn(false);
    assertTrue(Host.awaitText(main, "The study portal is down for maintenance on Saturday."));
    Host.record(main, "J5-status-message");
    // Closing the status message clears the way for the bar and menu checks.
    Host.click(main, text(main, R.string.dialog_ok));

    Menu bar = ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getMenu();
    // The bar's items must match the config's list in count, order and titles.
    List<NavigationItem> items = new ConfigProviderMenuItems().getBottomNavigationItems();
    assertEquals(items.size(), bar.size());
    for (int i = 0; i < bar.size(); i++) {
      assertEquals(items.get(i).getTitle(), bar.getItem(i).getTitle().toString());
    }
    assertTrue(Host.click(main, "More"));
    List<String> more = Host.texts(main);
    Host.record(main, "J5-more");
    // Every More menu item from the config must appear among the shown texts.
    for (NavigationItem item : new ConfigProviderMenuItems().getMoreMenuItems()) {
      assertTrue(item.getTitle(), more.contains(item.getTitle()));
    }
    // the About card's icon takes the config's primary colour (#FF1F4E8C), not the built-in one
    PorterDuffColorFilter primary = new PorterDuffColorFilter(0xFF1F4E8C, PorterDuff.Mode.SRC_IN);
    assertFalse(Host.shown(main.getWindow().getDecorView(),
        v -> v instanceof ImageView && primary.equals(((ImageView) v).getColorFilter())).isEmpty());

    // A second launch reaches the same main screen; the status message that was already seen must
    // not show again.
    Host.launch();
    MainActivity again = Host.awaitActivity(MainActivity.class);
    Host.idle();
    assertFalse(Host.texts(again).contains("The study portal is down for maintenance on Saturday."));
  }

  @Test
  public void j5TheStartDialogsComeOneAtATimeAndLeaveTheDashboardsCardsWorking() throws Exception {
    // the second survey is not required either, so both can be declined
    surveys().get(1).getAsJsonObject().addProperty("required", 0);
    MainActivity main = Host.startAndLogIn(false);
    // after the time-zone question the status message and the surveys are fetched at once (either may answer first)
    List<List<String>> dialogs = answerStartDialogsOneAtATime();
    // Four dialogs: the time-zone question, the status message and the two surveys, each shown
    // once, in whatever order the two requests answer.
    assertEquals(4, dialogs.size());
    for (String text : List.of("Andere tijdzone", "Maintenance", "1 van 2", "2 van 2")) {
      assertEquals(text, 1, dialogs.stream().filter(texts -> texts.contains(text)).count());
    }

    // After the dialogs the dashboard's Rooster card must still open the timetable.
    assertTrue(Host.click(main.findViewById(R.id.rvwth_dashboard), "Rooster"));
    assertTrue(Host.screen(main) instanceof TimetableFragment);
  }

  @Test
  public void j5AStatusMessageThatAnswersWhileACachedSurveyShowsComesBeforeTheNextSurvey() throws Exception {
    TimeZone.setDefault(TimeZone.getTimeZone("Europe/Amsterdam")); // no time-zone question: it would clear the cache
    // Makes the second survey optional, so it can be declined.
    surveys().get(1).getAsJsonObject().addProperty("required", 0);
    // an earlier start cached the surveys: the first one shows at once, and the status message answers after it
    FileLocalStorage.getInstance().replaceSurveys(
        List.of(GsonProvider.INSTANCE.createGson().fromJson(surveys(), Survey[].class)));
    Host.startAndLogIn(false);

    List<List<String>> dialogs = answerStartDialogsOneAtATime();
    // Three dialogs in a fixed order: the cached first survey, then the status message, then the
    // second survey.
    assertEquals(3, dialogs.size());
    assertTrue(dialogs.get(0).contains("1 van 2"));
    assertTrue(dialogs.get(1).contains("Maintenance"));
    assertTrue(dialogs.get(2).contains("2 van 2"));
  }

  @Test
  public void j5AReturningUserSeesTheStandInsNewFeatureHighlights() throws Exception {
    // Marks the app as used before, so the login leads to the what's-new screen.
    SharedPreferencesLocalStorage.getInstance().onAppIsUsedOnce(); // the app ran here before

    Host.startAndLogIn(false);
    WhatsNewActivity whatsNew = Host.awaitActivity(WhatsNewActivity.class);

    assertNotNull(whatsNew);
    assertTrue(Host.awaitText(whatsNew, "New timetable"));
    Host.record(whatsNew, "J5-whats-new");
  }

  @Test
  public void j5ReselectingMoreFromAMoreScreenLeavesOneMoreBehindIt() throws Exception {
    TimeZone.setDefault(TimeZone.getTimeZone("Europe/Amsterdam")); // no time-zone question
    backend.backend().data().getAsJsonObject("terra").add("surveys", new JsonArray()); // nor other start dialogs
    backend.backend().data().getAsJsonObject("terra").add("status-messages", new JsonArray());
    MainActivity main = Host.startAndLogIn(false);
    View bar = main.findViewById(R.id.bottom_navigation);
    assertTrue(Host.click(bar, "More"));
    assertTrue(Host.click(main, "Instellingen"));
    // Choosing More again from a More screen replaces that screen, so only one More is left behind
    // it.
    assertTrue(Host.click(bar, "More")); // reselected: back to More, in place of the old one
    assertBackTwiceLeavesTheApp(main, "no second More under it: Back leaves the app");
  }

  @Test
  public void j34LoggingOutFromTheMoreMenuEndsTheSessionAndReturnsToTheLogin() throws Exception {
    // no status message or survey: their dialogs, asked for at the login, would come over the logout dialog
    backend.backend().data().getAsJsonObject("terra").add("surveys", new com.google.gson.JsonArray());
    backend.backend().data().getAsJsonObject("terra").add("status-messages", new com.google.gson.JsonArray());
    MainActivity main = Host.startAndLogIn(false);
    // The token is kept so the test can check afterwards that the backend no longer accepts it.
    String token = SharedPreferencesLocalStorage.getInstance().getAccessToken();
    assertTrue(Host.click(main, "More"));

    // The header's right icon on the More screen opens the logout dialog.
    main.findViewById(R.id.custom_header_right_icon).performClick();
    Host.idle();
    // Finds the logout button inside the newest dialog's window; get(0) fails when no button has
    // that text.
    TextView logOut = (TextView) Host.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
        view -> view instanceof Button && text(main, R.string.dialog_logout_ok).contentEquals(((Button) view).getText()))
        .get(0);
    assertEquals("the dialog's buttons show in the primary colour", main.getColor(R.color.primary_color),
        logOut.getCurrentTextColor());
    assertTrue(Host.click(main, text(main, R.string.dialog_logout_ok)));

    LoginActivity login = Host.awaitActivity(LoginActivity.class);
    assertNotNull(login);
    assertTrue(SharedPreferencesLocalStorage.getInstance().doesUserRequireLogin());
    // Calls the backend directly with the old token; a 401 shows the logout ended the session
    // there, not only in the app.
    HttpURLConnection info = (HttpURLConnection) new URL(
        "http://127.0.0.1:" + BackendRule.PORT + "/explorer/user/info").openConnection();
    info.setRequestProperty("accessToken", token);
    assertEquals("the stand-in ended the session", 401, info.getResponseCode());

    Host.logIn(login, "student", "student123");
    MainActivity again = Host.awaitActivity(MainActivity.class);
    // The earlier login marked the app as used, so what's new opens on top of the new main screen.
    WhatsNewActivity whatsNew = Host.awaitActivity(WhatsNewActivity.class); // the app was used before
    assertTrue(Host.click(whatsNew, "Doorgaan"));
    assertTrue(whatsNew.isFinishing());
    // The main screen under what's new is brought back by hand, so Back is pressed on a resumed
    // activity.
    Host.controller(again).restart().resume(); // the main screen under it comes back
    assertBackTwiceLeavesTheApp(again, "after a new login, Back leaves the app");
  }
}
