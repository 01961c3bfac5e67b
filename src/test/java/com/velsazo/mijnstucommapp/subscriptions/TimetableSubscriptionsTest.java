/*
 * Runs the timetable subscription search, settings and wizard view models for a logged-in student.
 * The search view model filters by the selected type and the query, and a clicked result opens a
 * modal dialog. Whether that dialog offers the add or warns that there is no connection depends on
 * isConnected. Confirming a dialog runs its positive action, and the result is checked through
 * messageEvents, through a new TimetableSettingsViewModel, or in the backend's stored JSON. The
 * confirm and dialog helpers read the ModalDialogData from the Bundle on screenEvents and check
 * its navigation id.
 */
package com.velsazo.mijnstucommapp.subscriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.velsazo.mijnstucommapp.controller.screens.login.AccountType;
import com.velsazo.mijnstucommapp.controller.screens.timetable.settings.TimetableSettingsViewModel;
import com.velsazo.mijnstucommapp.controller.screens.timetable.subscription_wizard.TimetableSubscriptionWizardViewModel;
import com.velsazo.mijnstucommapp.controller.screens.timetable.subscriptions_search.TimetableSubscriptionSearchViewModel;
import com.velsazo.mijnstucommapp.host.BackendRule;
import com.velsazo.mijnstucommapp.models.authentication.Login;
import com.velsazo.mijnstucommapp.models.timetable.KeyValue;
import com.velsazo.mijnstucommapp.models.timetable.SearchResult;
import com.velsazo.mijnstucommapp.models.timetable.Subscription;
import com.velsazo.mijnstucommapp.repository.AuthRepository;
import com.velsazo.mijnstucommapp.repository.ConfigRepository;
import com.velsazo.mijnstucommapp.resource.Resource;
import com.velsazo.mijnstucommapp.views.modal_dialog.ModalDialogData;
import com.velsazo.mijntio.R;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Timetable subscriptions against the stand-in: the search finds the stand-in's timetables of the chosen type whose
 * name holds the query; a found timetable confirmed in the add dialog becomes one of the student's subscriptions (the
 * settings list), and confirming its removal takes it away again. The wizard walks the stand-in's steps to a class.
 * The student starts subscribed to INF1A only.
 */
@RunWith(RobolectricTestRunner.class)
public class TimetableSubscriptionsTest {

  @Rule
  public final BackendRule backend = new BackendRule();

  /**
   * A no-op observer shared by the tests and attached with observeForever to keep a LiveData
   * active while the test waits on other values.
   */
  private final Observer<Object> keepActive = value -> { };

  @Before
  public void logIn() {
    // The config fetch is awaited before logging in, so the steps run in that order.
    BackendRule.await(new ConfigRepository().getConfig(), resource -> resource.response != null);
    AuthRepository auth = new AuthRepository();
    Resource<Login> login = BackendRule.await(auth.login("student", "student123"), resource -> resource.response != null);
    auth.storeLoginData(login.getData(), AccountType.STUDENT);
  }

  @Test
  public void theSearchFindsTheTimetablesOfTheChosenTypeThatMatchTheQuery() {
    TimetableSubscriptionSearchViewModel search = new TimetableSubscriptionSearchViewModel();
    // Search types are listed in the order Class, Lecturer, Room; the first type applies until
    // selectSearchType is called.
    assertEquals(List.of("Class", "Lecturer", "Room"), search.getSearchTypeNames());

    // This query runs with the first type, Class, so it finds the two classes.
    search.onQueryChanged("inf1");
    assertEquals(List.of("INF1A", "INF1B"), names(BackendRule.await(search.searchResults, list -> !list.isEmpty())));

    // The type is changed before the query, so the next search runs for lecturers.
    search.selectSearchType("Lecturer");
    search.onQueryChanged("vries");
    // The predicate waits for exactly the lecturer list, so the class results still held from the
    // earlier query are not read.
    assertEquals(List.of("Anna de Vries"),
        names(BackendRule.await(search.searchResults, list -> names(list).equals(List.of("Anna de Vries")))));

    // The classes are not of the chosen type.
    search.onQueryChanged("inf1");
    // List::isEmpty waits until the class query under the lecturer type has emptied the results.
    assertNotNull(BackendRule.await(search.searchResults, List::isEmpty));
  }

  @Test
  public void aConfirmedResultIsSubscribedToAndAConfirmedRemovalTakesItAway() {
    TimetableSubscriptionSearchViewModel search = new TimetableSubscriptionSearchViewModel();
    // Connected, so clicking a result opens the add dialog rather than the no-connection message
    // tested below.
    search.isConnected.setValue(true);
    search.onQueryChanged("inf1b");
    SearchResult inf1b = BackendRule.await(search.searchResults, list -> !list.isEmpty()).get(0);

    search.onResultClicked(inf1b);
    // Keeping toastMessage observed keeps it active while the add runs.
    search.toastMessage.observeForever(keepActive::onChanged);
    // Confirming the dialog adds the subscription; the success message arrives on messageEvents.
    confirm(search.screenEvents, R.id.action_TimetableSubscriptionSearch_to_ModalDialog);
    assertEquals(Integer.valueOf(R.string.subscription_successfully_added),
        BackendRule.await(search.messageEvents, message -> true));

    TimetableSettingsViewModel settings = new TimetableSettingsViewModel();
    settings.isConnected.setValue(true);
    // A new settings view model reads the subscriptions again, and the wait ends when both the
    // initial and the added one are listed.
    List<Subscription> subscribed = BackendRule.await(settings.subscriptions, list -> list.size() == 2);
    // Subscription ids are lower case and names upper case, as the next assertion shows for the
    // same entry.
    assertEquals(List.of("inf1a", "inf1b"), subscribed.stream().map(Subscription::getId).collect(Collectors.toList()));
    Subscription added = subscribed.get(1);
    assertEquals("INF1B", added.getName());
    assertTrue(added.getRemovable());

    // A long click opens the removal dialog, and confirming it removes the subscription.
    settings.onSubscriptionLongClick(added);
    confirm(settings.screenEvents, R.id.action_TimetableSettings_to_ModalDialog);
    assertEquals(Integer.valueOf(R.string.timetable_subscription_remove_success),
        BackendRule.await(settings.messageEvents, message -> true));
    // The list is awaited back down to the one initial subscription.
    List<Subscription> left = BackendRule.await(settings.subscriptions, list -> list.size() == 1);
    assertEquals("inf1a", left.get(0).getId());
  }

  @Test
  public void withoutAConnectionTheAddDialogIsNotOffered() {
    TimetableSubscriptionSearchViewModel search = new TimetableSubscriptionSearchViewModel();
    // Offline, so the click below does not offer the add.
    search.isConnected.setValue(false);

    // The result is built directly with id, name and false, so no search is needed.
    search.onResultClicked(new SearchResult("inf1b", "INF1B", false));

    // The same navigation id is used, but the dialog only carries the no-connection message.
    ModalDialogData dialog = dialog(search.screenEvents.getValue(), R.id.action_TimetableSubscriptionSearch_to_ModalDialog);
    assertEquals(R.string.timetable_subscription_search_no_internet_message, dialog.getMessageResId());
  }

  @Test
  public void theWizardLeadsThroughItsStepsToTheClassesToAdd() {
    TimetableSubscriptionWizardViewModel wizard = new TimetableSubscriptionWizardViewModel();

    // The first step lists the programmes as key-value pairs, and selecting one moves the wizard
    // on to the years.
    List<KeyValue> programmes = BackendRule.await(wizard.getKeyValues(), list -> !list.isEmpty());
    assertEquals(List.of("Informatica", "Biologie"), programmes.stream().map(KeyValue::getKey).collect(Collectors.toList()));
    wizard.onKeyValueSelected(programmes.get(0));
    // The wait recognises the year step by its first key, and the title changes with the step.
    List<KeyValue> years = BackendRule.await(wizard.getKeyValues(), list -> list.get(0).getKey().equals("Jaar 1"));
    assertEquals("Kies een leerjaar", wizard.title.getValue());

    wizard.onKeyValueSelected(years.get(0));
    // keyValues stays observed while the wizard loads the classes for the chosen year.
    wizard.getKeyValues().observeForever(keepActive::onChanged);
    List<SearchResult> classes = BackendRule.await(wizard.searchResults, list -> !list.isEmpty());
    assertEquals(List.of("INF1A", "INF1B"), names(classes));

    wizard.onSearchResultSelected(classes.get(1));
    // Unlike the search, the wizard's dialog is reached under the destination id ModalDialog.
    confirm(wizard.screenEvents, R.id.ModalDialog);
    assertEquals(Integer.valueOf(R.string.subscription_successfully_added),
        BackendRule.await(wizard.messageEvents, message -> true));
    // Checks the backend's stored data directly: the explorer object's "timetable/subscriptions"
    // array must now hold an entry with the id inf1b.
    assertTrue(backend.backend().data().getAsJsonObject("explorer").getAsJsonArray("timetable/subscriptions")
        .toString().contains("\"id\":\"inf1b\""));
  }

  /** Runs the positive action of the modal dialog that the view model opened under the given navigation id. */
  private static void confirm(LiveData<Bundle> screenEvents, int navigationId) {
    // Takes the first Bundle posted on screenEvents, so the dialog must be the latest screen event
    // when this is called.
    dialog(BackendRule.await(screenEvents, bundle -> true), navigationId).getPositiveAction().run();
  }

  /**
   * Asserts that a Bundle arrived under the expected navigation id, then casts the serializable
   * "modal_dialog" entry.
   */
  private static ModalDialogData dialog(Bundle bundle, int navigationId) {
    assertNotNull(bundle);
    assertEquals(navigationId, bundle.getInt("navigation_screen"));
    return (ModalDialogData) bundle.getSerializable("modal_dialog");
  }

  /**
   * Collects the display names of the search results in list order.
   */
  private static List<String> names(List<SearchResult> results) {
    List<String> names = new ArrayList<>();
    results.forEach(result -> names.add(result.getName()));
    return names;
  }
}
