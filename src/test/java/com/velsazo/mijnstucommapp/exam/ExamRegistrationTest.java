/*
 * Exercises the exam registration view model's two tabs, registering and unregistering through the
 * backend and waiting on the shown list. Setup logs in and only then creates the view model;
 * teardown flushes the shared preferences singleton. The awaitItems helpers wait until a given
 * exam is present or absent, and the exam helpers pick it out of the list.
 */
package com.velsazo.mijnstucommapp.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.velsazo.mijnstucommapp.controller.screens.examregistration.ExamRegistrationViewModel;
import com.velsazo.mijnstucommapp.controller.screens.examregistration.ExamRegistrationViewModel.ExamStatusCode;
import com.velsazo.mijnstucommapp.controller.screens.login.AccountType;
import com.velsazo.mijnstucommapp.host.BackendRule;
import com.velsazo.mijnstucommapp.models.authentication.Login;
import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistration;
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage;
import com.velsazo.mijnstucommapp.repository.AuthRepository;
import com.velsazo.mijnstucommapp.repository.ConfigRepository;
import com.velsazo.mijnstucommapp.resource.Resource;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Exam registration through the screen's view model and its repository against the stand-in: the
 * first tab lists the exams open for registration, the second the student's registrations.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamRegistrationTest {

  /**
   * The open exam that the first test registers for and leaves again.
   */
  private static final String EXAM = "5101";

  @Rule
  public final BackendRule backend = new BackendRule();

  private ExamRegistrationViewModel viewModel;

  @Before
  public void logIn() {
    BackendRule.await(new ConfigRepository().getConfig(), resource -> resource.response != null);
    AuthRepository auth = new AuthRepository();
    Resource<Login> login = BackendRule.await(auth.login("student", "student123"),
        resource -> resource.response != null);
    auth.storeLoginData(login.getData(), AccountType.STUDENT);
    viewModel = new ExamRegistrationViewModel();
  }

  /** The storage outlives the test's application, so the login must not reach later tests. */
  @After
  public void logOut() {
    SharedPreferencesLocalStorage.getInstance().flush();
  }

  @Test
  public void registeringMovesAnExamFromTheOpenListIntoMyRegistrationsAndUnregisteringMovesItBack() {
    // Waits until the first tab's list holds the exam, which is still open.
    ExamRegistration open = exam(awaitItems(true));
    assertEquals(ExamStatusCode.OPEN.getCode(), open.getStatus().getCode());

    // Registering removes the exam from the open list, so the wait is for its absence; the result
    // flag is then TRUE.
    viewModel.onRegistrationButtonClicked(open);
    awaitItems(false);
    assertEquals(Boolean.TRUE, viewModel.getRegisterResult().getValue());

    // Switching to the second tab lists the student's registrations, where the exam now shows as
    // registered.
    viewModel.onPositionChanged(1);
    ExamRegistration registered = exam(awaitItems(true));
    assertEquals(ExamStatusCode.REGISTERED.getCode(), registered.getStatus().getCode());

    // The same button unregisters when the exam is registered.
    viewModel.onRegistrationButtonClicked(registered);
    awaitItems(false);
    assertEquals(Boolean.TRUE, viewModel.getUnregisterResult().getValue());

    viewModel.onPositionChanged(0);
    assertEquals(ExamStatusCode.OPEN.getCode(), exam(awaitItems(true)).getStatus().getCode());
  }

  @Test
  public void anExamThatCanNoLongerBeLeftStaysRegistered() {
    // Waits for the first tab's initial load before switching tabs.
    awaitItems(true);
    viewModel.onPositionChanged(1);
    // Exam 5104 is already registered and blocked from being left.
    ExamRegistration closed = exam(awaitItems("5104", true), "5104");
    assertTrue(viewModel.isRegistrationBlocked(closed));

    // Unregistering a blocked exam is refused: the result is FALSE and the exam stays in the list.
    viewModel.unregisterFromExam(closed);
    assertEquals(Boolean.FALSE, BackendRule.await(viewModel.getUnregisterResult(), result -> true));
    assertEquals("5104", exam(viewModel.examRegistrationItems.getValue(), "5104").getId());
  }

  /** Runs the looper until the shown list holds the exam (or no longer holds it). */
  private List<Object> awaitItems(boolean withExam) {
    return awaitItems(EXAM, withExam);
  }

  private List<Object> awaitItems(String id, boolean withExam) {
    // Comparing anyMatch with withExam lets one predicate wait for presence or absence; every item
    // is cast to ExamRegistration.
    return BackendRule.await(viewModel.examRegistrationItems,
        items -> items.stream().anyMatch(item -> id.equals(((ExamRegistration) item).getId())) == withExam);
  }

  private static ExamRegistration exam(List<Object> items) {
    return exam(items, EXAM);
  }

  private static ExamRegistration exam(List<Object> items, String id) {
    assertNotNull(items);
    // orElseThrow fails the test when the id is not in the list.
    return (ExamRegistration) items.stream().filter(item -> id.equals(((ExamRegistration) item).getId()))
        .findFirst().orElseThrow();
  }
}
