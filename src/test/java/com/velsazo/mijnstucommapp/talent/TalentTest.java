/*
 * Exercises the talent wizard and overview view models as a logged-in student. The wizard posts
 * navigation bundles on screenEvents, each carrying a screen id and the current Step. The test
 * waits for each one with awaitStep, builds the matching step view model, links it to the wizard
 * and answers through it, which advances the wizard. The last step leads to a preferences summary,
 * whose proceed sends the profile. After that, TalentRepository reports the profile as sent and
 * the overview can load the matches. The helper answer resolves an answer by its title from the
 * step's possible answers.
 */
package com.velsazo.mijnstucommapp.talent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.controller.screens.login.AccountType;
import com.velsazo.mijnstucommapp.controller.screens.talent.overview.TalentOverviewState;
import com.velsazo.mijnstucommapp.controller.screens.talent.overview.TalentOverviewViewModel;
import com.velsazo.mijnstucommapp.controller.screens.talent.wizard.TalentWizardViewModel;
import com.velsazo.mijnstucommapp.controller.screens.talent.wizard.steptypes.location.TalentWizardStepLocationViewModel;
import com.velsazo.mijnstucommapp.controller.screens.talent.wizard.steptypes.multiple_choice.TalentWizardStepMultipleChoiceViewModel;
import com.velsazo.mijnstucommapp.controller.screens.talent.wizard.steptypes.preferences.TalentWizardStepPreferencesViewModel;
import com.velsazo.mijnstucommapp.controller.screens.talent.wizard.steptypes.single_choice.TalentWizardStepSingleChoiceViewModel;
import com.velsazo.mijnstucommapp.host.BackendRule;
import com.velsazo.mijnstucommapp.models.authentication.Login;
import com.velsazo.mijnstucommapp.models.authentication.UserInfo;
import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.models.talent.Match;
import com.velsazo.mijnstucommapp.models.talent.Profile;
import com.velsazo.mijnstucommapp.models.talent.Step;
import com.velsazo.mijnstucommapp.repository.AuthRepository;
import com.velsazo.mijnstucommapp.repository.ConfigRepository;
import com.velsazo.mijnstucommapp.repository.TalentRepository;
import com.velsazo.mijnstucommapp.resource.Resource;
import com.velsazo.mijntio.R;

import app.network.callback.NetworkResponse;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Talent through its view models against the stand-in: the wizard walks the steps the stand-in
 * serves (single choice, multiple choice, location with a radius, multiple choice), sends the
 * profile and the stand-in stores it; the overview then lists the vacancies the stand-in matches
 * to that profile. Without a profile the overview goes back to the start screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TalentTest {

  @Rule
  public final BackendRule backend = new BackendRule();

  @Before
  public void logIn() {
    // Config, login and user info run in this order, and each is awaited before the next step uses
    // its result.
    BackendRule.await(new ConfigRepository().getConfig(), resource -> resource.response != null);
    AuthRepository auth = new AuthRepository();
    Resource<Login> login = BackendRule.await(auth.login("student", "student123"),
        resource -> resource.response != null);
    auth.storeLoginData(login.getData(), AccountType.STUDENT);
    AtomicReference<NetworkResponse<UserInfo>> info = new AtomicReference<>();
    auth.fetchUserInfo(info::set);
    BackendRule.awaitUntil(() -> info.get() != null);
    auth.storeUserInfo(info.get().getData());
  }

  @Test
  public void theWizardSendsTheProfileAndTheOverviewListsItsMatches() {
    // The repository is read here only for the sent flag and the talent hash.
    TalentRepository repository = new TalentRepository();
    TalentWizardViewModel wizard = new TalentWizardViewModel();

    // Step 1, single choice: HBO.
    Step education = awaitStep(wizard, R.id.TalentStepSingleChoice, 1);
    TalentWizardStepSingleChoiceViewModel single = new TalentWizardStepSingleChoiceViewModel();
    single.setWizardViewModel(wizard);
    single.setCurrentStep(education);
    // The step index is 1-based, and the count covers the four wizard steps but not the summary.
    assertEquals(1, single.getStepIndex());
    assertEquals(4, single.getStepCount());
    // A single choice advances on the click itself, without a separate submit.
    single.onAnswerClicked(answer(education, "HBO"));

    // Step 2, multiple choice: ICT and Economie.
    Step field = awaitStep(wizard, R.id.TalentStepMultipleChoice, 2);
    TalentWizardStepMultipleChoiceViewModel multiple = new TalentWizardStepMultipleChoiceViewModel();
    multiple.setWizardViewModel(wizard);
    multiple.setCurrentStep(field);
    multiple.onAnswerClicked(answer(field, "ICT"));
    multiple.onAnswerClicked(answer(field, "Economie"));
    // Multiple choice collects the clicked answers and moves on only when onAllAnswersSelected is
    // called.
    multiple.onAllAnswersSelected();

    // Step 3, location: a place in Utrecht (its point, then its name) within 25 km.
    Step place = awaitStep(wizard, R.id.TalentStepLocation, 3);
    TalentWizardStepLocationViewModel location = new TalentWizardStepLocationViewModel();
    location.setWizardViewModel(wizard);
    // The location view model takes its step through setStep, where the other step view models use
    // setCurrentStep.
    location.setStep(place);
    // The point is set before the name. The radius is taken from the step's own answers, the one
    // titled 25.
    location.onLatLngSelected(new LatLng(52.0907, 5.1214));
    location.onAnswerSelected(new Answer("Utrecht"));
    location.onRadiusChanged(answer(place, "25"));
    location.onSubmit();

    // Step 4, the last one: Nederlands; then the preferences summary.
    Step languages = awaitStep(wizard, R.id.TalentStepMultipleChoice, 4);
    TalentWizardStepMultipleChoiceViewModel last = new TalentWizardStepMultipleChoiceViewModel();
    last.setWizardViewModel(wizard);
    last.setCurrentStep(languages);
    last.onAnswerClicked(answer(languages, "Nederlands"));
    last.onAllAnswersSelected();

    // The summary is matched by screen id alone, and its bundle holds the assembled Profile under
    // PREFERENCES.
    Bundle summary = BackendRule.await(wizard.screenEvents,
        bundle -> bundle.getInt("navigation_screen") == R.id.TalentStepPreferences);
    TalentWizardStepPreferencesViewModel preferences = new TalentWizardStepPreferencesViewModel();
    preferences.setWizardViewModel(wizard);
    preferences.applyProfile((Profile) summary.getSerializable("PREFERENCES"));
    // Each subtitle joins its answers: the first two steps share one section, separated by a comma
    // and a newline, and the location reads as the place plus its radius.
    assertEquals(List.of("HBO,\nICT,\nEconomie", "Utrecht, binnen 25 km", "Nederlands"),
        preferences.getProfileSections().getValue().stream().map(item -> item.getSubTitle()).collect(Collectors.toList()));
    // The flag is still false before proceed, which starts the send; the wait then polls the flag.
    assertFalse(repository.isTalentProfileSentToApi());
    preferences.proceed();
    BackendRule.awaitUntil(repository::isTalentProfileSentToApi);

    // The stand-in stored the profile under the student's talent hash, answers by step.
    JsonArray stored = backend.backend().data().getAsJsonObject("terra").getAsJsonArray("talent/profile");
    assertEquals(1, stored.size());
    JsonObject profile = stored.get(0).getAsJsonObject();
    assertEquals(repository.getTalentHash(), profile.get("talent_hash").getAsString());
    JsonObject answers = profile.getAsJsonObject("answers");
    // Answers are stored by step number as answer ids. Single choice gives one id, multiple choice
    // an array, and location an object with radius, name and coordinates.
    assertEquals(12, answers.get("1").getAsInt());
    assertEquals("[21,22]", answers.get("2").toString());
    assertEquals(25, answers.getAsJsonObject("3").get("radius").getAsInt());
    assertEquals("Utrecht", answers.getAsJsonObject("3").get("name").getAsString());
    assertEquals(52.0907, answers.getAsJsonObject("3").get("latitude").getAsDouble(), 1e-9);
    assertEquals("[41]", answers.get("4").toString());

    // The overview lists the vacancies matched to it: nearby or remote ones sharing an answer,
    // best score first (Amsterdam, Rotterdam and Groningen lie beyond 25 km).
    TalentOverviewViewModel overview = new TalentOverviewViewModel();
    // The overview reaches the VACANCIES state once its matches have loaded.
    BackendRule.await(overview.state, state -> state == TalentOverviewState.VACANCIES);
    List<Match> matches = overview.matches.getValue();
    // Matches come best score first, and the first one scores 100.
    assertEquals(List.of(1001, 1006, 1005), matches.stream().map(Match::getId).collect(Collectors.toList()));
    assertEquals(Integer.valueOf(100), matches.get(0).getScore());
    // The subtitle joins the company and the city with a vertical bar.
    assertEquals("Domstad Software | Utrecht", overview.getMatchSubtitle(matches.get(0)));
    assertTrue(overview.hasMatches.getValue());
  }

  @Test
  public void withoutAProfileTheOverviewClearsTheFlagAndReturnsToTheStart() {
    TalentRepository repository = new TalentRepository();
    // The flag claims a sent profile that the backend does not hold for this student.
    repository.markTalentProfileSentToApi();

    TalentOverviewViewModel overview = new TalentOverviewViewModel();
    // Opened via the bottom bar, so the start screen replaces the overview.
    overview.isDataReady.setValue(true);
    // Waits for the navigation to TalentStart; by then the overview has cleared the flag and stays
    // in SEARCHING.
    Bundle start = BackendRule.await(overview.screenEvents,
        bundle -> bundle.getInt("navigation_screen") == R.id.TalentStart);

    assertNotNull(start);
    assertFalse(repository.isTalentProfileSentToApi());
    assertEquals(TalentOverviewState.SEARCHING, overview.state.getValue());
  }

  /** Waits until the wizard opens the screen for the step with that number, and answers the step. */
  private static Step awaitStep(TalentWizardViewModel wizard, int screen, int number) {
    // Matches both the screen id and the step number, because steps 2 and 4 share the
    // multiple-choice screen.
    Bundle bundle = BackendRule.await(wizard.screenEvents, event -> event.getInt("navigation_screen") == screen
        && ((Step) event.getSerializable("CURRENT_STEP")).getCurrentStepId() == number);
    return (Step) bundle.getSerializable("CURRENT_STEP");
  }

  private static Answer answer(Step step, String title) {
    // orElseThrow fails the test when no answer has exactly that title.
    return step.getPossibleAnswers().stream().filter(answer -> title.equals(answer.getTitle())).findFirst().orElseThrow();
  }
}
