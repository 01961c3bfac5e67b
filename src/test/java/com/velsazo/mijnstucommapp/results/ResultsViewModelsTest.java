/*
 * Runs the results overview and detail view models against the backend that BackendRule serves,
 * after logging in as a student. The @Before step awaits the config, logs in and stores the login
 * as a STUDENT account, in that order. The overview test reads the first tab's results, which are
 * grouped under month keys. It then switches tab with onPositionChanged and narrows the list with
 * setSearchString, each time waiting for a map that shows the change. The detail tests fetch
 * results straight from ResultRepository and pick one by course code. They then read the
 * GenericDetailItem list that ResultDetailViewModel builds for the fields named in
 * result_presenter_hide_when_empty.
 */
package com.velsazo.mijnstucommapp.results;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Color;

import com.velsazo.mijnstucommapp.basescreen.GenericDetailItem;
import com.velsazo.mijnstucommapp.config.ConfigProviderResults;
import com.velsazo.mijnstucommapp.controller.screens.login.AccountType;
import com.velsazo.mijnstucommapp.controller.screens.results.detail.ResultDetailViewModel;
import com.velsazo.mijnstucommapp.controller.screens.results.overview.ResultsOverviewViewModel;
import com.velsazo.mijnstucommapp.host.BackendRule;
import com.velsazo.mijnstucommapp.models.authentication.Login;
import com.velsazo.mijnstucommapp.models.results.Result;
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;
import com.velsazo.mijnstucommapp.repository.AuthRepository;
import com.velsazo.mijnstucommapp.repository.ConfigRepository;
import com.velsazo.mijnstucommapp.repository.ResultRepository;
import com.velsazo.mijnstucommapp.resource.Resource;
import com.velsazo.mijntio.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The results screens' view models against the stand-in backend: the overview lists the student's results of the
 * selected tab's type (module_results' sub-modules) grouped by month, with the colour that
 * R.array.result_color_ranges_map gives a mark; the detail shows one result's fields.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultsViewModelsTest {

  /**
   * Expected ARGB ints for the two colour ranges; getMarkColor returns ints that are compared
   * against these directly.
   */
  private static final int GREEN = Color.parseColor("#2E7D32");
  private static final int RED = Color.parseColor("#C62828");

  @Rule
  public final BackendRule backend = new BackendRule();

  @Before
  public void logIn() {
    // Awaiting a non-null response makes the config fetch finish before the login request starts.
    BackendRule.await(new ConfigRepository().getConfig(), resource -> resource.response != null);
    AuthRepository auth = new AuthRepository();
    // The login resource is awaited until it holds a response, and only then is its data stored as
    // a student account.
    Resource<Login> login = BackendRule.await(auth.login("student", "student123"), resource -> resource.response != null);
    auth.storeLoginData(login.getData(), AccountType.STUDENT);
  }

  @Test
  public void theOverviewListsTheResultsOfTheSelectedTabsTypeWithTheirMarkColour() {
    ResultsOverviewViewModel viewModel = new ResultsOverviewViewModel();
    ConfigProviderResults config = viewModel.getConfigProvider();

    // The test expects tab names and result types in the same order, so position 0 pairs the tab
    // "Tentamens" with the type "Tentamen".
    assertEquals(List.of("Tentamens", "Opdrachten"), viewModel.getTabNames());
    assertArrayEquals(new String[] {"Tentamen", "Opdracht"}, viewModel.getResultTypes());

    // The predicate skips an empty map, so the grouped exam results are read only once some have
    // arrived.
    Map<DateTime, List<Result>> exams = BackendRule.await(viewModel.getFilteredResultsByDate(), map -> !map.isEmpty());
    assertEquals(new TreeSet<>(List.of("STA110", "WIS101")), courseCodes(exams));
    // Month keys are DateTimes at midnight on the first of the month, so a result from any day of
    // February sits under this key.
    List<Result> february = exams.get(new DateTime(2024, 2, 1, 0, 0, 0));
    assertEquals("WIS101", february.get(0).getCourseCode());
    // Marks use a decimal comma: "7,5" falls in the range that maps to GREEN and "4,8" in the one
    // that maps to RED.
    assertEquals(GREEN, viewModel.getMarkColor("7,5", config));
    assertEquals(RED, viewModel.getMarkColor("4,8", config));
    assertEquals("Tentamen", viewModel.getSubtitle(0, february.get(0), config));

    // Position 1 selects the second tab, "Opdracht". The predicate waits for PRG201 so that the
    // exam map emitted earlier is not read by mistake.
    viewModel.onPositionChanged(1);
    Map<DateTime, List<Result>> assignments = BackendRule.await(viewModel.getFilteredResultsByDate(),
        map -> courseCodes(map).contains("PRG201"));
    assertEquals(new TreeSet<>(List.of("COM100", "PRG201")), courseCodes(assignments));
    // A text result matches by the range's list of valid results.
    assertEquals(GREEN, viewModel.getMarkColor("V", config));
    // "NA" matches no range, so getMarkColor falls back to the colour string in
    // result_color_default.
    assertEquals(Color.parseColor(RuntimeEnvironment.getApplication().getString(R.string.result_color_default)), viewModel.getMarkColor("NA", config));

    // The lower-case query matches only COM100, and the wait ends once exactly one course code is
    // left.
    viewModel.setSearchString("communicatie");
    Map<DateTime, List<Result>> found = BackendRule.await(viewModel.getFilteredResultsByDate(),
        map -> courseCodes(map).size() == 1);
    assertEquals(new TreeSet<>(List.of("COM100")), courseCodes(found));
  }

  @Test
  public void theDetailShowsTheFieldsOfOneResult() {
    // The repository is called directly with the exam type and false. The wait ends at the first
    // resource whose data is non-null.
    List<Result> exams = BackendRule.await(new ResultRepository().getResults("Tentamen", false),
        resource -> resource.getData() != null).getData();
    // findFirst().get() throws if the backend serves no WIS101 result, which fails the test early.
    Result mathematics = exams.stream().filter(result -> "WIS101".equals(result.getCourseCode())).findFirst().get();

    ResultDetailViewModel viewModel = new ResultDetailViewModel();
    // The result is set before the requested fields, and getDetailItems is read right after
    // without waiting.
    viewModel.setResult(mathematics);
    viewModel.setRequestedDetailFields(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.result_presenter_hide_when_empty));
    List<GenericDetailItem> items = viewModel.getDetailItems().getValue();

    assertEquals("WIS101", subTitle(items, R.string.detail_course_code_results));
    assertEquals("Wiskunde 1", subTitle(items, R.string.detail_course));
    assertEquals("Schriftelijk tentamen", subTitle(items, R.string.detail_test));
    assertEquals("Tentamen", subTitle(items, R.string.detail_test_type));
    assertEquals("7,5", subTitle(items, R.string.detail_mark));
    assertEquals("5", subTitle(items, R.string.detail_points));
    assertEquals("100", subTitle(items, R.string.detail_weight));
    assertEquals("Definitief", subTitle(items, R.string.detail_status));
    // The sufficient field carries a string resource id rather than text, so it is compared
    // through getSubTitleId.
    assertEquals(R.string.general_yes, item(items, R.string.detail_sufficient).getSubTitleId());
    assertEquals("22-01-2024", subTitle(items, R.string.detail_test_date));
    assertEquals(GREEN, viewModel.getMarkColor(mathematics.getMark(), viewModel.getResultsConfig()));

    // The predicate accepts the first emitted value; the list order decides which lecturer is
    // checked at index 0.
    List<StaffMember> lecturers = BackendRule.await(viewModel.getLecturerStaffMembers(), list -> true);
    assertEquals(2, lecturers.size());
    assertEquals("Anna", lecturers.get(0).getFirstName());
    assertEquals("de Vries", lecturers.get(0).getLastName());
    // With two lecturers, getHasSingleLecturer must be false.
    assertFalse(BackendRule.await(viewModel.getHasSingleLecturer(), value -> true));
  }

  @Test
  public void anEmptyFieldThatIsHiddenWhenEmptyLeavesTheDetail() {
    List<Result> assignments = BackendRule.await(new ResultRepository().getResults("Opdracht", false),
        resource -> resource.getData() != null).getData();
    // This COM100 assignment has an empty weight but a points value, which is the case the test
    // needs.
    Result presentation = assignments.stream().filter(result -> "COM100".equals(result.getCourseCode())).findFirst().get();

    ResultDetailViewModel viewModel = new ResultDetailViewModel();
    viewModel.setResult(presentation);
    viewModel.setRequestedDetailFields(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.result_presenter_hide_when_empty));
    List<GenericDetailItem> items = viewModel.getDetailItems().getValue();

    // item returns null when no entry has the title, so a null here means the empty weight field
    // was dropped.
    assertNull(item(items, R.string.detail_weight));
    assertNotNull(item(items, R.string.detail_points));
  }

  /**
   * Flattens every month's list into one sorted set of course codes; duplicates collapse, and an
   * empty map gives an empty set.
   */
  private static TreeSet<String> courseCodes(Map<DateTime, List<Result>> byMonth) {
    TreeSet<String> codes = new TreeSet<>();
    byMonth.values().forEach(results -> results.forEach(result -> codes.add(result.getCourseCode())));
    return codes;
  }

  /**
   * Returns the first item whose title id matches, or null if none does.
   */
  private static GenericDetailItem item(List<GenericDetailItem> items, int titleId) {
    List<GenericDetailItem> matches = new ArrayList<>();
    items.forEach(item -> {
      if (item.getTitleId() == titleId) {
        matches.add(item);
      }
    });
    return matches.isEmpty() ? null : matches.get(0);
  }

  private static String subTitle(List<GenericDetailItem> items, int titleId) {
    // Throws a NullPointerException when no item has the title, so a missing field fails the test
    // here.
    return item(items, titleId).getSubTitle();
  }
}
