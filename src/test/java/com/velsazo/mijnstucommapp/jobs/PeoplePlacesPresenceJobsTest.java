/*
 * Runs the app's More-menu screens end to end under Robolectric, reading the JSON tree behind
 * BackendRule and editing it directly. Each test logs in through Host, opens a screen by its menu
 * label and checks the texts on screen. Where a test needs special data, it changes the tree
 * before it calls open. The private helpers act as the device would: they grant permissions, draw
 * a QR code into the scanner's camera preview, replay the activity lifecycle when a screen
 * finishes, and list beacons through BeaconManager's static simulator hook.
 */
package com.velsazo.mijnstucommapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.service.quicksettings.Tile;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velsazo.mijnstucommapp.controller.screens.check_in.qr_code_scanner.QRCodeScannerActivity;
import com.velsazo.mijnstucommapp.controller.screens.main_activity.MainActivity;
import com.velsazo.mijnstucommapp.host.BackendRule;
import com.velsazo.mijnstucommapp.host.Host;
import com.velsazo.mijnstucommapp.services.CheckInQuickSettingsTileService;
import com.velsazo.mijntio.R;

import java.lang.reflect.Field;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * J20-J26 from the main screen, as the sample student reaches them through the More menu, against the stand-in:
 * lecturers, contacts, rooms, the campus map, check-in (the camera's picture of a space's QR code, the reminder
 * notification, the quick-settings tile), presence registration (beacons on the air through the beacon library's
 * simulator hook), calling in sick and attendance; then the empty, failed and offline cases these screens handle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PeoplePlacesPresenceJobsTest {

  /** The app's one presence beacon (R.array.presence_registration_beacon_*): room "1". */
  private static final String BEACON_UUID = "5A4BCFCE-174E-4BAC-A814-092E77F6B7E5";

  /**
   * JUnit builds a new test instance for each test, so this initializer gives every test its own
   * BackendRule, whose data() tree is what the helpers below read and change.
   */
  @Rule
  public final BackendRule backend = new BackendRule();

  @After
  public void noBeacons() {
    // The simulator is static and would outlive the test, so clearing it here keeps the beacons
    // from the presence test out of any later test.
    BeaconManager.setBeaconSimulator(null);
  }

  @Test
  public void j20LecturersAllAndAbsentTabsAndADetail() throws Exception {
    MainActivity main = open("Docenten");
    assertTrue(Host.texts(main).contains("Anna de Vries"));

    // The lecturers screen opens on the full list; switching to the absent tab must drop lecturers
    // who are not absent and show the reason next to each absent one.
    assertTrue(Host.click(main, "Afwezig"));
    List<String> absent = Host.record(main, "J20-lecturers-absent");
    assertTrue(absent.containsAll(List.of("Carla Bakker", "Studiereis", "Bram Jansen", "Ziek")));
    assertFalse(absent.contains("Anna de Vries"));

    assertTrue(Host.click(main, "Carla Bakker"));
    assertTrue(Host.record(main, "J20-lecturer-detail").containsAll(List.of("Carla Bakker", "BAC", "Economie")));
    // This is set up before the tap, and the mail intent the email button starts is then taken
    // from the application's queue of started activities by startedIntent.
    Host.handles(Intent.ACTION_SENDTO, "mailto");
    assertTrue(Host.clickDescribed(main, main.getString(R.string.detail_student_card_email)));
    assertEquals("mailto:carla.bakker@example.edu", startedIntent().getDataString());
  }

  @Test
  public void j21ContactsShowPersonsAndDepartmentsAndMailOne() throws Exception {
    MainActivity main = open("Contacten");
    List<String> texts = Host.record(main, "J21-contacts");
    assertTrue(texts.containsAll(List.of("Personen", "Marieke Visser", "Studieadviseur", "Afdelingen")));
    // Without an abbreviation the avatar shows the name's capitals once each.
    Field letters = TextDrawable.class.getDeclaredField("text");
    // The avatar letters are held only inside the drawable, so they are read by reflection;
    // setAccessible allows the read whatever the field's modifier.
    letters.setAccessible(true);
    List<Object> avatars = new ArrayList<>();
    // Host.shown walks the window's view tree and keeps what the predicate accepts, here every
    // ImageView whose drawable is a letter avatar.
    for (View avatar : Host.shown(main.getWindow().getDecorView(), v -> v instanceof ImageView && ((ImageView) v).getDrawable() instanceof TextDrawable)) {
      avatars.add(letters.get(((ImageView) avatar).getDrawable()));
    }
    // The message argument prints all collected avatar texts if the expected initials are missing.
    assertTrue(avatars.toString(), avatars.contains("MV"));

    Host.handles(Intent.ACTION_SENDTO, "mailto");
    assertTrue(Host.clickDescribed(main, main.getString(R.string.detail_student_card_email)));
    assertEquals("mailto:m.visser@example.edu", startedIntent().getDataString());
  }

  @Test
  public void j22ARoomIsFoundByNameAndShowsItsAvailability() throws Exception {
    MainActivity main = open("Ruimtes");
    // Typing into the field found by its hint filters the rooms by name, so "H1" keeps the H1
    // rooms and must drop H2.01.
    Host.type(main, main.getString(R.string.room_availability_search_hint), "H1");
    List<String> found = Host.record(main, "J22-rooms-found");
    assertTrue(found.containsAll(List.of("H1.01", "H1.02", "H1.03")));
    assertFalse(found.contains("H2.01"));

    assertTrue(Host.click(main, "H1.01"));
    assertTrue(Host.record(main, "J22-room-detail").containsAll(List.of("H1.01", "Beschikbaar", "Capaciteit", "30")));
  }

  @Test
  public void j23CampusMapBuildingsFloorsAndAFloorPlan() throws Exception {
    MainActivity main = open("Plattegrond");
    assertTrue(Host.texts(main).containsAll(List.of("Hoofdgebouw", "Bibliotheek", "Sportcentrum")));
    assertTrue(Host.click(main, "Hoofdgebouw"));
    assertTrue(Host.record(main, "J23-campus-floors").containsAll(List.of("Begane grond", "Tweede verdieping")));

    assertTrue(Host.click(main, "Eerste verdieping"));
    // The floor plan shows up as its file path, so the selected floor can be checked by text; the
    // first floor maps to main_1.pdf.
    assertTrue(Host.texts(main).containsAll(List.of("Hoofdgebouw", "Eerste verdieping", "campus_map/main_1.pdf")));
    // The floor title opens the dropdown of the building's floors.
    assertTrue(Host.click(main, "Eerste verdieping"));
    // Picking another floor in the open dropdown must swap the plan path to that floor's file.
    assertTrue(Host.click(main, "Tweede verdieping"));
    assertTrue(Host.record(main, "J23-campus-floor-plan").contains("campus_map/main_2.pdf"));
  }

  @Test
  public void j24AScannedSpaceIsCheckedInListedRemindedAndCheckedOutOf() throws Exception {
    MainActivity main = open("Inchecken");
    // openScanner grants the camera before it opens the scanner, and it fires the surface
    // callbacks that let the scanner open its camera, which scan reads.
    QRCodeScannerActivity scanner = openScanner(main);
    // The QR payload names space 7; the assertions below find that id in the newest registration.
    scan(scanner, "spaces/7");
    assertTrue(Host.record(scanner, "J24-scanned").contains("Je bent ingecheckt bij Stiltecentrum."));
    // The newest registration is the array's last element. The EXPIRED check at the end reads this
    // same object, so it relies on checking out to update it in place.
    JsonObject registration = registrations().get(registrations().size() - 1).getAsJsonObject();
    assertEquals(7, registration.getAsJsonObject("space").get("id").getAsInt());
    assertEquals("APPROVED", registration.get("status").getAsString());

    // OK closes the answer and finishes the scanner; back then resumes the main screen the way the
    // system would.
    assertTrue(Host.click(scanner, "OK"));
    back(scanner, main);
    assertTrue(Host.record(main, "J24-checked-in").containsAll(List.of("Stiltecentrum", "Actief", "Uitchecken")));

    // The space's reminder is due after its notification_frequency (3600 s); the alarm posts it.
    AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
    // Robolectric never fires alarms on its own, so sending the scheduled PendingIntent now
    // delivers the reminder without waiting an hour, and Host.idle runs what that posts.
    shadowOf(alarms).getNextScheduledAlarm().operation.send();
    Host.idle();
    NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
    // This check expects the reminder to be the first notification posted in the test.
    Notification reminder = shadowOf(manager).getAllNotifications().get(0);
    assertEquals("Nog ingecheckt?", reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals("Je bent ingecheckt bij Stiltecentrum. Vergeet niet uit te checken.",
        reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

    // Tapping it opens the check-in screen in a new main screen; back on the first one, the student checks out.
    reminder.contentIntent.send();
    MainActivity fromReminder = Host.awaitActivity(MainActivity.class);
    assertTrue(Host.awaitText(fromReminder, "Uitchecken"));
    assertTrue(Host.record(fromReminder, "J24-reminder-opened").containsAll(List.of("Stiltecentrum", "Actief")));
    // Finishing it and replaying the lifecycle with back returns to the first main screen, the
    // same path the scanner took.
    fromReminder.finish();
    back(fromReminder, main);
    assertTrue(Host.click(main, "Uitchecken"));
    assertTrue(Host.click(main, "OK"));
    // Checking out completes after the dialog closes, so the test polls until the checkout button
    // is gone before it reads the stored status.
    BackendRule.awaitUntil(() -> !Host.texts(main).contains("Uitchecken"));
    assertFalse(Host.record(main, "J24-checked-out").contains("Uitchecken"));
    assertEquals("EXPIRED", registration.get("status").getAsString());
  }

  @Test
  public void j24TheQuickSettingsTileOpensTheScannerOnceLoggedIn() throws Exception {
    ComponentName tile = new ComponentName(RuntimeEnvironment.getApplication(), CheckInQuickSettingsTileService.class);
    PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
    Host.startAndLogIn(false);
    // The tile component is checked right after login, and it must be enabled by then.
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packages.getComponentEnabledSetting(tile));
    CheckInQuickSettingsTileService service = Robolectric.setupService(CheckInQuickSettingsTileService.class);
    service.onStartListening();
    assertEquals(Tile.STATE_INACTIVE, service.getQsTile().getState());
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA); // allowed before
    // With the camera already allowed, the tile's click must lead straight to the scanner
    // activity.
    service.onClick();
    assertNotNull(Host.awaitActivity(QRCodeScannerActivity.class));
  }

  @Test
  public void j25PresenceIsRegisteredWhereTheLessonIsAndLeavingEarlyCounts() throws Exception {
    // The lesson is added to the timetable data before the screen opens, so the screen can find a
    // lesson under way.
    addLessonNow();
    // A CopyOnWriteArrayList lets the test add and clear beacons while the simulator's supplier
    // hands the same list out, without a ConcurrentModificationException while it is iterated.
    List<Beacon> onTheAir = new CopyOnWriteArrayList<>();
    BeaconManager.setBeaconSimulator(() -> onTheAir);
    MainActivity main = open("Aanwezigheid registreren");
    // Robolectric's Bluetooth adapter starts disabled, so the screen begins in its Bluetooth-off
    // state.
    assertTrue(Host.texts(main).contains("Bluetooth staat uit"));

    assertTrue(Host.click(main, "Bluetooth aanzetten"));
    assertTrue(Host.texts(main).contains("Toestemming nodig"));
    // Once Bluetooth is on, the screen asks for a permission; grantRequestedPermission answers the
    // latest request with "allow".
    assertTrue(Host.click(main, "Naar instellingen"));
    grantRequestedPermission(main);
    // With no beacon listed, the screen reports that the student is in the wrong room.
    assertTrue(Host.awaitText(main, "Verkeerd lokaal"));

    // The beacon's second id "1" matches the room name that addLessonNow gives the lesson, so the
    // lesson's title appears.
    onTheAir.add(new Beacon.Builder().setId1(BEACON_UUID).setId2("1").setId3("1").build());
    assertTrue(Host.awaitText(main, "Wiskunde 1"));
    Host.record(main, "J25-register");
    assertTrue(Host.click(main, "Aanmelden"));
    // Registering posts to the backend's presence list, and the entry must point at the added
    // lesson as an event.
    BackendRule.awaitUntil(() -> presence().size() == 1);
    JsonObject registered = presence().get(0).getAsJsonObject();
    assertEquals("ev-now", registered.get("object_id").getAsString());
    assertEquals("event", registered.get("type").getAsString());
    // lessonEnd is the exact instant string that addLessonNow stored as the lesson's end.
    assertTrue(Host.awaitText(main, "De les eindigt om " + lessonEnd));
    Host.record(main, "J25-present");

    // Emptying the list makes the beacon vanish, and the screen must then report an early
    // departure.
    onTheAir.clear();
    BackendRule.awaitUntil(() -> Host.texts(main).stream().anyMatch(text -> text.endsWith("eerder vertrokken.")));
    assertTrue(Host.record(main, "J25-left-early").stream().anyMatch(text -> text.startsWith("Je bent 9 minutes")));
    // The screen is paused before the test ends, as in the offline and no-lesson tests.
    Host.controller(main).pause();
  }

  @Test
  public void j26CallingInSickIsStoredForToday() throws Exception {
    MainActivity main = open("Ziekmelden");
    Host.record(main, "J26-absence");
    assertTrue(Host.click(main, "Ik meld me ziek"));
    assertTrue(Host.texts(main).contains("Weet je zeker dat je je ziek wilt melden?"));
    assertTrue(Host.click(main, "OK"));

    assertTrue(Host.awaitText(main, "Je ziekmelding is ontvangen."));
    assertFalse(Host.record(main, "J26-called-in-sick").contains("Ik meld me ziek"));
    // The sick report is appended to the absence list, so today's entry is the last one; its date
    // is compared as a UTC calendar date.
    JsonArray absence = backend.backend().data().getAsJsonObject("explorer").getAsJsonArray("absence");
    JsonObject today = absence.get(absence.size() - 1).getAsJsonObject();
    assertEquals(LocalDate.now(ZoneOffset.UTC).toString(), today.get("date").getAsString());
    assertEquals("Ziekmelding via de app", today.get("description").getAsString());
  }

  @Test
  public void j26AttendanceShowsTheStandInsFigures() throws Exception {
    MainActivity main = open("Aanwezigheid");
    List<String> texts = Host.record(main, "J26-attendance");
    assertTrue(texts.containsAll(List.of("Aanwezigheid in procenten", "102.6", "120", "Recente afwezigheid", "Tandarts")));
    // The unknown row reads out its own label, not the unauthorised one.
    View unknownRow = (View) main.findViewById(R.id.iv_circle_unknown).getParent();
    assertTrue(unknownRow.getContentDescription().toString().startsWith(main.getString(R.string.attendance_unknown)));
  }

  @Test
  public void searchesWithoutMatchesAndEmptyListsShowWhatTheScreensSayForThem() throws Exception {
    JsonObject explorer = backend.backend().data().getAsJsonObject("explorer");
    // Empty lists for absent lecturers and contacts, and one registration fewer, drive each screen
    // to its empty placeholder.
    explorer.add("staffmembers/absence", new JsonArray());
    explorer.add("contacts", new JsonArray());
    registrations().remove(0);
    MainActivity main = open("Docenten");
    // "xyz" matches no lecturer, so the screen shows its no-results text instead of the list.
    Host.type(main, main.getString(R.string.staffmembers_search_hint), "xyz");
    assertTrue(Host.texts(main).contains(main.getString(R.string.staffmembers_search_no_results_found_placeholder)));
    assertTrue(Host.click(main, "Afwezig"));
    assertTrue(Host.texts(main).contains(main.getString(R.string.staffmembers_placeholder_no_absent_lecturers_data)));

    openFromMore(main, "Inchecken");
    assertTrue(Host.texts(main).contains(main.getString(R.string.check_in_placholder_no_data)));
    openFromMore(main, "Ruimtes");
    // "zz" matches no room name, so the room list shows its empty state.
    Host.type(main, main.getString(R.string.room_availability_search_hint), "zz");
    assertTrue(Host.texts(main).contains(main.getString(R.string.room_availability_empty_state)));
    openFromMore(main, "Contacten");
    assertTrue(Host.texts(main).contains(main.getString(R.string.fragment_my_contacts_placeholder_no_data_found)));
  }

  @Test
  public void aFullSpaceDeclinesTheScannedCheckIn() throws Exception {
    MainActivity main = open("Inchecken");
    QRCodeScannerActivity scanner = openScanner(main);
    scan(scanner, "spaces/9");
    // Space 9 is too busy in the backend data, so the scan is refused on the scanner screen and
    // the stored registration reads DECLINED.
    assertTrue(Host.texts(scanner).contains("Het is te druk bij Projectruimte B2.12; inchecken is nu niet mogelijk."));
    assertEquals("DECLINED", registrations().get(registrations().size() - 1).getAsJsonObject().get("status").getAsString());
  }

  @Test
  public void withoutANetworkTheScreensSayTheyNeedOne() throws Exception {
    MainActivity main = open("Inchecken");
    // The network is cut after the check-in screen is open, so the screen has to notice the change
    // while it is shown.
    Host.setNetwork(false);
    assertTrue(Host.awaitText(main, main.getString(R.string.check_in_placholder_no_internet)));
    openFromMore(main, "Ziekmelden");
    assertTrue(Host.texts(main).contains(main.getString(R.string.fragment_absence_no_internet)));
    // Offline, the sick screen must also hide its button, not only show the message.
    assertFalse(Host.texts(main).contains("Ik meld me ziek"));
    openFromMore(main, "Aanwezigheid registreren");
    assertTrue(Host.awaitText(main, main.getString(R.string.presence_registration_no_internet_title)));
    Host.controller(main).pause();
  }

  @Test
  public void callingInSickWhenTheStandInRefusesItTodayShowsItIsNotPossible() throws Exception {
    JsonArray users = new JsonArray();
    users.add("teacher");
    // Limiting the OPTIONS answer for absence to the "teacher" user type makes calling in sick
    // unavailable for the logged-in student.
    backend.backend().data().getAsJsonObject("explorer").getAsJsonObject("OPTIONS absence").add("users", users);
    MainActivity main = open("Ziekmelden");
    assertTrue(Host.awaitText(main, main.getString(R.string.absence_currently_not_possible)));
    assertFalse(Host.texts(main).contains("Ik meld me ziek"));
  }

  @Test
  public void presenceWithoutALessonNowHasNothingToRegister() throws Exception {
    // Bluetooth on and location granted get the screen past both setup states, and with no lesson
    // added it ends on the no-lectures state.
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    MainActivity main = open("Aanwezigheid registreren");
    assertTrue(Host.awaitText(main, main.getString(R.string.presence_registration_no_lectures_title)));
    Host.controller(main).pause();
  }

  // --- the way there and the device's part ---

  private String lessonEnd;

  private static MainActivity open(String item) throws Exception {
    // Every test starts from a fresh login; the assertion stops the test early if no main screen
    // came up.
    MainActivity main = Host.startAndLogIn(false);
    assertNotNull(main);
    openFromMore(main, item);
    return main;
  }

  private static void openFromMore(Activity main, String item) {
    assertTrue(Host.click(main.findViewById(R.id.bottom_navigation), "More"));
    // Host.click returns false when no view shows the label, and the message then names the
    // missing menu item.
    assertTrue(item, Host.click(main, item));
  }

  private static Intent startedIntent() {
    // Robolectric removes and returns the oldest activity intent not yet read, so each call sees
    // the next started intent.
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /** The scan icon of the check-in screen's header, with the camera allowed; the scanner's surface comes up. */
  private static QRCodeScannerActivity openScanner(Activity main) {
    // Granted before the tap, so the scanner can open without a permission prompt.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    assertTrue(Host.clickDescribed(main, main.getString(R.string.dashboard_qr_scanner_content_description)));
    QRCodeScannerActivity scanner = Host.awaitActivity(QRCodeScannerActivity.class);
    SurfaceView surface = (SurfaceView) Host.shown(scanner.getWindow().getDecorView(), SurfaceView.class::isInstance).get(0);
    // Robolectric's fake holder never creates a surface itself, so each registered callback is
    // told the surface exists; scan then expects the scanner's camera field to be set.
    for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
      callback.surfaceCreated(surface.getHolder());
    }
    return scanner;
  }

  /**
   * The scanner's stand-in: the camera that the scanner opened delivers a preview frame (NV21) showing the QR code of
   * the text, and the scanner's answer dialog is awaited.
   */
  private static void scan(QRCodeScannerActivity scanner, String text) throws Exception {
    Camera camera = null;
    // The camera is found by field type rather than by name; if several fields match, the last one
    // wins, and if none does, camera stays null and getParameters throws a NullPointerException.
    for (Field field : QRCodeScannerActivity.class.getDeclaredFields()) {
      if (field.getType() == Camera.class) {
        field.setAccessible(true);
        camera = (Camera) field.get(scanner);
      }
    }
    Camera.Size size = camera.getParameters().getPreviewSize();
    // The code is a square that fits the shorter side; for a 640x480 preview, side is 480, so left
    // is (640-480)/2 = 80 and top is 0.
    int side = Math.min(size.width, size.height);
    BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
    // NV21 holds a full luma plane of width*height bytes followed by interleaved chroma at half
    // that size, so 640x480 gives 460800 bytes.
    byte[] frame = new byte[size.width * size.height * 3 / 2];
    // Filling with 0xFF makes the whole luma plane white, and only luma bytes are changed below.
    Arrays.fill(frame, (byte) 0xFF);
    int left = (size.width - code.getWidth()) / 2;
    int top = (size.height - code.getHeight()) / 2;
    for (int y = 0; y < code.getHeight(); y++) {
      for (int x = 0; x < code.getWidth(); x++) {
        if (code.get(x, y)) {
          // Each dark module sets its luma byte to black at row top+y and column left+x; module
          // (0,0) in the 640x480 example lands at index 80.
          frame[(top + y) * size.width + left + x] = 0;
        }
      }
    }
    // The frame goes to the preview callback that the scanner registered, as if the camera had
    // captured it.
    shadowOf(camera).invokePreviewCallback(frame);
    // The scanner answers in a dialog with an OK button, so its appearance marks the end of
    // decoding and the backend call.
    BackendRule.awaitUntil(() -> Host.texts(scanner).contains("OK"));
  }

  /** As the activity manager does when the top activity has finished: the one below comes back. */
  private static void back(Activity finished, Activity below) {
    // This is a precondition: the caller must already have finished the top activity.
    assertTrue(finished.isFinishing());
    // The steps follow the system's order: the top screen pauses, the one below restarts and
    // resumes, and only then does the top screen stop and get destroyed.
    Host.controller(finished).pause();
    Host.controller(below).restart().resume();
    Host.controller(finished).stop().destroy();
    Host.idle();
  }

  /** The system's permission dialog, answered with "allow". */
  private static void grantRequestedPermission(Activity activity) {
    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    // Granting in the application's shadow makes later permission checks pass; then the activity's
    // callback gets the same request code.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        new int[] {PackageManager.PERMISSION_GRANTED});
    Host.idle();
  }

  /** A lesson of the student's timetable that started five minutes ago in room "1", the beacon's room. */
  private void addLessonNow() {
    // Truncating to seconds keeps Instant.toString free of a fractional part, so lessonEnd is a
    // plain second-precision ISO-8601 string.
    Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
    JsonArray events = backend.backend().data().getAsJsonObject("explorer").getAsJsonArray("timetable/events");
    // The first event is deep-copied so the copy keeps its location and room structure while the
    // original entry stays unchanged.
    JsonObject event = events.get(0).getAsJsonObject().deepCopy();
    event.addProperty("id", "ev-now");
    // The lesson started five minutes ago and ends one hour from now, so it is under way when the
    // screen opens.
    event.addProperty("start_date", now.minus(5, ChronoUnit.MINUTES).toString());
    lessonEnd = now.plus(1, ChronoUnit.HOURS).toString();
    event.addProperty("end_date", lessonEnd);
    // The first room of the first location is renamed "1" to match the second id of the beacon in
    // the presence test.
    event.getAsJsonArray("locations").get(0).getAsJsonObject().getAsJsonArray("rooms").get(0).getAsJsonObject()
        .addProperty("name", "1");
    events.add(event);
  }

  private JsonArray registrations() {
    // Gson returns the array held in the tree itself, so tests that remove or read entries act on
    // the backend's data directly.
    return backend.backend().data().getAsJsonObject("terra").getAsJsonArray("space-registrations");
  }

  private JsonArray presence() {
    // The same live array receives the presence posts that the presence test waits for.
    return backend.backend().data().getAsJsonObject("explorer").getAsJsonArray("presence");
  }
}
