/*
 * Runs the student support report form and overview view models for a logged-in student. Each test
 * starts from a login set in @Before and removed by flushing the shared storage in @After. The
 * report form is built online, then fed a category and a description, and sometimes a file.
 * submitIssue ends in a fullscreen overlay that the overlay helper reads from screenEvents. The
 * stored issues are then checked in the backend's JSON under explorer and support/issues. The
 * overview then reloads the issues with refreshIssues and shows the new one with its status title
 * and colour.
 */
package com.velsazo.mijnstucommapp.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Bundle;

import androidx.lifecycle.LiveData;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel.ErrorType;
import com.velsazo.mijnstucommapp.controller.screens.login.AccountType;
import com.velsazo.mijnstucommapp.controller.screens.student_support.overview.StudentSupportOverviewViewModel;
import com.velsazo.mijnstucommapp.controller.screens.student_support.report_issue.StudentSupportReportIssueViewModel;
import com.velsazo.mijnstucommapp.host.BackendRule;
import com.velsazo.mijnstucommapp.models.authentication.Login;
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage;
import com.velsazo.mijnstucommapp.models.student_support.Category;
import com.velsazo.mijnstucommapp.models.student_support.Issue;
import com.velsazo.mijnstucommapp.repository.AuthRepository;
import com.velsazo.mijnstucommapp.repository.ConfigRepository;
import com.velsazo.mijnstucommapp.resource.Resource;
import com.velsazo.mijnstucommapp.views.fullscreen_overlay.FullscreenOverlayState;
import com.velsazo.mijntio.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Student support against the stand-in: an issue reported through the report form's view model is stored as a new
 * open issue and then listed by the overview with its status; the form can only be sent with a category and a
 * description; a report the server refuses shows the failure overlay and stores nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentSupportTest {

  @Rule
  public final BackendRule backend = new BackendRule();

  @Before
  public void logIn() {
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
  public void aReportedIssueIsStoredAndTheOverviewListsItWithItsStatus() throws IOException {
    // The categories are awaited before one is picked, because they arrive asynchronously.
    StudentSupportReportIssueViewModel report = onlineForm();
    List<Category> categories = BackendRule.await(report.categories, list -> !list.isEmpty());
    // The fifth category is picked, which the later checks show as id 5 and the title "Overig".
    report.onCategorySelected(categories.get(4));
    report.onDescriptionChanged("Ik kan niet printen in de mediatheek.");
    // A small temporary file is attached; only its name is checked in the stored issue.
    File photo = File.createTempFile("printer", ".png");
    Files.write(photo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
    report.attachFile(photo);

    report.submitIssue();
    FullscreenOverlayState overlay = overlay(report);
    assertEquals(R.string.student_support_report_issue_overlay_succes_title, overlay.getTitleResId());

    // The backend holds two issues beforehand, so the new one is third, at index 2.
    JsonArray stored = issues();
    assertEquals(3, stored.size());
    JsonObject issue = stored.get(2).getAsJsonObject();
    // The stored title is the name of the chosen category.
    assertEquals("Overig", issue.get("title").getAsString());
    assertEquals("Ik kan niet printen in de mediatheek.", issue.get("description").getAsString());
    assertEquals(5, issue.getAsJsonObject("category").get("id").getAsInt());
    // The attachment is stored by its file name.
    assertEquals(photo.getName(), issue.getAsJsonArray("attachments").get(0).getAsString());

    StudentSupportOverviewViewModel overview = new StudentSupportOverviewViewModel();
    // The screen state LiveData is taken before the refresh and read once the issues are loaded.
    LiveData<ErrorType> screenState = overview.getScreenState();
    overview.refreshIssues();
    // The wait ends once the overview lists the reported issue next to the two existing ones.
    List<Issue> listed = BackendRule.await(overview.getIssues(), list -> list.size() == 3);
    assertNotNull(listed);
    Issue reported = listed.get(2);
    assertEquals(issue.get("id").getAsString(), reported.getId());
    assertEquals("open", reported.getStatus());
    assertEquals(R.string.student_support_detail_status_open, overview.getStatusTitleRes(reported.getStatus()));
    // An open status maps to this fixed colour.
    assertEquals(Color.parseColor("#FF1E88E5"), overview.getStatusColor(reported.getStatus()));
    assertEquals("Rooster", categories.get(0).getName());
    // After a successful load the screen shows no error.
    assertEquals(ErrorType.DONT_SHOW, BackendRule.await(screenState, state -> true));
  }

  @Test
  public void submittingStaysDisabledWhileTheDescriptionOrTheCategoryIsEmpty() {
    StudentSupportReportIssueViewModel report = onlineForm();
    List<Category> categories = BackendRule.await(report.categories, list -> !list.isEmpty());
    LiveData<Boolean> submitEnabled = report.isSubmitEnabled();
    // isSubmitEnabled is kept observed so its value can be read with getValue after each change.
    submitEnabled.observeForever(enabled -> { });
    // Both the description and the category start empty, so submitting is disabled.
    assertFalse(submitEnabled.getValue());

    report.onDescriptionChanged("Mijn rooster is leeg.");
    // A description alone does not enable submitting.
    assertFalse(submitEnabled.getValue());

    report.onCategorySelected(categories.get(0));
    assertTrue(submitEnabled.getValue());
    assertEquals("Rooster", BackendRule.await(report.getSelectedCategoryName(), name -> true));

    // Clearing the description disables submitting again, even with a category chosen.
    report.onDescriptionChanged("");
    assertFalse(submitEnabled.getValue());
  }

  @Test
  public void aReportTheServerRefusesShowsTheFailureOverlayAndStoresNothing() {
    StudentSupportReportIssueViewModel report = onlineForm();
    BackendRule.await(report.categories, list -> !list.isEmpty());
    // A category with an id the server does not know, so the submit is refused.
    report.onCategorySelected(new Category("99", "Bestaat niet"));
    report.onDescriptionChanged("Deze categorie kent de server niet.");

    report.submitIssue();

    assertEquals(R.string.student_support_report_issue_overlay_failed_title, overlay(report).getTitleResId());
    // The stored list still has only the two initial issues.
    assertEquals(2, issues().size());
  }

  /** A new form, online as the connectivity broadcast would report it (isConnected holds the connection state). */
  private static StudentSupportReportIssueViewModel onlineForm() {
    StudentSupportReportIssueViewModel report = new StudentSupportReportIssueViewModel();
    // With isConnected true the form behaves as online.
    report.isConnected.setValue(true);
    return report;
  }

  private static FullscreenOverlayState overlay(StudentSupportReportIssueViewModel report) {
    // Skips any other screen event and waits for the Bundle that navigates to FullscreenOverlay,
    // then casts its serializable state.
    Bundle screen = BackendRule.await(report.screenEvents,
        bundle -> bundle.getInt("navigation_screen") == R.id.FullscreenOverlay);
    assertNotNull(screen);
    return (FullscreenOverlayState) screen.getSerializable("fullscreen_overlay");
  }

  private JsonArray issues() {
    // Reads the backend's current stored data each time it is called, so counts reflect the latest
    // submits.
    return backend.backend().data().getAsJsonObject("explorer").getAsJsonArray("support/issues");
  }
}
