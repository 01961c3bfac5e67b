/*
 * Covers the lecturer overview, the lecturer detail and the contacts overview for a logged-in
 * student. Each test starts from a login that the @Before step stores and the @After step removes
 * by flushing the shared storage. The lecturer tests read a map from last-name initial to staff
 * members. The map changes when the tab position or the search query changes, and each change is
 * awaited with a predicate on the map's size. The contacts test reads a map from contact type to
 * contacts.
 */
package com.velsazo.mijnstucommapp.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.velsazo.mijnstucommapp.controller.screens.contacts.ContactsOverviewViewModel;
import com.velsazo.mijnstucommapp.controller.screens.lecturer_info.detail.LecturerDetailViewModel;
import com.velsazo.mijnstucommapp.controller.screens.lecturer_info.overview.LecturerOverviewViewModel;
import com.velsazo.mijnstucommapp.controller.screens.login.AccountType;
import com.velsazo.mijnstucommapp.host.BackendRule;
import com.velsazo.mijnstucommapp.models.authentication.Login;
import com.velsazo.mijnstucommapp.models.contacts.Contact;
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage;
import com.velsazo.mijnstucommapp.repository.AuthRepository;
import com.velsazo.mijnstucommapp.repository.ConfigRepository;
import com.velsazo.mijnstucommapp.resource.Resource;
import com.velsazo.mijntio.R;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The staff screens' view models against the stand-in: the lecturer overview lists all staff members on the info
 * tab and the absent ones on the absent tab, grouped by the initial of the last name; the contacts overview lists
 * persons and departments.
 */
@RunWith(RobolectricTestRunner.class)
public class LecturersAndContactsTest {

  @Rule
  public final BackendRule backend = new BackendRule();

  @Before
  public void logIn() {
    // The config fetch is awaited before logging in, so the steps run in that order.
    BackendRule.await(new ConfigRepository().getConfig(), resource -> resource.response != null);
    AuthRepository auth = new AuthRepository();
    Resource<Login> login = BackendRule.await(auth.login("student", "student123"),
        resource -> resource.response != null);
    auth.storeLoginData(login.getData(), AccountType.STUDENT);
  }

  /** The storage outlives the test's application, so the login must not reach later tests. */
  @After
  public void logOut() {
    SharedPreferencesLocalStorage.getInstance().flush();
  }

  @Test
  public void theInfoTabListsAllStaffByInitialAndTheSearchNarrowsIt() {
    LecturerOverviewViewModel viewModel = new LecturerOverviewViewModel();
    // The info tab comes first, so onPositionChanged(1) later selects the absent tab.
    assertEquals(List.of(R.string.staffmembers_tab_info, R.string.staffmembers_tab_absent), viewModel.getActiveTabIds());
    LiveData<Map<Character, List<StaffMember>>> grouped = viewModel.getGroupedStaffMembers();

    // names copies the groups into a TreeMap, so toString lists initials in sorted order while
    // each group keeps its own order.
    Map<Character, List<String>> names = names(BackendRule.await(grouped, map -> !map.isEmpty()));
    // A last name that starts with a lower-case prefix is grouped under that prefix's capital
    // initial, here D.
    assertEquals("{B=[Carla Bakker], D=[Anna de Vries, Daan Dekker], J=[Bram Jansen], S=[Eva Smit]}",
        names.toString());

    // The lower-case query "dek" still matches a capitalised last name, and the same LiveData
    // emits the narrowed map.
    viewModel.setSearchQuery("dek");
    assertEquals("{D=[Daan Dekker]}", names(BackendRule.await(grouped, map -> map.size() == 1)).toString());
  }

  @Test
  public void theAbsentTabListsOnlyTheAbsentStaffAndTheDetailShowsTheAbsence() {
    LecturerOverviewViewModel viewModel = new LecturerOverviewViewModel();
    LiveData<Map<Character, List<StaffMember>>> grouped = viewModel.getGroupedStaffMembers();
    // The full info tab, with four initials, is awaited first, so the tab switch starts from
    // loaded data.
    BackendRule.await(grouped, map -> map.size() == 4);

    viewModel.onPositionChanged(1);
    // The absent tab's map is told apart from the info tab's by its size of two.
    Map<Character, List<StaffMember>> absent = BackendRule.await(grouped, map -> map.size() == 2);
    assertEquals("{B=[Carla Bakker], J=[Bram Jansen]}", names(absent).toString());
    // Every listed member must have the status type "absent".
    absent.values().forEach(members -> members.forEach(member ->
        assertEquals("absent", member.getStatus().getType())));

    LecturerDetailViewModel detail = new LecturerDetailViewModel();
    detail.setLecturer(absent.get('J').get(0));
    assertTrue(detail.isAbsent());
    assertTrue(detail.canEmail());
    // The first detail item joins several values with a newline.
    assertEquals("Techniek\nInformatica", detail.getDetailItems().get(0).getSubTitle());
  }

  @Test
  public void contactsAreListedAsPersonsThenDepartments() {
    ContactsOverviewViewModel viewModel = new ContactsOverviewViewModel();
    // The wait ends once the person list is non-empty; it assumes the map already has a "person"
    // key when it is first emitted.
    Map<String, List<Contact>> contacts = BackendRule.await(viewModel.getContacts(), map -> !map.get("person").isEmpty());
    assertNotNull(contacts);

    // Copying the key set keeps the map's own key order, which must be persons before departments.
    assertEquals(List.of("person", "department"), new ArrayList<>(contacts.keySet()));
    assertEquals(List.of("Marieke Visser", "Joost Mulder"), contactNames(contacts.get("person")));
    // The contact of another type is left out.
    assertEquals(List.of("Studentenbalie", "ICT-servicedesk"), contactNames(contacts.get("department")));
    // The second department has a phone contact type and no email contact type.
    assertTrue(viewModel.hasPhone(contacts.get("department").get(1).getContactTypes()));
    assertFalse(viewModel.hasEmail(contacts.get("department").get(1).getContactTypes()));
  }

  /**
   * Turns each group of staff members into full names, keyed and sorted by initial; a null map
   * fails the test at once.
   */
  private static Map<Character, List<String>> names(Map<Character, List<StaffMember>> grouped) {
    assertNotNull(grouped);
    Map<Character, List<String>> names = new TreeMap<>();
    grouped.forEach((initial, members) ->
        names.put(initial, members.stream().map(StaffMember::getFullName).collect(Collectors.toList())));
    return names;
  }

  private static List<String> contactNames(List<Contact> contacts) {
    // Maps contacts to their names, keeping the list order.
    return contacts.stream().map(Contact::getName).collect(Collectors.toList());
  }
}
