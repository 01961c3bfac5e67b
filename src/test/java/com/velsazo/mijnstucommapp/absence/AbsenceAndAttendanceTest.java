/*
 * Drives AbsenceViewModel and AttendanceViewModel against the backend held by BackendRule, after
 * @Before has fetched the config and logged in as a student. The absence tests first edit the
 * "OPTIONS absence" entry in the backend's explorer data, its allow value or its users list, and
 * only then build the view model, since that entry decides whether calling in sick is allowed.
 * Results are read from LiveData, with BackendRule.await where a value arrives asynchronously.
 * After a call, the backend's stored JSON is read back to check what was saved.
 */
package com.velsazo.mijnstucommapp.absence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.lifecycle.LiveData;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel.ErrorType;
import com.velsazo.mijnstucommapp.controller.screens.absence.AbsenceViewModel;
import com.velsazo.mijnstucommapp.controller.screens.absence.AbsenceViewModel.AbsenceStatus;
import com.velsazo.mijnstucommapp.controller.screens.attendance.AttendanceViewModel;
import com.velsazo.mijnstucommapp.controller.screens.login.AccountType;
import com.velsazo.mijnstucommapp.host.BackendRule;
import com.velsazo.mijnstucommapp.models.absence.AbsenceReport;
import com.velsazo.mijnstucommapp.models.attendance.AttendanceInfo;
import com.velsazo.mijnstucommapp.models.authentication.Login;
import com.velsazo.mijnstucommapp.repository.AuthRepository;
import com.velsazo.mijnstucommapp.repository.ConfigRepository;
import com.velsazo.mijnstucommapp.resource.Resource;
import com.velsazo.mijnstucommapp.views.modal_dialog.ModalDialogData;
import com.velsazo.mijntio.R;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;
import java.util.Objects;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Calling in sick and the attendance figures through the screens' view models and their repositories against the
 * stand-in: whether calling in sick is possible today comes from the Allow header (or a 403) of GET absence, a call in
 * sick is stored with today's date, and the attendance screen shows the hours, percentages, recent absences and
 * disclaimer the stand-in holds.
 */
@RunWith(RobolectricTestRunner.class)
public class AbsenceAndAttendanceTest {

  /**
   * JUnit builds a new test instance, and so a new BackendRule, for every test, and the tests edit
   * its data before creating view models.
   */
  @Rule
  public final BackendRule backend = new BackendRule();

  @Before
  public void logIn() {
    // Waits for the config to answer and then for the login. It stores the returned login data as
    // a STUDENT account before any test builds a view model.
    BackendRule.await(new ConfigRepository().getConfig(), resource -> resource.response != null);
    AuthRepository auth = new AuthRepository();
    Resource<Login> login = BackendRule.await(auth.login("student", "student123"),
        resource -> resource.response != null);
    auth.storeLoginData(login.getData(), AccountType.STUDENT);
  }

  @Test
  public void whenTheStandInAllowsItTodayTheConfirmedCallInSickIsStoredAndShown() {
    AbsenceViewModel viewModel = connectedAbsenceScreen();
    LiveData<AbsenceStatus> status = viewModel.getAbsenceStatus();
    // The empty observer keeps the status LiveData active for the direct getValue checks below.
    status.observeForever(value -> { });

    // The report of another day is not today's; the Allow header names POST, so the button shows.
    assertEquals(Boolean.FALSE, BackendRule.await(viewModel.isNotAllowed(), notAllowed -> true));
    assertNull(viewModel.getAbsenceReport().getValue());
    assertEquals(AbsenceStatus.DONT_SHOW, status.getValue());

    // showConfirmDialog only posts a navigation bundle carrying the dialog data, so the test runs
    // the dialog's positive action itself, as pressing confirm would.
    viewModel.showConfirmDialog();
    Bundle screen = viewModel.screenEvents.getValue();
    assertEquals(R.id.action_Absence_to_ModalDialog, screen.getInt("navigation_screen"));
    ModalDialogData dialog = (ModalDialogData) screen.getSerializable("modal_dialog");
    assertEquals(R.string.absence_dialog_message, dialog.getMessageResId());
    dialog.getPositiveAction().run();

    // The report arrives asynchronously after the call in sick has been sent, hence the wait for a
    // non-null value.
    AbsenceReport report = BackendRule.await(viewModel.getAbsenceReport(), Objects::nonNull);
    assertEquals("Ziekmelding via de app", report.getDescription());
    assertNotNull(report.getStartDate());
    assertEquals(AbsenceStatus.CALLED_IN_SICK, BackendRule.await(status, value -> value == AbsenceStatus.CALLED_IN_SICK));
    assertEquals(Integer.valueOf(R.string.absence_confirmed), BackendRule.await(viewModel.getStatusMessageId(), id -> true));
    JsonArray stored = backend.backend().data().getAsJsonObject("explorer").getAsJsonArray("absence");
    // The backend's absence list held one earlier report, so the new one is appended at index 1
    // and dated with today's date in UTC.
    assertEquals(2, stored.size());
    JsonObject today = stored.get(1).getAsJsonObject();
    assertEquals(LocalDate.now(ZoneOffset.UTC).toString(), today.get("date").getAsString());
    assertEquals("Ziekmelding via de app", today.get("description").getAsString());
  }

  @Test
  public void whenTheStandInDoesNotAllowItTodayTheNotPossibleStateShowsAndACallFails() {
    // The allow value now names only GET, leaving POST out, so isNotAllowed becomes true.
    absenceOptions().addProperty("allow", "GET");
    AbsenceViewModel viewModel = connectedAbsenceScreen();
    LiveData<AbsenceStatus> status = viewModel.getAbsenceStatus();
    status.observeForever(value -> { });

    assertEquals(Boolean.TRUE, BackendRule.await(viewModel.isNotAllowed(), notAllowed -> true));
    assertNull(viewModel.getAbsenceReport().getValue());
    assertEquals(AbsenceStatus.NOT_ALLOWED, status.getValue());
    assertEquals(Integer.valueOf(R.string.absence_currently_not_possible),
        BackendRule.await(viewModel.getStatusMessageId(), id -> true));

    // The stand-in refuses the POST (405), so nothing is stored and the error dialog opens.
    viewModel.cancelAbsence();
    // Waits for a screen event that carries a modal dialog, which is the error dialog with the
    // oops title.
    Bundle error = BackendRule.await(viewModel.screenEvents, bundle -> bundle.containsKey("modal_dialog"));
    assertEquals(R.string.dialog_title_oops, ((ModalDialogData) error.getSerializable("modal_dialog")).getTitleResId());
    // Still only one stored absence, since the refused POST added nothing.
    assertEquals(1, backend.backend().data().getAsJsonObject("explorer").getAsJsonArray("absence").size());
  }

  @Test
  public void aStudentWhoMayNotCallInSickGetsTheNotPossibleState() {
    // A users list holding only "teacher" leaves out the student logged in by @Before.
    JsonArray users = new JsonArray();
    users.add("teacher");
    absenceOptions().add("users", users);
    AbsenceViewModel viewModel = connectedAbsenceScreen();
    LiveData<AbsenceStatus> status = viewModel.getAbsenceStatus();
    status.observeForever(value -> { });

    // GET absence answers 403.
    assertEquals(Boolean.TRUE, BackendRule.await(viewModel.isNotAllowed(), notAllowed -> true));
    assertEquals(AbsenceStatus.NOT_ALLOWED, status.getValue());
  }

  @Test
  public void theAttendanceScreenShowsTheFiguresTheStandInHolds() {
    AttendanceViewModel viewModel = new AttendanceViewModel();
    // The connection flag is set before the figures are requested, because no connectivity
    // broadcast runs here.
    viewModel.isConnected.setValue(true);
    // The screen's binding watches the disclaimer (the footer text) from the start.
    viewModel.getDisclaimer().observeForever(text -> { });

    // Waits for a non-empty course list, and the figures below are then read with getValue without
    // waiting. The four shares add up to 100 (85.5 + 6.5 + 5.0 + 3.0).
    List<AttendanceInfo> absences = BackendRule.await(viewModel.getCourses(), list -> !list.isEmpty());
    assertEquals(3, absences.size());
    assertEquals("102.6", viewModel.getAttendedHoursText().getValue());
    assertEquals("120", viewModel.getProvidedHoursText().getValue());
    assertEquals(85.5, viewModel.getAttendedPercentage().getValue(), 0.001);
    assertEquals(80.0, viewModel.getMinimumPercentage().getValue(), 0.001);
    assertEquals(6.5, viewModel.getAuthorizedPercentage().getValue(), 0.001);
    assertEquals(5.0, viewModel.getUnauthorizedPercentage().getValue(), 0.001);
    assertEquals(3.0, viewModel.getUnknownPercentage().getValue(), 0.001);
    // The summary writes whole percentages without decimals (80.0 as 80%, 5.0 as 5%) and keeps the
    // decimal otherwise (85.5%). The expected text is compared exactly, spacing included.
    assertEquals("Aanwezigheid 85.5%, Minimale aanwezigheid 80%, Geoorloofd afwezig 6.5%,Ongeoorloofd afwezig 5%,"
        + "Onbekend 3%.", BackendRule.await(viewModel.getSummaryText(), text -> true));
    assertEquals("85.5 % Aanwezigheid", BackendRule.await(viewModel.getPercentageLabel("Aanwezigheid"), text -> true));
    assertEquals(Boolean.TRUE, BackendRule.await(viewModel.getShowMinimumIndicator(), show -> true));
    assertEquals(Boolean.TRUE, BackendRule.await(viewModel.getShowRecentAbsences(), show -> true));
    assertEquals(ErrorType.DONT_SHOW, BackendRule.await(viewModel.getAbsenceState(), state -> true));

    // getDescriptionLabel gives each course absence its label: element 0 yields an absence kind,
    // element 1 its own description text.
    assertEquals("Ongeoorloofd afwezig", viewModel.getDescriptionLabel(absences.get(0)));
    assertEquals("Tandarts", viewModel.getDescriptionLabel(absences.get(1)));
    assertTrue(viewModel.getAttendanceText(absences.get(1)).startsWith("Geoorloofd afwezig "));

    // The disclaimer flag is awaited until true, after the footer text observed above has loaded.
    assertEquals(Boolean.TRUE, BackendRule.await(viewModel.getShowDisclaimer(), show -> show));
    assertTrue(viewModel.getDisclaimer().getValue().startsWith("De aanwezigheid wordt bijgehouden door je docenten."));
  }

  /** The absence screen's view model, with the connection up (as the connectivity broadcast would set it). */
  private static AbsenceViewModel connectedAbsenceScreen() {
    AbsenceViewModel viewModel = new AbsenceViewModel();
    viewModel.isConnected.setValue(true);
    return viewModel;
  }

  /**
   * Gson's getAsJsonObject returns the nested object itself, so edits made to the result change
   * the data the backend answers with.
   */
  private JsonObject absenceOptions() {
    return backend.backend().data().getAsJsonObject("explorer").getAsJsonObject("OPTIONS absence");
  }
}
