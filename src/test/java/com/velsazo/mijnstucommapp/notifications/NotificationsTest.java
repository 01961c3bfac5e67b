/*
 * Drives the notification center view model, the notification settings view model and the
 * messaging service against the backend run by BackendRule, then reads the backend's JSON data to
 * see what each action changed. Each test starts logged in: the @Before method fetches the config,
 * then logs in and stores the login data as a student account. LiveData results are read with
 * BackendRule.await and a predicate, and backend changes are polled with BackendRule.awaitUntil.
 * The helpers stored, storedSetting and item find one entry in the backend's lists while holding
 * the lock on its data object, and hand back a deep copy.
 */
package com.velsazo.mijnstucommapp.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.view.LayoutInflater;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.controller.screens.login.AccountType;
import com.velsazo.mijnstucommapp.controller.screens.notificationcenter.NotificationCenterViewModel;
import com.velsazo.mijnstucommapp.controller.screens.notificationcenter.NotificationViewHolder;
import com.velsazo.mijnstucommapp.controller.screens.settings.notifications.NotificationSettingsViewModel;
import com.velsazo.mijnstucommapp.databinding.FragmentNotificationsSettingsItemBinding;
import com.velsazo.mijnstucommapp.databinding.NotificationCenterListItemBinding;
import com.velsazo.mijnstucommapp.databinding.NotificationCenterListItemBinding2;
import com.velsazo.mijnstucommapp.host.BackendRule;
import com.velsazo.mijnstucommapp.models.authentication.Login;
import com.velsazo.mijnstucommapp.models.notifications.Notification;
import com.velsazo.mijnstucommapp.models.notifications.NotificationSetting;
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage;
import com.velsazo.mijnstucommapp.repository.AuthRepository;
import com.velsazo.mijnstucommapp.repository.ConfigRepository;
import com.velsazo.mijnstucommapp.resource.Resource;
import com.velsazo.mijnstucommapp.services.MessagingService;
import com.velsazo.mijntio.R;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The notification center and the notification settings against the stand-in backend: the inbox lists the
 * stand-in's notifications page by page, marking one read and deleting one change the stand-in's list (and marking a
 * notification that is gone reverts the row); a toggled notification type is kept by the stand-in; a push message is
 * posted in its type's channel and a new messaging token goes to the stand-in's record of this device.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

  @Rule
  public final BackendRule backend = new BackendRule();

  @Before
  public void logIn() {
    // Awaited until a response arrives, so the config is in place before the login request is
    // sent.
    BackendRule.await(new ConfigRepository().getConfig(), resource -> resource.response != null);
    AuthRepository auth = new AuthRepository();
    Resource<Login> login = BackendRule.await(auth.login("student", "student123"), resource -> resource.response != null);
    // Storing the login data writes the access token that later repository calls send, as
    // ConfigAndAuthRepositoryTest checks.
    auth.storeLoginData(login.getData(), AccountType.STUDENT);
  }

  @Test
  public void theCenterListsTheNotificationsAndMarkingReadAndDeletingChangeTheStandInsList() {
    NotificationCenterViewModel viewModel = new NotificationCenterViewModel();
    // The view model's results are sources of notifications, observed only while it has an observer.
    viewModel.notifications.observeForever(list -> { });

    // The first page holds ten notifications, 9101 to 9110. onScrolledToEnd loads the next page,
    // and the await waits for the list to grow past ten, so entries 10 and 11 are 9111 and 9112.
    List<Notification> firstPage = BackendRule.await(viewModel.notifications, list -> !list.isEmpty());
    assertEquals(List.of(9101, 9102, 9103, 9104, 9105, 9106, 9107, 9108, 9109, 9110), ids(firstPage));
    viewModel.onScrolledToEnd();
    List<Notification> all = BackendRule.await(viewModel.notifications, list -> list.size() > 10);
    assertEquals(List.of(9111, 9112), ids(all).subList(10, 12));

    // A swipe to the right flips the flag on the row's notification and sends it.
    Notification unread = all.get(0);
    assertFalse(unread.getRead());
    NotificationViewHolder row = row(viewModel, unread);
    // The flag is set on the model before toggleReadState, so the view model sends the already
    // flipped value. The row is passed along, and the checks below show its read icon and content
    // description follow the change.
    unread.setRead(true);
    viewModel.toggleReadState(unread, row);
    // The null check keeps the poll from throwing while no matching entry is found.
    BackendRule.awaitUntil(() -> stored(9101) != null && stored(9101).get("read").getAsBoolean());
    assertTrue(stored(9101).get("read").getAsBoolean());
    BackendRule.awaitUntil(() -> row.itemView.findViewById(R.id.notification_center_card_read_indication_icon).getVisibility() == View.INVISIBLE);
    assertTrue(row.foregroundView.getContentDescription().toString().startsWith("Gelezen melding: Roosterwijziging Wiskunde 1, "));

    // A swipe to the left deletes it; the reloaded list no longer has it.
    Notification deleted = all.get(1);
    // The test waits until the backend's list no longer holds 9102 before refreshing, so the
    // reload cannot race the delete.
    viewModel.deleteNotification(deleted.getId(), true);
    BackendRule.awaitUntil(() -> stored(9102) == null);
    // After onRefresh the first page is 9101 and then 9103 to 9111: with 9102 gone, 9111 moves up
    // into the ten, and 9101 keeps the read flag set above.
    viewModel.onRefresh();
    List<Notification> reloaded = BackendRule.await(viewModel.notifications, list -> !ids(list).contains(9102));
    assertEquals(List.of(9101, 9103, 9104, 9105, 9106, 9107, 9108, 9109, 9110, 9111), ids(reloaded));
    assertTrue(reloaded.get(0).getRead());

    // Marking the deleted notification fails: a message is shown and the row goes back to unread.
    List<Integer> messages = new ArrayList<>();
    // Observation starts only now, so the list collects only the messages from the failing update
    // below.
    viewModel.messageEvents.observeForever(messages::add);
    NotificationViewHolder goneRow = row(viewModel, deleted);
    deleted.setRead(true);
    // 9102 no longer exists on the backend, so the update fails. The view model posts exactly one
    // message id and sets the model's flag back to false.
    viewModel.toggleReadState(deleted, goneRow);
    BackendRule.awaitUntil(() -> messages.contains(R.string.notification_center_update_notification_failed));
    assertEquals(List.of(R.string.notification_center_update_notification_failed), messages);
    assertFalse(deleted.getRead());
  }

  @Test
  public void aToggledNotificationTypeIsKeptByTheStandIn() {
    NotificationSettingsViewModel viewModel = new NotificationSettingsViewModel();
    // Loads and saves are sources of the settings, observed only while the settings have an observer.
    viewModel.getNotificationSettings().observeForever(list -> { });
    List<NotificationSetting> settings = BackendRule.await(viewModel.getNotificationSettings(), list -> !list.isEmpty());
    // The settings come back in type-id order 1, 3, 4, 6, 7, 8, 10, so index 3 is type 6 and index
    // 0 is type 1.
    assertEquals(List.of(1, 3, 4, 6, 7, 8, 10), settings.stream().map(NotificationSetting::getTypeId).collect(Collectors.toList()));

    // A row shows the type's name and state; tapping its switch toggles the setting.
    NotificationSetting lecturerAbsence = settings.get(3);
    // The row is built from an inflated item layout and bound by hand. executePendingBindings
    // applies the variables at once instead of on the next frame, so the switch text and state can
    // be read straight away.
    FragmentNotificationsSettingsItemBinding row = new FragmentNotificationsSettingsItemBinding(null,
        LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.fragment_notifications_settings_item, null));
    row.setVariable(23, lecturerAbsence);
    row.setVariable(58, viewModel);
    row.executePendingBindings();
    assertEquals("Afwezige docenten", row.toggle.getText().toString());
    assertFalse(row.toggle.isChecked());
    // The click goes through the binding to the view model, which saves the toggled setting. Type
    // 6 starts disabled and ends enabled on the backend.
    row.toggle.performClick();
    BackendRule.awaitUntil(() -> storedSetting(6).get("enabled").getAsBoolean());
    // Also checks the stored value is a JSON boolean, not a string or number that happens to parse
    // as one.
    assertTrue(storedSetting(6).get("enabled").getAsJsonPrimitive().isBoolean());

    NotificationSetting announcements = settings.get(0);
    // Type 1 starts enabled, so toggling it through the view model turns the backend's entry
    // false.
    viewModel.toggleSetting(announcements);
    BackendRule.awaitUntil(() -> !storedSetting(1).get("enabled").getAsBoolean());

    // A fresh view model loads the settings again, so these checks see what was saved, not local
    // state: type 6 enabled, type 1 disabled, type 3 untouched and still enabled.
    List<NotificationSetting> reloaded = BackendRule.await(new NotificationSettingsViewModel().getNotificationSettings(),
        list -> !list.isEmpty());
    assertTrue(reloaded.get(3).getEnabled());
    assertFalse(reloaded.get(0).getEnabled());
    assertTrue(reloaded.get(1).getEnabled());

    // A type the stand-in does not know is refused, and the screen says so.
    List<Integer> messages = new ArrayList<>();
    viewModel.messageEvents.observeForever(messages::add);
    // Type 99 is not among the backend's types, so saving it fails and the view model posts the
    // change-error message exactly once.
    viewModel.toggleSetting(new NotificationSetting(99, 99, false));
    BackendRule.awaitUntil(() -> !messages.isEmpty());
    assertEquals(List.of(R.string.settings_notification_change_error), messages);
  }

  @Test
  public void aPushMessageIsShownAndANewTokenIsSentForTheCurrentDevice() {
    // The test waits until local storage reports a device id before starting the service.
    new AuthRepository().refreshDevice(false);
    BackendRule.awaitUntil(() -> SharedPreferencesLocalStorage.getInstance().userHasDeviceId());
    // Robolectric.setupService creates the service and runs its onCreate, as the system would
    // before delivering messages.
    MessagingService service = Robolectric.setupService(MessagingService.class);

    // The data payload carries type 1, a title and a message; the checks below show one system
    // notification posted in the announcement channel.
    service.onMessageReceived(new RemoteMessage.Builder("sender")
        .addData("notification_type", "1")
        .addData("title", "Mededeling studentenservice")
        .addData("message", "De studentenbalie is vrijdag gesloten.")
        .build());
    NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    // Robolectric's shadow of the notification manager records every posted notification, so the
    // size shows exactly one was posted.
    List<android.app.Notification> shown = shadowOf(manager).getAllNotifications();
    assertEquals(1, shown.size());
    assertEquals("announcement", shown.get(0).getChannelId());
    assertEquals("Mededeling studentenservice", shown.get(0).extras.getString(android.app.Notification.EXTRA_TITLE));
    assertEquals("Mededelingen", manager.getNotificationChannel("announcement").getName().toString());

    service.onNewToken("token-2");
    // devices is the live array inside the backend's data, not a copy, so the poll sees later
    // changes. The poll reads it under the same lock that item takes.
    JsonArray devices = backend.backend().data().getAsJsonObject("explorer").getAsJsonArray("devices");
    BackendRule.awaitUntil(() -> {
      synchronized (backend.backend().data()) {
        return devices.size() == 1 && "token-2".equals(devices.get(0).getAsJsonObject().get("fcm_token").getAsString());
      }
    });
    assertEquals("token-2", devices.get(0).getAsJsonObject().get("fcm_token").getAsString());
    // The new token is kept in local storage as well as sent.
    assertEquals("token-2", SharedPreferencesLocalStorage.getInstance().getDeviceToken());
  }

  /**
   * Builds a notification center row, using NotificationCenterListItemBinding2 as the concrete
   * binding, and ties it to the given view model and notification. executePendingBindings applies
   * the values at once, so callers can read the row's views immediately.
   */
  private static NotificationViewHolder row(NotificationCenterViewModel viewModel, Notification notification) {
    NotificationCenterListItemBinding binding = new NotificationCenterListItemBinding2(null,
        LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.notification_center_list_item, null));
    NotificationViewHolder row = new NotificationViewHolder(binding, viewModel);
    row.setNotification(notification);
    binding.executePendingBindings();
    return row;
  }

  /**
   * Keeps list order, so comparing against a List.of checks both the ids and their sequence.
   */
  private static List<Integer> ids(List<Notification> notifications) {
    return notifications.stream().map(Notification::getId).collect(Collectors.toList());
  }

  private JsonObject stored(int id) {
    return item("user/notifications", id);
  }

  private JsonObject storedSetting(int typeId) {
    // Settings are matched on their id field using the type id, e.g. 6 finds the lecturer-absence
    // entry.
    return item("user/device/notifications", typeId);
  }

  /**
   * Scans the named array under explorer for the entry whose id field equals id, holding the data
   * object's lock. The deep copy lets the caller read the entry after the lock is released.
   * Returns null when nothing matches, e.g. for 9102 after it is deleted.
   */
  private JsonObject item(String list, int id) {
    JsonObject data = backend.backend().data();
    synchronized (data) {
      for (JsonElement item : data.getAsJsonObject("explorer").getAsJsonArray(list)) {
        if (item.getAsJsonObject().get("id").getAsInt() == id) {
          return item.getAsJsonObject().deepCopy();
        }
      }
    }
    return null;
  }
}
