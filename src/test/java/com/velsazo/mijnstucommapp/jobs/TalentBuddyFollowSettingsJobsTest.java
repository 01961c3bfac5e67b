/*
 * Drives the app's screens end to end under Robolectric against the local backend that BackendRule
 * runs. The tests tap through the More menu, the talent wizard, the buddy screens, the follow
 * overview, settings and the passcode, then check what each screen shows and what the backend's
 * JSON data holds afterwards. Each test reaches its screen from Host.startAndLogIn by clicks on
 * shown text, and private helpers add the gestures those clicks don't cover. Backend data is read
 * through terra() and explorer(), two sections of the same data object. TownGeocoder and MapCamera
 * shadow geocoding and map camera calls for the talent test only.
 */
package com.velsazo.mijnstucommapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.controller.screens.beta_tester.BetaTesterActivity;
import com.velsazo.mijnstucommapp.controller.screens.followfunction.add_person.FollowFunctionAddPersonActivity;
import com.velsazo.mijnstucommapp.controller.screens.followfunction.add_person_login_code.FollowFunctionAddPersonLoginCodeActivity;
import com.velsazo.mijnstucommapp.controller.screens.followfunction.edit_person.FollowFunctionEditActivity;
import com.velsazo.mijnstucommapp.controller.screens.main_activity.MainActivity;
import com.velsazo.mijnstucommapp.controller.screens.talent.detail.call_me.TalentCallMeActivity;
import com.velsazo.mijnstucommapp.controller.screens.talent.wizard.TalentWizardActivity;
import com.velsazo.mijnstucommapp.host.BackendRule;
import com.velsazo.mijnstucommapp.host.Host;
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage;
import com.velsazo.mijnstucommapp.util.PasscodeUtils;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijntio.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Jobs as a user reaches them from the main screen, against the stand-in: talent (J30), buddy (J31), letting others
 * follow me (J32), settings (J33) and the More menu's actions (J35).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TalentBuddyFollowSettingsJobsTest {

  /**
   * Gives each test its own backend; the failing-add test stops it and calls restart() itself
   * before returning.
   */
  @Rule
  public final BackendRule backend = new BackendRule();

  /** The theme is a process-wide setting; each run starts from the system's. */
  @After
  public void systemTheme() {
    // A failing assertion in the settings test could leave MODE_NIGHT_YES or MODE_NIGHT_NO set,
    // which would then change how later tests' screens are themed.
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
  }

  @Test
  @Config(shadows = {TownGeocoder.class, MapCamera.class}, instrumentedPackages = "com.google.android.gms.maps")
  public void talentProfileFromTheWizardGivesMatchesThatAreAppliedForAndCalledAbout() throws Exception {
    MainActivity main = Host.startAndLogIn(false);
    Host.click(main, "More");
    Host.click(main, "Talent");
    Host.record(main, "J30-talent-start");
    Host.click(main, "Start");
    // The wizard is a separate activity, so the test waits for it and then for its first question
    // before any click.
    Activity wizard = Host.awaitActivity(TalentWizardActivity.class);
    assertTrue(Host.awaitText(wizard, "Welke opleiding volg je?"));
    Host.click(wizard, "HBO");
    Host.click(wizard, "ICT");
    Host.click(wizard, "Volgende");
    // "xyzzy" is not a prefix of "utrecht", so TownGeocoder returns an empty list and the wizard
    // must show its no-results text.
    type(wizard, 0, "Xyzzy");
    assertTrue(Host.texts(wizard).contains(wizard.getString(R.string.talent_wizard_no_results)));
    // Lowercased, "utrecht" is a prefix of "utrecht", so one Address with locality Utrecht comes
    // back, and the next tap picks that row.
    type(wizard, 0, "Utrecht");
    tapText(wizard, "Utrecht");
    tapText(wizard, "25 km");
    Host.click(wizard, "Volgende");
    Host.click(wizard, "Engels");
    Host.click(wizard, "Volgende");
    Host.record(wizard, "J30-talent-wizard-profile");
    // The preferences heading must be laid out at or below the bottom edge of the custom header,
    // not behind it.
    belowTheHeader(wizard, shownText(wizard, "Jouw voorkeuren"));
    Host.click(wizard, "Profiel versturen");
    // Exactly one entry in talent/profile shows that sending posted the profile once, after which
    // the wizard finishes itself.
    JsonArray profiles = terra().getAsJsonArray("talent/profile");
    assertEquals(1, profiles.size());
    assertTrue(wizard.isFinishing());

    // Pausing and resuming main makes it show the matches for the new profile; the second vacancy
    // title must not be among them.
    Host.controller(main).pause().resume();
    assertTrue(Host.awaitText(main, "Stagiair softwareontwikkeling"));
    assertFalse(Host.texts(main).contains("Verpleegkundige in opleiding"));
    Host.record(main, "J30-talent-matches");
    Host.click(main, "Stagiair softwareontwikkeling");
    assertTrue(Host.texts(main).contains("Domstad Software"));
    Host.record(main, "J30-talent-match-detail");

    // Applying opens the vacancy's web address and records a WEB contact on vacancy 1001; after
    // Bel mij the same contact holds PHONE and the typed number.
    Host.click(main, "Solliciteren");
    assertEquals(Uri.parse("http://127.0.0.1:8089/vacatures/1001"), next().getData());
    assertEquals("WEB", contact(1001).getAsJsonObject("type").get("name").getAsString());
    Host.click(main, "Bel mij");
    Activity callMe = Host.awaitActivity(TalentCallMeActivity.class);
    type(callMe, 0, "0612345678");
    assertTrue(Host.toggle(callMe, "Ik geef toestemming om mijn gegevens met dit bedrijf te delen"));
    Host.record(callMe, "J30-talent-call-me");
    Host.click(callMe, "Versturen");
    assertTrue(Host.texts(callMe).contains("Je wordt zo snel mogelijk gebeld."));
    assertEquals("PHONE", contact(1001).getAsJsonObject("type").get("name").getAsString());
    assertEquals("0612345678", contact(1001).get("data").getAsString());
  }

  @Test
  public void aBuddyIsFoundConnectedMailedAndReported() throws Exception {
    // The e-mail step below starts a mailto SENDTO intent, so the test device is given something
    // that handles it.
    Host.handles(Intent.ACTION_SENDTO, "mailto");
    MainActivity main = Host.startAndLogIn(false);
    Host.click(main, "More");
    Host.click(main, "Buddy zoeken");
    assertTrue(Host.texts(main).containsAll(List.of("Daan Visser", "Lotte Bakker", "Yusuf Demir", "Nog geen buddy")));
    Host.record(main, "J31-buddy-overview");
    Host.click(main, "Daan Visser");
    Host.record(main, "J31-buddy-detail");
    Host.click(main, "Kies deze buddy");
    assertTrue(Host.texts(main).contains("Je bent gekoppeld aan je buddy."));
    // Choosing Daan Visser stores a connection whose id, 501, the report below refers to as well.
    assertEquals(501, explorer().getAsJsonArray("buddy_connections").get(0).getAsJsonObject().get("id").getAsInt());

    Host.click(main, "Verder");
    assertTrue(Host.texts(main).containsAll(List.of("Je buddy", "Daan Visser", "0612345678")));
    Host.record(main, "J31-my-buddy");
    // The e-mail and report actions are found by content description rather than by shown text.
    Host.clickDescribed(main, "E-mail je buddy");
    assertEquals(Uri.parse("mailto:daan.visser@student.example.org"), next().getData());
    Host.clickDescribed(main, "Buddy melden");
    assertTrue(Host.texts(main).contains("Wil je Daan Visser melden?"));
    Host.click(main, "OK");
    // Confirming the report stores it for buddy 501 and also clears buddy_connections, so the
    // overview falls back to "Nog geen buddy".
    JsonObject report = explorer().getAsJsonArray("buddy_reports").get(0).getAsJsonObject();
    assertEquals(501, report.getAsJsonObject("buddy").get("id").getAsInt());
    assertEquals(0, explorer().getAsJsonArray("buddy_connections").size());
    assertTrue(Host.texts(main).contains("Nog geen buddy"));
  }

  @Test
  public void aStudentBecomesABuddyWithAProfile() throws Exception {
    MainActivity main = Host.startAndLogIn(false);
    Host.click(main, "More");
    Host.click(main, "Buddy");
    fillBuddyProfile(main, "sanne@example.org");
    Host.record(main, "J31-buddy-profile");
    Host.click(main, "Opslaan");
    // The saved profile must reach the backend field by field and be confirmed with a toast.
    JsonObject profile = explorer().getAsJsonObject("buddy/profile");
    assertEquals("Sanne de Boer", profile.get("name").getAsString());
    assertEquals("0611122233", profile.get("telephone").getAsString());
    assertEquals("Je profiel is opgeslagen.", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aPersonIsAddedWithALoginCodeRenamedAndRemoved() throws Exception {
    // The follow overview starts with two people, "Mijn ouders" and "Opa en oma".
    MainActivity main = openSettings();
    Host.click(main, "Meekijken");
    assertTrue(Host.texts(main).containsAll(List.of("Mijn ouders", "Opa en oma")));
    Host.record(main, "J32-follow-overview");
    tapId(main, R.id.custom_header_right_icon);
    Activity add = Host.awaitActivity(FollowFunctionAddPersonActivity.class);
    type(add, 0, "Mijn broer");
    Host.click(add, "Inlogcode maken");
    Activity code = Host.awaitActivity(FollowFunctionAddPersonLoginCodeActivity.class);
    // With two people listed before, the new person is at index 2 of user/external_access.
    JsonObject added = explorer().getAsJsonArray("user/external_access").get(2).getAsJsonObject();
    assertEquals("Mijn broer", added.get("name").getAsString());
    // The code screen shows the stored security_token one digit per view, so joining the digit
    // texts in order must give the whole token.
    assertEquals(added.get("security_token").getAsString(), String.join("", digits(code)));
    Host.record(code, "J32-follow-login-code");
    belowTheHeader(code, shownText(code, "Mijn broer"));
    Host.click(code, "Klaar");
    assertTrue(code.isFinishing());

    // Resuming main after the code screen finishes makes the overview list "Mijn broer".
    Host.controller(main).pause().resume();
    assertTrue(Host.awaitText(main, "Mijn broer"));
    Host.click(main, "Opa en oma");
    Activity edit = Host.awaitActivity(FollowFunctionEditActivity.class);
    type(edit, 0, "Opa en oma Jansen");
    Host.record(edit, "J32-follow-rename");
    belowTheHeader(edit, edit.findViewById(R.id.cv_follow_function_edit_card));
    Host.click(edit, "Opslaan");
    // Renaming updates person 42 in place; id 41 is the other starting entry, "Mijn ouders",
    // removed next.
    assertEquals("Opa en oma Jansen", person(42).get("name").getAsString());

    Host.controller(main).pause().resume();
    Host.click(main, "Mijn ouders");
    Activity remove = Host.awaitActivity(FollowFunctionEditActivity.class);
    Host.clickDescribed(remove, "Persoon verwijderen");
    assertTrue(Host.texts(remove).contains("Weet je zeker dat je Mijn ouders wilt verwijderen?"));
    Host.click(remove, "OK");
    // person() returns null when no entry has the id, so null shows that the removal reached the
    // backend.
    assertNull(person(41));
  }

  @Test
  public void theThemeImageDownloadsPrivacyStatementAndDisclaimerAreSet() throws Exception {
    MainActivity main = openSettings();
    Host.record(main, "J33-settings");
    Host.click(main, "Weergave");
    assertTrue(Host.texts(main).containsAll(List.of("Licht", "Donker", "Systeemstandaard")));
    Host.click(main, "Donker");
    // A new night mode recreates the activity, so the current instance is fetched from the
    // controller again before the next taps.
    Activity settings = Host.controller(main).get();
    assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    assertTrue(Host.texts(settings).contains("Donker"));
    Host.record(settings, "J33-settings-dark");
    Host.click(settings, "Weergave");
    Host.click(settings, "Licht");
    settings = Host.controller(main).get();
    assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    Host.click(settings, "Weergave");
    Host.click(settings, "Systeemstandaard");
    settings = Host.controller(main).get();
    // The system default is stored as "follow_system" under dark_mode_theme_type in the default
    // preferences.
    assertEquals("follow_system", preferences().getString("dark_mode_theme_type", null));

    assertTrue(Host.toggle(settings, "Afbeeldingen downloaden"));
    // The default of true makes this fail if the key was never written, so only a stored false
    // passes.
    assertFalse(preferences().getBoolean("news_download_images", true));
    Host.click(settings, "Privacyverklaring");
    // The statements are long texts, so each shown text is searched for a sentence instead of
    // matched whole.
    assertTrue(Host.texts(settings).stream().anyMatch(text -> text.contains("Je gegevens worden niet met derden gedeeld.")));
    Host.record(settings, "J33-privacy");
    // Going back from the privacy statement returns to settings before the disclaimer is opened.
    settings.onBackPressed();
    Host.idle();
    Host.click(settings, "Disclaimer");
    assertTrue(Host.texts(settings).stream().anyMatch(text -> text.contains("kunnen geen rechten worden ontleend")));
    Host.record(settings, "J33-disclaimer");
  }

  @Test
  public void aPasscodeIsSetChangedAndRemovedAndFingerprintUnlockSwitched() throws Exception {
    // Called before the app starts, so the passcode screens write to the storage that
    // PasscodeUtils reads in this test.
    freshStorage();
    MainActivity main = openSettings();
    Host.click(main, "Pincode");
    Host.click(main, "Pincode gebruiken");
    assertTrue(Host.texts(main).contains("Voer je pincode in"));
    // The pin is asked for twice; 1234 counts as the passcode only after the repeat matches.
    type(main, 0, "1234");
    assertTrue(Host.texts(main).contains("Herhaal je pincode"));
    type(main, 0, "1234");
    assertTrue(PasscodeUtils.isPassCodeValid("1234"));
    assertTrue(Host.texts(main).containsAll(List.of("Pincode wijzigen", "Ontgrendelen met vingerafdruk")));
    Host.record(main, "J33-passcode-settings");
    assertTrue(Host.toggle(main, "Ontgrendelen met vingerafdruk"));
    assertTrue(PasscodeUtils.isFingerPrintEnabled());

    // Changing the pin takes the current pin, then the new one twice; 5678 replaces 1234 once the
    // repeat matches.
    Host.click(main, "Pincode wijzigen");
    type(main, 0, "1234");
    type(main, 0, "5678");
    type(main, 0, "5678");
    assertTrue(Host.texts(main).contains("Je pincode is gewijzigd."));
    Host.click(main, "OK");
    assertTrue(PasscodeUtils.isPassCodeValid("5678"));

    // Switching the passcode off asks for the current pin; after 5678 no passcode is left, and the
    // change entry disappears.
    Host.click(main, "Pincode gebruiken");
    assertTrue(Host.texts(main).contains("Voer je huidige pincode in"));
    type(main, 0, "5678");
    assertFalse(PasscodeUtils.hasPassCode());
    assertFalse(Host.texts(main).contains("Pincode wijzigen"));
  }

  @Test
  public void theMoreMenuSharesRatesMailsOpensWebMailAndTheBetaPage() throws Exception {
    Host.handles(Intent.ACTION_SENDTO, "mailto");
    // The share step starts a chooser, whose EXTRA_INTENT carries the SEND intent checked below.
    Host.handles(Intent.ACTION_CHOOSER, null);
    // Granted before the app starts, since the share step below is expected to attach a stream.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    MainActivity main = Host.startAndLogIn(false);
    Host.click(main, "More");
    Host.record(main, "J35-more");
    Host.click(main, "Deel de app");
    Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://127.0.0.1:8089/store"));
    // The attached stream must be a content URI rather than a file path.
    assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    Host.click(main, "Beoordeel de app");
    // The rating and beta links point to the store entries for the package name
    // com.velsazo.mijntio.
    assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.velsazo.mijntio"), next().getData());
    Host.click(main, "Geef feedback");
    assertEquals(Uri.parse("mailto:support@example.org"), next().getData());
    Host.click(main, "Webmail");
    assertEquals(Uri.parse("http://127.0.0.1:8089/webmail/inbox"), next().getData());
    Host.click(main, "Word bètatester");
    Activity beta = Host.awaitActivity(BetaTesterActivity.class);
    Host.record(beta, "J35-beta-tester");
    // No "%" in any shown text means each format placeholder on the beta page was filled in.
    assertFalse(Host.texts(beta).toString().contains("%"));
    Host.click(beta, "Word bètatester");
    assertEquals(Uri.parse("https://play.google.com/apps/testing/com.velsazo.mijntio"), next().getData());
  }

  // Rules and error paths these jobs rest on.

  @Test
  public void withNobodyFollowingTheOverviewSaysSoAndAnAddThatFailsShowsTheError() throws Exception {
    // JsonObject.add replaces the existing list with an empty one, so nobody can follow yet when
    // the app starts.
    explorer().add("user/external_access", new JsonArray());
    MainActivity main = openSettings();
    Host.click(main, "Meekijken");
    assertTrue(Host.texts(main).contains("Er kan nog niemand met je meekijken."));
    tapId(main, R.id.custom_header_right_icon);
    Activity add = Host.awaitActivity(FollowFunctionAddPersonActivity.class);
    // The backend is stopped only after the add screen is open, so just the add request fails.
    backend.backend().stop();
    type(add, 0, "Mijn broer");
    Host.click(add, "Inlogcode maken");
    // The failure comes back asynchronously, so the test waits until a toast has been shown before
    // checking its text.
    BackendRule.awaitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals("Toevoegen is niet gelukt.", ShadowToast.getTextOfLatestToast());
    // No login code screen may follow a failed add.
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    backend.restart();
  }

  @Test
  public void aBuddyProfileWithAWrongEmailIsNotSent() throws Exception {
    MainActivity main = Host.startAndLogIn(false);
    Host.click(main, "More");
    Host.click(main, "Buddy");
    // "sanne@example" must be rejected on the screen itself, and buddy/profile staying JSON null
    // shows no request was sent.
    fillBuddyProfile(main, "sanne@example");
    Host.click(main, "Opslaan");
    assertTrue(Host.texts(main).contains("Dit e-mailadres is ongeldig."));
    assertTrue(explorer().get("buddy/profile").isJsonNull());
  }

  @Test
  public void feedbackWithoutASupportAddressOpensNothingAndWebMailFallsBackToTheSettingsAddress() throws Exception {
    Host.handles(Intent.ACTION_SENDTO, "mailto");
    // Dropping email_support and the attributes of each item in the first module's modules leaves
    // feedback without an address and webmail with only the settings address.
    JsonObject config = terra().getAsJsonObject("config/app");
    config.getAsJsonObject("settings").remove("email_support");
    for (var item : config.getAsJsonArray("modules").get(0).getAsJsonObject().getAsJsonArray("modules")) {
      item.getAsJsonObject().remove("attributes");
    }
    MainActivity main = Host.startAndLogIn(false);
    Host.click(main, "More");
    Host.click(main, "Geef feedback");
    // next() is null because no activity was started.
    assertNull(next());
    Host.click(main, "Webmail");
    // The settings address gives the webmail root rather than the inbox address used when
    // attributes are present.
    assertEquals(Uri.parse("http://127.0.0.1:8089/webmail"), next().getData());
  }

  // The user's steps that the host's taps don't cover.

  private MainActivity openSettings() throws Exception {
    // Each settings-based test goes through the same login and the More and Instellingen taps.
    MainActivity main = Host.startAndLogIn(false);
    assertNotNull(main);
    Host.click(main, "More");
    Host.click(main, "Instellingen");
    return main;
  }

  /**
   * The app's preference store keeps the first context it is given (the first test's app); here it gets this run's
   * app, as in a new process on a device: the fingerprint flag goes to that context's default preferences, where
   * PasscodeUtils reads it.
   */
  private static void freshStorage() throws ReflectiveOperationException {
    // Clearing the private static field lets setInstanceWithContext build a new instance instead
    // of keeping the one made for an earlier test's app.
    java.lang.reflect.Field instance = SharedPreferencesLocalStorage.class.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, null);
    SharedPreferencesLocalStorage.setInstanceWithContext(RuntimeEnvironment.getApplication());
  }

  /**
   * The buddy form's four shown input fields are filled in screen order: name, e-mail, telephone,
   * study.
   */
  private static void fillBuddyProfile(Activity activity, String email) {
    type(activity, 0, "Sanne de Boer");
    type(activity, 1, email);
    type(activity, 2, "0611122233");
    type(activity, 3, "HBO-ICT");
  }

  /** Types the text into the n-th shown input field, as a user who taps it first. */
  private static void type(Activity activity, int index, String text) {
    // The index counts only the shown EditText views, in the order Host.shown returns them, so 0
    // is the first visible field.
    List<View> fields = Host.shown(activity.getWindow().getDecorView(), EditText.class::isInstance);
    fields.get(index).requestFocus();
    ((EditText) fields.get(index)).setText(text);
    Host.idle();
  }

  /** The shown text (not an input field). */
  private static View shownText(Activity activity, String text) {
    // contentEquals compares the characters of any CharSequence, so styled text still matches;
    // get(0) throws when no shown text matches.
    return Host.shown(activity.getWindow().getDecorView(), v -> v instanceof TextView && !(v instanceof EditText)
        && text.contentEquals(((TextView) v).getText())).get(0);
  }

  /** The screen's first line starts where its header (bar and status bar) ends. */
  private static void belowTheHeader(Activity activity, View first) {
    View header = Host.shown(activity.getWindow().getDecorView(), CustomHeader.class::isInstance).get(0);
    int[] headerAt = new int[2];
    int[] firstAt = new int[2];
    header.getLocationInWindow(headerAt);
    first.getLocationInWindow(firstAt);
    // Both positions are window coordinates, so with the header at y 0 and height 168, a first
    // line at y 200 passes and one at y 100 fails.
    assertTrue(firstAt[1] + " under the header's " + header.getHeight(), firstAt[1] >= headerAt[1] + header.getHeight());
  }

  /** Taps the list row (not an input field) that shows the text. */
  private static void tapText(Activity activity, String text) {
    View view = shownText(activity, text);
    // The text view in a list row is often not clickable itself, so parents are walked up to the
    // first clickable one, which gets the tap.
    while (!view.isClickable()) {
      view = (View) view.getParent();
    }
    view.performClick();
    Host.idle();
  }

  /** Taps the shown view with the id (an icon without a description). */
  private static void tapId(Activity activity, int id) {
    // Layouts can reuse an id on non-clickable views, so only a clickable view with the id counts.
    Host.shown(activity.getWindow().getDecorView(), view -> view.getId() == id && view.isClickable()).get(0)
        .performClick();
    Host.idle();
  }

  /** The login code's digit tiles, in order. */
  private static List<String> digits(Activity code) {
    List<String> digits = new ArrayList<>(Host.texts(code));
    // Only single-digit texts stay; for shown texts "Mijn broer", "4", "8", "Klaar" the result is
    // "4", "8".
    digits.removeIf(text -> !text.matches("\\d"));
    return digits;
  }

  /** The next intent that the app started (a browser tab, a mail, the share sheet). */
  private static Intent next() {
    // Each call takes one intent off the app's started-activity queue and returns null once it is
    // empty, so every next() sees a later intent.
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /**
   * Settings and theme values are read from the app's default shared preferences.
   */
  private static android.content.SharedPreferences preferences() {
    return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
  }

  /**
   * The backend's data under "terra", which holds config/app and the talent profile and vacancies.
   */
  private JsonObject terra() {
    return backend.backend().data().getAsJsonObject("terra");
  }

  /**
   * The backend's data under "explorer", which holds the buddy and follow data.
   */
  private JsonObject explorer() {
    return backend.backend().data().getAsJsonObject("explorer");
  }

  /** How the student asked the vacancy's company to get in touch, as the stand-in stored it. */
  private JsonObject contact(int vacancy) {
    // Linear search over talent/vacancies by id; null when no vacancy has the id.
    for (var item : terra().getAsJsonArray("talent/vacancies")) {
      if (item.getAsJsonObject().get("id").getAsInt() == vacancy) {
        return item.getAsJsonObject().getAsJsonObject("contact");
      }
    }
    return null;
  }

  /**
   * Returns the follow entry with the id, or null once it has been removed.
   */
  private JsonObject person(int id) {
    for (var person : explorer().getAsJsonArray("user/external_access")) {
      if (person.getAsJsonObject().get("id").getAsInt() == id) {
        return person.getAsJsonObject();
      }
    }
    return null;
  }

  /** The device's geocoding service, which knows the town of the sample vacancies. */
  @Implements(Geocoder.class)
  public static class TownGeocoder {

    /**
     * Reporting the service as present makes geocoding available on the test device.
     */
    @Implementation
    protected static boolean isPresent() {
      return true;
    }

    @Implementation
    protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
      // The listener variant answers at once with the list variant's result, so both calls find
      // the same addresses.
      listener.onGeocode(getFromLocationName(name, max));
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int max) {
      List<Address> found = new ArrayList<>();
      // Any prefix matches case-insensitively: "utr" and "Utrecht" find the town, and an empty
      // name matches too, because every string starts with "".
      if ("utrecht".startsWith(name.toLowerCase(Locale.ROOT))) {
        // The Address is built with a Dutch locale; setLocality gives the "Utrecht" text that the
        // wizard row shows.
        Address utrecht = new Address(new Locale("nl", "NL"));
        utrecht.setLocality("Utrecht");
        utrecht.setLatitude(52.0907);
        utrecht.setLongitude(5.1214);
        found.add(utrecht);
      }
      return found;
    }
  }

  /** The maps engine's camera moves (Play services, which the test device lacks): an update that holds its target. */
  @Implements(CameraUpdateFactory.class)
  public static class MapCamera {

    /**
     * Both factory methods build their update through update(), holding the centre or the bounds.
     */
    @Implementation
    protected static CameraUpdate newLatLngZoom(LatLng center, float zoom) {
      return update(center);
    }

    /**
     * The padding is not used; the bounds alone become the update's target.
     */
    @Implementation
    protected static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
      return update(bounds);
    }

    private static CameraUpdate update(Object target) {
      // CameraUpdate's constructor takes an IObjectWrapper, so the target is wrapped and passed to
      // it by reflection.
      return ReflectionHelpers.callConstructor(CameraUpdate.class,
          ReflectionHelpers.ClassParameter.from(IObjectWrapper.class, ObjectWrapper.wrap(target)));
    }
  }
}
