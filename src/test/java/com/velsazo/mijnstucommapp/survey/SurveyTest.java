/*
 * Drives the survey view models against the backend served by BackendRule, after the setup logs in
 * as a student. Each test loads the overview first, before it looks up any survey by id through
 * SurveyRepository. Completion states persist in the device's file storage, so the setup flushes
 * it before each test. The helper openSurveyIds waits until an overview load has ended. The helper
 * rate answers one question and, for ratings above 2, waits until the view model moves past it.
 */
package com.velsazo.mijnstucommapp.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.Observer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.controller.screens.login.AccountType;
import com.velsazo.mijnstucommapp.controller.screens.survey.overview.SurveyOverviewViewModel;
import com.velsazo.mijnstucommapp.controller.screens.survey.questions.SurveyViewModel;
import com.velsazo.mijnstucommapp.databinding.SurveyItemBinding;
import com.velsazo.mijnstucommapp.host.BackendRule;
import com.velsazo.mijnstucommapp.models.authentication.Login;
import com.velsazo.mijnstucommapp.models.authentication.UserInfo;
import com.velsazo.mijnstucommapp.models.storage.FileLocalStorage;
import com.velsazo.mijnstucommapp.models.survey.Survey;
import com.velsazo.mijnstucommapp.models.survey.SurveyState;
import com.velsazo.mijnstucommapp.repository.AuthRepository;
import com.velsazo.mijnstucommapp.repository.ConfigRepository;
import com.velsazo.mijnstucommapp.resource.Resource;
import com.velsazo.mijnstucommapp.resource.survey.SurveyRepository;
import com.velsazo.mijnstucommapp.views.modal_dialog.ModalDialogData;
import com.velsazo.mijntio.R;

import app.network.callback.NetworkResponse;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Surveys through their view models against the stand-in: the overview lists the surveys not
 * completed on this device; answering one posts the ratings (a low one with its comment) and
 * marks it completed; a survey the server no longer has is marked completed without questions.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

  private static final String COURSES = "course-evaluation-2026";
  private static final String APP = "app-feedback";

  @Rule
  public final BackendRule backend = new BackendRule();

  @Before
  public void logIn() {
    // The surveys stored on the device outlive the test's application.
    FileLocalStorage.getInstance().flush();
    // Loads the config first and blocks until its resource carries a response, so the login below
    // runs with it in place.
    BackendRule.await(new ConfigRepository().getConfig(), resource -> resource.response != null);
    AuthRepository auth = new AuthRepository();
    Resource<Login> login = BackendRule.await(auth.login("student", "student123"),
        resource -> resource.response != null);
    auth.storeLoginData(login.getData(), AccountType.STUDENT);
    AtomicReference<NetworkResponse<UserInfo>> info = new AtomicReference<>();
    // fetchUserInfo reports through a callback rather than LiveData, so the result is caught in an
    // AtomicReference and polled until it is set.
    auth.fetchUserInfo(info::set);
    BackendRule.awaitUntil(() -> info.get() != null);
    auth.storeUserInfo(info.get().getData());
  }

  @Test
  public void theOverviewListsTheSurveysNotCompletedHere() {
    // On a freshly flushed device both surveys are open, in the order the backend lists them.
    assertEquals(List.of(COURSES, APP), openSurveyIds());

    // A row shows the survey's title; a tap opens the survey.
    SurveyOverviewViewModel overview = new SurveyOverviewViewModel();
    // Skips any empty emission and takes the first survey, the course one.
    Survey first = BackendRule.await(overview.surveys, list -> !list.isEmpty()).get(0);
    // Inflates a real row with no binding component, so the title text and the click handling come
    // from the layout's bindings.
    SurveyItemBinding row = new SurveyItemBinding(null, LayoutInflater.from(RuntimeEnvironment.getApplication())
        .inflate(R.layout.fragment_survey_overview_list_item, null));
    row.setSurvey(first);
    row.setViewModel(overview);
    row.executePendingBindings();
    assertEquals("How did your courses go?", row.textView.getText().toString());
    row.getRoot().performClick();
    // The click posts a bundle on screenEvents that names the navigation action and carries the
    // survey id.
    Bundle arguments = overview.screenEvents.getValue();
    assertEquals(R.id.action_SurveyChooser_to_Survey, arguments.getInt("navigation_screen"));
    assertEquals(COURSES, arguments.getSerializable("survey_id"));

    // Marking the app survey completed on the device is enough to drop it from the next overview
    // load.
    SurveyRepository.updateSurveyState(SurveyRepository.findSurveyById(APP).get(), SurveyState.COMPLETED);

    assertEquals(List.of(COURSES), openSurveyIds());
  }

  @Test
  public void answeringASurveyPostsTheRatingsAndMarksItCompleted() {
    // Loads the overview so the surveys are known before the view model looks one up by id.
    openSurveyIds();
    SurveyViewModel viewModel = new SurveyViewModel();
    // Online, as the connectivity broadcast would report it (isConnected holds the connection state).
    viewModel.isConnected.setValue(true);
    // The activity observes the messages, which carry the submit.
    Observer<String> messages = message -> { };
    // observeForever gives the messages an active observer without a lifecycle owner; it is
    // removed after the thanks arrive.
    viewModel.getMessage().observeForever(messages);
    viewModel.initWithSurveyId(COURSES);
    // The course survey has three questions, so a count of 3 means they are loaded.
    BackendRule.await(viewModel.getQuestionCount(), count -> count == 3);

    rate(viewModel, 5);
    rate(viewModel, 4);
    // After two ratings, the third question's text is showing.
    assertEquals("How would you rate the feedback from your lecturers?",
        BackendRule.await(viewModel.getQuestionText2(), text -> text.startsWith("How would")));
    // This rating is 2, so rate does not wait for the index to move; the view model posts a modal
    // dialog instead.
    rate(viewModel, 2);
    // A rating of 2 or less asks for a comment before the survey goes out.
    ModalDialogData dialog = (ModalDialogData) viewModel.screenEvents.getValue().getSerializable("modal_dialog");
    // Confirming the dialog's input attaches the comment to the low rating and lets the answers go
    // out.
    dialog.getPositiveCallback().onInputConfirmed("Too little feedback");
    // The thanks come from the survey's own texts once the stand-in took the answers.
    assertEquals("Thanks for your feedback", BackendRule.await(viewModel.getResultTitle(),
        title -> title.startsWith("Thanks")));
    assertTrue(viewModel.isFinished());
    viewModel.getMessage().removeObserver(messages);

    // The backend records each posted body under the survey's answers path, so a single entry
    // means a single submit.
    JsonArray posted = backend.backend().data().getAsJsonObject("terra")
        .getAsJsonArray("surveys/" + COURSES + "/answers");
    assertEquals(1, posted.size());
    JsonObject body = posted.get(0).getAsJsonObject();
    assertEquals("Android", body.get("type").getAsString());
    JsonArray answers = body.getAsJsonArray("answers");
    assertEquals(3, answers.size());
    // The question ids are 101 and 103 for the first and third answers, and ratings are sent as
    // strings. Only the low rating carries a comment.
    assertEquals(101, answers.get(0).getAsJsonObject().get("question_id").getAsInt());
    assertEquals("5", answers.get(0).getAsJsonObject().get("answer").getAsString());
    assertEquals("4", answers.get(1).getAsJsonObject().get("answer").getAsString());
    assertEquals(103, answers.get(2).getAsJsonObject().get("question_id").getAsInt());
    assertEquals("2", answers.get(2).getAsJsonObject().get("answer").getAsString());
    assertEquals("Too little feedback", answers.get(2).getAsJsonObject().get("comment").getAsString());

    assertEquals(SurveyState.COMPLETED, SurveyRepository.findSurveyById(COURSES).get().getState());
    // Only the app survey remains open.
    assertEquals(List.of(APP), openSurveyIds());
  }

  @Test
  public void aSurveyTheServerNoLongerHasIsMarkedCompletedWithoutADialog() {
    openSurveyIds();
    // Removes the app survey both from its own path and from the survey list, so the backend no
    // longer serves it.
    JsonObject terra = backend.backend().data().getAsJsonObject("terra");
    terra.remove("surveys/" + APP);
    terra.getAsJsonArray("surveys").asList().removeIf(s -> APP.equals(s.getAsJsonObject().get("id").getAsString()));

    SurveyViewModel viewModel = new SurveyViewModel();
    Observer<Integer> count = value -> { };
    // Gives the question count an active observer, as the screen would.
    viewModel.getQuestionCount().observeForever(count);
    viewModel.initWithSurveyId(APP);
    // The view model finishes on its own when the survey is missing; no answers are given.
    BackendRule.awaitUntil(viewModel::isFinished);

    assertTrue(viewModel.isFinished());
    assertEquals(SurveyState.COMPLETED, SurveyRepository.findSurveyById(APP).get().getState());
    Bundle navigation = viewModel.screenEvents.getValue();
    // A null bundle means that neither a dialog nor a navigation event was posted.
    assertNull(navigation);
  }

  /** The ids the overview lists, once its load has ended. */
  private static List<String> openSurveyIds() {
    SurveyOverviewViewModel overview = new SurveyOverviewViewModel();
    // Accepts any first emission, an empty one included, then waits for isBusy to stop being true;
    // a null isBusy counts as not busy.
    BackendRule.await(overview.surveys, list -> true);
    BackendRule.awaitUntil(() -> !Boolean.TRUE.equals(overview.isBusy.getValue()));
    return overview.surveys.getValue().stream().map(Survey::getId).collect(Collectors.toList());
  }

  /** Picks the stars and presses the button under them. */
  private static void rate(SurveyViewModel viewModel, int stars) {
    // Captures the index before rating, so the wait below can tell when the view model has moved
    // on.
    Integer index = viewModel.currentIndex.getValue();
    viewModel.onRatingChanged(stars);
    assertTrue(BackendRule.await(viewModel.isRatingSelected(), selected -> selected));
    viewModel.onSurveyButtonPressed();
    // A rating of 2 or less opens a comment dialog instead of advancing. Only higher ratings wait
    // for the next question or the finish.
    if (stars > 2) {
      BackendRule.awaitUntil(() -> !Objects.equals(viewModel.currentIndex.getValue(), index) || viewModel.isFinished());
    }
  }
}
