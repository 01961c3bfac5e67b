/*
 * Drives the check-in and presence view models against the data held by BackendRule, then reads
 * that data back to confirm what each request changed. Every test first calls logIn, which fetches
 * the config, logs in and stores the user info, because the view models read the stored login. The
 * space tests register through the repository, then list and check out through the overview view
 * model. The presence test edits the timetable data before login, fakes Bluetooth, the location
 * permission and a beacon list, then steps the presence view model through its states.
 */
package com.velsazo.mijnstucommapp.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.controller.screens.check_in.overview.CheckInOverviewViewModel;
import com.velsazo.mijnstucommapp.controller.screens.login.AccountType;
import com.velsazo.mijnstucommapp.controller.screens.presence_registration.PresenceRegistrationState;
import com.velsazo.mijnstucommapp.controller.screens.presence_registration.PresenceRegistrationViewModel;
import com.velsazo.mijnstucommapp.host.BackendRule;
import com.velsazo.mijnstucommapp.models.authentication.Login;
import com.velsazo.mijnstucommapp.models.authentication.UserInfo;
import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration;
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage;
import com.velsazo.mijnstucommapp.repository.AuthRepository;
import com.velsazo.mijnstucommapp.repository.ConfigRepository;
import com.velsazo.mijnstucommapp.repository.SpaceRepository;
import com.velsazo.mijnstucommapp.resource.Resource;
import com.velsazo.mijnstucommapp.views.modal_dialog.ModalDialogData;
import com.velsazo.mijntio.R;

import app.network.callback.NetworkResponse;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Check-in (J24) and presence registration (J25) of the sample student against the stand-in backend: a scanned space's
 * QR code registers the student there (the scanner hands its text to SpaceRepository.getSpaceRegistration, as
 * QRCodeScannerActivity does), the overview lists it and checks out of it; a full space declines. Presence: with
 * Bluetooth and location on, the current timetable event is offered for registration once the beacon of its room is
 * seen (a BeaconSimulator, the beacon library's hook, stands for the air), and registering stores the presence.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {

  @Rule
  public final BackendRule backend = new BackendRule();

  /**
   * The beacon simulator is static on BeaconManager, so clearing it after each test keeps a
   * simulated beacon from reaching later tests.
   */
  @After
  public void noBeacons() {
    BeaconManager.setBeaconSimulator(null);
  }

  @Test
  public void aScannedSpaceIsListedAndCheckedOutOf() {
    logIn();
    CheckInOverviewViewModel viewModel = new CheckInOverviewViewModel();
    viewModel.reloadRegistrations();
    // The predicate accepts the first value, so this reads the list as first loaded; the sample
    // data holds one registration, id 301.
    List<SpaceRegistration> before = BackendRule.await(viewModel.getRegistrationsLive(), list -> true);
    assertEquals(List.of(301), ids(before));

    // The string is passed in as the scanner would pass a QR code's text; the wait ends once any
    // response has arrived, whatever its data.
    Resource<SpaceRegistration> scanned = BackendRule.await(new SpaceRepository().getSpaceRegistration("spaces/7"),
        resource -> resource.response != null);
    assertEquals("APPROVED", scanned.getData().getStatus());
    assertEquals("Stiltecentrum", scanned.getData().getSpace().getTitle());
    int id = scanned.getData().getId();
    // Reads the backend's own record to show the registration was stored, not only answered.
    assertEquals("APPROVED", stored(id).get("status").getAsString());

    viewModel.onRefresh();
    // Waits for two entries, the earlier 301 plus the new one, which shows the refresh fetched
    // again.
    List<SpaceRegistration> after = BackendRule.await(viewModel.getRegistrationsLive(), list -> list.size() == 2);
    SpaceRegistration listed = after.stream().filter(r -> r.getId() == id).findFirst().get();
    assertTrue(viewModel.isApproved(listed));
    assertEquals(R.string.check_in_state_active, viewModel.getStatusLabel(listed));

    // Deregistering does not call the backend directly: it posts a navigation bundle for the modal
    // dialog, and only running the dialog's positive action checks out.
    viewModel.confirmDeregister(listed);
    Bundle dialog = viewModel.screenEvents.getValue();
    assertEquals(R.id.action_CheckIn_to_ModalDialog, dialog.getInt("navigation_screen"));
    ((ModalDialogData) dialog.getSerializable("modal_dialog")).getPositiveAction().run();
    // The checkout and the reload finish asynchronously, so the status in the list is polled until
    // it reads EXPIRED.
    BackendRule.awaitUntil(() -> "EXPIRED".equals(listedStatus(viewModel, id)));
    assertEquals("EXPIRED", listedStatus(viewModel, id));
    assertEquals("EXPIRED", stored(id).get("status").getAsString());
  }

  @Test
  public void aFullSpaceDeclinesTheCheckIn() {
    logIn();

    Resource<SpaceRegistration> scanned = BackendRule.await(new SpaceRepository().getSpaceRegistration("spaces/9"),
        resource -> resource.response != null);

    // A full space still answers with a registration, marked DECLINED, rather than failing the
    // request.
    assertEquals("DECLINED", scanned.getData().getStatus());
    CheckInOverviewViewModel viewModel = new CheckInOverviewViewModel();
    viewModel.reloadRegistrations();
    // The declined registration is listed next to 301, so two entries are expected; it is picked
    // by space id 9 because its registration id is not known here.
    List<SpaceRegistration> listed = BackendRule.await(viewModel.getRegistrationsLive(), list -> list.size() == 2);
    assertFalse(viewModel.isApproved(listed.stream().filter(r -> r.getSpace().getId() == 9).findFirst().get()));
  }

  @Test
  public void presenceIsRegisteredForTheCurrentEventOnceItsRoomsBeaconIsSeen() {
    Instant now = Instant.now();
    JsonArray events = backend.backend().data().getAsJsonObject("explorer").getAsJsonArray("timetable/events");
    // A deep copy leaves the first sample event in place; the copy starts five minutes ago and
    // ends in an hour, so it is current when the view model looks, and truncating to seconds
    // writes ISO-8601 instants without a fraction.
    JsonObject event = events.get(0).getAsJsonObject().deepCopy();
    event.addProperty("id", "ev-presence");
    event.addProperty("timetable_id", "inf1a");
    event.addProperty("start_date", now.minus(5, ChronoUnit.MINUTES).truncatedTo(ChronoUnit.SECONDS).toString());
    event.addProperty("end_date", now.plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString());
    // The room of the app's one presence beacon (R.array.presence_registration_beacon_room_id).
    event.getAsJsonArray("locations").get(0).getAsJsonObject().getAsJsonArray("rooms").get(0).getAsJsonObject()
        .addProperty("name", "1");
    // The event is added before logIn, so every later fetch sees it.
    events.add(event);
    logIn();
    // Bluetooth on and fine location granted let the scan run; with Bluetooth off the view model
    // reports NO_BLUETOOTH_ENABLED, as the end of this test shows.
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    List<Beacon> onTheAir = new CopyOnWriteArrayList<>();
    // The simulator hands back this live list, so a beacon added later is seen by the next scan;
    // CopyOnWriteArrayList lets the test add while the list is being iterated.
    BeaconManager.setBeaconSimulator(() -> onTheAir);

    PresenceRegistrationViewModel viewModel = new PresenceRegistrationViewModel();
    // The screen shows the view model's toasts; its requests answer through them.
    List<Integer> toasts = new CopyOnWriteArrayList<>();
    viewModel.toastMessage.observeForever(toasts::add);
    viewModel.startBeaconScan();
    // With no beacon on the list the event's room is not seen, so the state settles on WRONG_ROOM.
    assertNotNull(BackendRule.await(viewModel.currentState, state -> state == PresenceRegistrationState.WRONG_ROOM));

    onTheAir.add(new Beacon.Builder().setId1("5A4BCFCE-174E-4BAC-A814-092E77F6B7E5").setId2("1").setId3("1").build());
    // Once the beacon is listed the room matches and the event is offered for registration; its
    // title comes from the copied event.
    assertNotNull(BackendRule.await(viewModel.currentState, state -> state == PresenceRegistrationState.REGISTER_EVENT));
    assertEquals("Wiskunde 1", BackendRule.await(viewModel.getStateTitle(), title -> true));

    // Registering writes exactly one presence entry for the event, typed event, and stores that
    // entry's id locally.
    viewModel.onStateAction(PresenceRegistrationState.REGISTER_EVENT);
    assertNotNull(BackendRule.await(viewModel.currentState, state -> state == PresenceRegistrationState.PRESENT_EVENT));
    JsonArray presence = backend.backend().data().getAsJsonObject("explorer").getAsJsonArray("presence");
    assertEquals(1, presence.size());
    JsonObject registered = presence.get(0).getAsJsonObject();
    assertEquals("ev-presence", registered.get("object_id").getAsString());
    assertEquals("event", registered.get("type").getAsString());
    assertEquals(registered.get("id").getAsString(),
        SharedPreferencesLocalStorage.getInstance().getRegisteredPresenceRegistrationEvent());

    // Bluetooth going off while registered ends the registration.
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
    // Prompts the view model to check the scan again after Bluetooth is switched off.
    viewModel.onBeaconScanUpdate();
    // registered is the very object in the backend's array, so this waits until ending the
    // registration has added end_date to it.
    BackendRule.awaitUntil(() -> registered.has("end_date"));
    assertTrue(registered.has("end_date"));
    assertEquals(PresenceRegistrationState.NO_BLUETOOTH_ENABLED, viewModel.currentState.getValue());
    // An empty toast list shows neither request reported a message.
    assertEquals(List.of(), toasts);
    viewModel.stopBeaconScan();
  }

  /** Logs the sample student in and stores the user info, as the login screen does. */
  private static void logIn() {
    // The config is fetched before the login.
    BackendRule.await(new ConfigRepository().getConfig(), resource -> resource.response != null);
    AuthRepository auth = new AuthRepository();
    Resource<Login> login = BackendRule.await(auth.login("student", "student123"), resource -> resource.response != null);
    auth.storeLoginData(login.getData(), AccountType.STUDENT);
    AtomicReference<NetworkResponse<UserInfo>> info = new AtomicReference<>();
    // User info comes back through a callback, not LiveData, so an AtomicReference holds it and
    // the wait polls until it is set.
    auth.fetchUserInfo(info::set);
    BackendRule.awaitUntil(() -> info.get() != null);
    auth.storeUserInfo(info.get().getData());
  }

  private JsonObject stored(int id) {
    // Searches the terra space-registrations array by id and fails the test with an AssertionError
    // when none matches.
    for (JsonElement registration : backend.backend().data().getAsJsonObject("terra").getAsJsonArray("space-registrations")) {
      if (registration.getAsJsonObject().get("id").getAsInt() == id) {
        return registration.getAsJsonObject();
      }
    }
    throw new AssertionError("no registration " + id);
  }

  private static String listedStatus(CheckInOverviewViewModel viewModel, int id) {
    // Gives null when the id is not in the current list, which keeps the awaitUntil poll false
    // instead of failing it.
    return viewModel.getRegistrationsLive().getValue().stream().filter(r -> r.getId() == id)
        .map(SpaceRegistration::getStatus).findFirst().orElse(null);
  }

  private static List<Integer> ids(List<SpaceRegistration> registrations) {
    return registrations.stream().map(SpaceRegistration::getId).collect(Collectors.toList());
  }
}
