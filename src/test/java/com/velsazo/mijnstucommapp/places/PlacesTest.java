/*
 * Exercises the room availability search and detail view models against the backend run by
 * BackendRule, and the campus map view model against its bundled asset. Typing into the search
 * card, bound by hand, drives the overview view model's rooms list. A row click posts a navigation
 * Bundle, and the room it carries is handed to a new detail view model whose items and location
 * details are then checked. The campus map test reads buildings and floors and resolves their
 * titles through getResourceId. It then follows the same navigation-Bundle path into the
 * floor-plan LiveData. Each test first fetches the config and logs in as a student.
 */
package com.velsazo.mijnstucommapp.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.velsazo.mijnstucommapp.basescreen.GenericDetailItem;
import com.velsazo.mijnstucommapp.controller.screens.campus_map.CampusMapViewModel;
import com.velsazo.mijnstucommapp.controller.screens.login.AccountType;
import com.velsazo.mijnstucommapp.controller.screens.room_availability.detail.RoomAvailabilityDetailViewModel;
import com.velsazo.mijnstucommapp.controller.screens.room_availability.main.RoomAvailabilityOverviewViewModel;
import com.velsazo.mijnstucommapp.databinding.CampusMapFloorBinding;
import com.velsazo.mijnstucommapp.databinding.CampusMapItemBindingImpl;
import com.velsazo.mijnstucommapp.databinding.RoomAvailabilityOverviewListItemBinding;
import com.velsazo.mijnstucommapp.databinding.RoomAvailabilitySearchCardBinding;
import com.velsazo.mijnstucommapp.host.BackendRule;
import com.velsazo.mijnstucommapp.models.authentication.Login;
import com.velsazo.mijnstucommapp.models.campus_map.Building;
import com.velsazo.mijnstucommapp.models.campus_map.Floor;
import com.velsazo.mijnstucommapp.models.roomavailability.LocationDetails;
import com.velsazo.mijnstucommapp.models.roomavailability.RoomNameAndId;
import com.velsazo.mijnstucommapp.repository.AuthRepository;
import com.velsazo.mijnstucommapp.repository.ConfigRepository;
import com.velsazo.mijnstucommapp.resource.Resource;
import com.velsazo.mijntio.R;

import java.io.InputStream;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Room availability against the stand-in backend (Explorer GET classrooms/search?name= and classrooms/{id}): typing in
 * the search card finds the rooms whose name matches, a chosen room reaches its detail, which lists its availability;
 * and the campus map of the bundled asset (assets/campus_map.json, titles named by string resources): its buildings
 * and floors, and the floor plan of the floor opened or picked.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacesTest {

  @Rule
  public final BackendRule backend = new BackendRule();

  /**
   * The Robolectric application, used to inflate layouts and to read strings, colours and assets.
   */
  private final Context context = RuntimeEnvironment.getApplication();

  @Before
  public void logIn() {
    BackendRule.await(new ConfigRepository().getConfig(), resource -> resource.response != null);
    AuthRepository auth = new AuthRepository();
    Resource<Login> login = BackendRule.await(auth.login("student", "student123"), resource -> resource.response != null);
    auth.storeLoginData(login.getData(), AccountType.STUDENT);
  }

  @Test
  public void theSearchFindsTheRoomsByNameAndTheChosenRoomShowsItsAvailability() {
    RoomAvailabilityOverviewViewModel viewModel = new RoomAvailabilityOverviewViewModel();
    RoomAvailabilitySearchCardBinding searchCard = new RoomAvailabilitySearchCardBinding(null,
        LayoutInflater.from(context).inflate(R.layout.room_availability_search_card, null));
    searchCard.setViewModel(viewModel);
    searchCard.executePendingBindings();
    // Before any search, the card shows the empty-state text.
    assertEquals(context.getString(R.string.room_availability_empty_state), searchCard.emptyStateText.getText().toString());

    // setText reaches the view model through the binding. A two-letter query starts a search, and
    // it is case-insensitive enough that "h1" returns H1.01 to H1.03.
    searchCard.searchView.setText("h1");
    List<RoomNameAndId> rooms = BackendRule.await(viewModel.getRooms(), list -> !list.isEmpty());
    assertEquals(List.of("H1.01", "H1.02", "H1.03"), rooms.stream().map(RoomNameAndId::getName).collect(Collectors.toList()));

    // One letter is too short to search: the list is emptied.
    searchCard.searchView.setText("H");
    // No await is needed here: for a one-letter query the rooms value is already empty right after
    // setText.
    assertTrue(viewModel.getRooms().getValue().isEmpty());

    // A room's row shows its name; a tap opens its detail.
    RoomAvailabilityOverviewListItemBinding row = new RoomAvailabilityOverviewListItemBinding(null,
        LayoutInflater.from(context).inflate(R.layout.room_availability_overview_list_item, null));
    row.setViewModel(viewModel);
    row.setRoomNameAndId(rooms.get(1));
    row.executePendingBindings();
    assertEquals("H1.02", row.name.getText().toString());
    row.cvRoomAvailabilityItem.performClick();
    // The click posts a Bundle on screenEvents with the navigation action id and the chosen room,
    // stored as a Serializable under ROOM_AVAILABILITY.
    Bundle arguments = viewModel.screenEvents.getValue();
    assertEquals(R.id.action_Locations_to_LocationsDetail, arguments.getInt("navigation_screen"));
    RoomNameAndId chosen = (RoomNameAndId) arguments.getSerializable("ROOM_AVAILABILITY");

    RoomAvailabilityDetailViewModel detail = new RoomAvailabilityDetailViewModel();
    // Setting the room starts loading its details. detailItems then yields the reserved, available
    // and capacity rows in that order.
    detail.setRoomNameAndId(chosen);
    List<GenericDetailItem> items = BackendRule.await(detail.detailItems(), list -> !list.isEmpty());
    // H1.02 is reserved until 10:30 and free from 10:30 until 17:00; it seats 24.
    assertEquals(List.of(R.string.room_availability_detail_reserved, R.string.room_availability_detail_available,
        R.string.room_availability_detail_capacity), items.stream().map(GenericDetailItem::getTitleId).collect(Collectors.toList()));
    // The expected times are converted from the +01:00 instants into the device's zone, so the
    // checks hold wherever the tests run.
    String from = localTime("2025-03-10T10:30:00+01:00");
    String until = localTime("2025-03-10T17:00:00+01:00");
    // The subtitle is passed as the assertion message, so a failure shows the actual text.
    assertTrue(items.get(0).getSubTitle(), items.get(0).getSubTitle().contains(from));
    assertTrue(items.get(1).getSubTitle(), items.get(1).getSubTitle().contains(from) && items.get(1).getSubTitle().contains(until));
    assertEquals("24", items.get(2).getSubTitle());

    LocationDetails location = detail.getLocationDetails().getValue();
    assertEquals("H1.02", location.getName());
    assertEquals(context.getColor(R.color.default_red), detail.availabilityColor(location));
    // A predicate that accepts every value makes await return the first value it sees; the same
    // pattern recurs below.
    assertFalse(BackendRule.await(detail.isUnusable(), unusable -> true));
  }

  @Test
  public void aRoomWithoutStatusOrCapacityIsUnusableAndAnUnknownRoomShowsNothing() {
    RoomAvailabilityOverviewViewModel viewModel = new RoomAvailabilityOverviewViewModel();
    // search is called directly rather than through the card. The single match is a room the test
    // name describes as having no status or capacity.
    viewModel.search("sporthal");
    RoomNameAndId hall = BackendRule.await(viewModel.getRooms(), list -> !list.isEmpty()).get(0);

    RoomAvailabilityDetailViewModel detail = new RoomAvailabilityDetailViewModel();
    detail.setRoomNameAndId(hall);
    assertTrue(BackendRule.await(detail.isUnusable(), unusable -> unusable));
    // An unusable room yields an empty detail list rather than partial rows.
    assertTrue(BackendRule.await(detail.detailItems(), list -> true).isEmpty());

    RoomAvailabilityDetailViewModel unknown = new RoomAvailabilityDetailViewModel();
    unknown.setRoomNameAndId(new RoomNameAndId("9999", "X9.99"));
    // No data value arrives for an unknown id to await on, so the test waits for isBusy to turn
    // false and then checks no location was set.
    BackendRule.awaitUntil(() -> Boolean.FALSE.equals(unknown.isBusy.getValue()));
    assertNull(unknown.getLocationDetails().getValue());
  }

  @Test
  public void theCampusMapListsTheBuildingsAndFloorsOfTheAssetAndShowsThePlanOfTheChosenFloor() throws Exception {
    CampusMapViewModel viewModel = new CampusMapViewModel();
    // Read without any await: the buildings are returned at once from the bundled asset.
    List<Building> buildings = viewModel.getBuildings();
    assertEquals(List.of("Hoofdgebouw", "Bibliotheek", "Sportcentrum"), titles(viewModel, buildings));
    Building main = buildings.get(0);
    // Floor and building titles are keys that getResourceId maps to string resource ids, which the
    // context then resolves.
    assertEquals(List.of("Begane grond", "Eerste verdieping", "Tweede verdieping"),
        main.getFloors().stream().map(floor -> context.getString(viewModel.getResourceId(floor.getTitle())))
            .collect(Collectors.toList()));
    // Every floor's plan is in the assets.
    for (Building building : buildings) {
      for (Floor floor : building.getFloors()) {
        // Opening each floor's image path and reading one byte shows the file exists and is not
        // empty, since read returns -1 only at the end of the stream.
        try (InputStream plan = context.getAssets().open(floor.getImage())) {
          assertTrue(plan.read() >= 0);
        }
      }
    }

    // The overview row of a building shows its name and address; its floor rows open the building at that floor.
    CampusMapItemBindingImpl row = new CampusMapItemBindingImpl(null,
        LayoutInflater.from(context).inflate(R.layout.campus_map_overview_list_item, null));
    row.setViewModel(viewModel);
    row.setBuilding(main);
    row.executePendingBindings();
    assertEquals("Hoofdgebouw", row.titleView.getText().toString());
    assertEquals("Stationsplein 1", row.subtitleView.getText().toString());

    CampusMapFloorBinding floorRow = new CampusMapFloorBinding(null,
        LayoutInflater.from(context).inflate(R.layout.campus_map_overview_sub_list_item, null));
    floorRow.setViewModel(viewModel);
    floorRow.setBuilding(main);
    floorRow.setFloor(main.getFloors().get(1));
    floorRow.executePendingBindings();
    assertEquals("Eerste verdieping", floorRow.title.getText().toString());
    // Clicking the second floor row opens the main building at floor index 1. The view model posts
    // a navigation Bundle and sets the floor image, floor title, building title and floor-selector
    // flag.
    floorRow.container.performClick();

    Bundle arguments = viewModel.screenEvents.getValue();
    assertEquals(R.id.action_Campus_to_CampusMapDetail, arguments.getInt("navigation_screen"));
    assertEquals(main, arguments.getSerializable("BUILDING"));
    assertEquals("campus_map/main_1.pdf", BackendRule.await(viewModel.getFloorImageLiveData(), image -> true));
    assertEquals(R.string.campus_map_floor_first, (int) BackendRule.await(viewModel.getFloorTitleResLiveData(), res -> true));
    assertEquals(R.string.campus_map_building_main, (int) BackendRule.await(viewModel.getBuildingTitleRes(), res -> true));
    // The main building has three floors, so the selector is shown.
    assertTrue(BackendRule.await(viewModel.getShowFloorSelector(), shown -> true));

    // The floor picked in the dropdown becomes the one shown.
    viewModel.updateFloorSelection();
    assertEquals(1, (int) viewModel.getFloorSelection().getValue());
    viewModel.selectFloor(main.getFloors().get(2));
    assertEquals("campus_map/main_2.pdf", BackendRule.await(viewModel.getFloorImageLiveData(), image -> true));

    // A building of one floor offers no choice of floors.
    Building library = buildings.get(1);
    // The library has a single floor, so openBuilding turns the selector flag off and shows its
    // only plan.
    viewModel.openBuilding(library, library.getFloors().get(0));
    assertFalse(BackendRule.await(viewModel.getShowFloorSelector(), shown -> true));
    assertEquals("campus_map/library_0.pdf", BackendRule.await(viewModel.getFloorImageLiveData(), image -> true));
  }

  /** The time of day of an ISO date-time in the device's time zone, as the screens show it. */
  private static String localTime(String isoDateTime) {
    // Joda's DateTime keeps the offset of the string and converts to the default zone. For
    // example, 10:30+01:00 prints 10:30 in a +01:00 zone and 09:30 in UTC.
    return new DateTime(isoDateTime).toString("HH:mm");
  }

  /**
   * Resolves each building's title key to its displayed string, keeping the list order.
   */
  private List<String> titles(CampusMapViewModel viewModel, List<Building> buildings) {
    return buildings.stream().map(building -> context.getString(viewModel.getResourceId(building.getTitle())))
        .collect(Collectors.toList());
  }
}
