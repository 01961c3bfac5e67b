/*
 * Checks the study progress overview, study progress detail and registration view models. Each is
 * created directly and loads its data through its repositories from the backend run by
 * BackendRule, after a student login. LiveData values are read with BackendRule.await; a predicate
 * that accepts everything just takes the first value. The detail test feeds the overview's first
 * programme into the detail view model. The registration test switches the selected enrollment and
 * reads the new selection without waiting.
 */
package com.velsazo.mijnstucommapp.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel.ErrorType;
import com.velsazo.mijnstucommapp.controller.screens.login.AccountType;
import com.velsazo.mijnstucommapp.controller.screens.registration.RegistrationViewModel;
import com.velsazo.mijnstucommapp.controller.screens.studyprogress.detail.StudyProgressDetailViewModel;
import com.velsazo.mijnstucommapp.controller.screens.studyprogress.main.StudyProgressOverviewViewModel;
import com.velsazo.mijnstucommapp.host.BackendRule;
import com.velsazo.mijnstucommapp.models.authentication.Login;
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress;
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgressItem;
import com.velsazo.mijnstucommapp.models.studyprogress.Course;
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgram;
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress;
import com.velsazo.mijnstucommapp.repository.AuthRepository;
import com.velsazo.mijnstucommapp.repository.ConfigRepository;
import com.velsazo.mijnstucommapp.resource.Resource;
import com.velsazo.mijnstucommapp.views.card.CardItem;
import com.velsazo.mijntio.R;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Study progress and enrollment progress through the screens' view models and their repositories
 * against the stand-in: the programmes with their credits, the parts of one programme with their
 * courses, and the steps of the enrollments.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressViewModelsTest {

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

  @Test
  public void theOverviewShowsTheProgrammesWithTheirCreditsAndTheDisclaimer() {
    StudyProgressOverviewViewModel viewModel = new StudyProgressOverviewViewModel();
    // The screen's binding watches the disclaimer from the start.
    viewModel.disclaimer.observeForever(text -> { });

    // Two programmes come back: the bachelor first, then the propaedeutic phase.
    List<StudyProgress> programmes = BackendRule.await(viewModel.studyProgressList, list -> !list.isEmpty());
    assertEquals(2, programmes.size());
    StudyProgress bachelor = programmes.get(0);
    assertEquals("34479", bachelor.getExamProgram());
    // The expected texts agree with 135 of 240 credits being 56.25 percent, shown as 56%, and 60
    // of 60 being 100%.
    assertEquals("135 / 240", viewModel.getPointsText(bachelor));
    assertEquals("56%", viewModel.getPercentageText(bachelor));
    assertEquals("7.4", viewModel.getAverageResultText(bachelor));
    StudyProgress propaedeutic = programmes.get(1);
    assertEquals("60 / 60", viewModel.getPointsText(propaedeutic));
    assertEquals("100%", viewModel.getPercentageText(propaedeutic));

    // Each card's first row carries the programme's name.
    List<CardItem> cards = BackendRule.await(viewModel.getStudyProgressItems(), items -> !items.isEmpty());
    assertEquals("Bachelor HBO-ICT", cards.get(0).getRows().get(0).getText());
    assertEquals(Boolean.TRUE, BackendRule.await(viewModel.hasMultiplePrograms(), multiple -> true));
    // With two programmes loaded, hasMultiplePrograms is true and the empty state is DONT_SHOW.
    assertEquals(ErrorType.DONT_SHOW, BackendRule.await(viewModel.getEmptyState(), state -> true));
    // The disclaimer has been observed since construction, so this wait sees its text once it is
    // filled in.
    String disclaimer = BackendRule.await(viewModel.disclaimer, text -> !text.isEmpty());
    assertNotNull(disclaimer);
    assertEquals(true, disclaimer.startsWith("Aan dit overzicht kunnen geen rechten worden ontleend."));
  }

  @Test
  public void theDetailShowsTheChosenPartOfOneProgrammeWithItsCourses() {
    StudyProgressOverviewViewModel overview = new StudyProgressOverviewViewModel();
    StudyProgress bachelor = BackendRule.await(overview.studyProgressList, list -> !list.isEmpty()).get(0);
    StudyProgressDetailViewModel viewModel = new StudyProgressDetailViewModel();

    // setStudyProgress loads the programme's parts. The first part is selected without a call, so
    // the courses first read are Databases, Webtechnologie and Beroepshouding.
    viewModel.setStudyProgress(bachelor);

    List<StudyProgram> parts = BackendRule.await(viewModel.getComponentsLiveData(), list -> !list.isEmpty());
    assertEquals(List.of("Hoofdfase", "Afstudeerfase"),
        parts.stream().map(StudyProgram::getName).collect(Collectors.toList()));
    List<Course> courses = BackendRule.await(viewModel.getSelectedCoursesLiveData(), list -> !list.isEmpty());
    assertEquals(List.of("Databases", "Webtechnologie", "Beroepshouding"), courseNames(courses));
    assertEquals(2, courses.get(0).getTests().length);
    assertEquals("7.5", viewModel.formatResult(courses.get(0).getResult()));
    // The third course has a percentage-type unit, so its result converts to 75 rather than being
    // formatted as a grade like the 7.5 above.
    assertEquals(true, viewModel.isPercentageUnit(courses.get(2).getType()));
    assertEquals(75, viewModel.toPercentage(courses.get(2).getResult()));

    // Selecting the second part sets the selected index to 1 and swaps the course list to that
    // part's single course.
    viewModel.selectProgram(parts.get(1));

    assertEquals(Integer.valueOf(1), viewModel.selectedIndexLiveData.getValue());
    assertEquals(List.of("Afstudeerstage"),
        courseNames(BackendRule.await(viewModel.getSelectedCoursesLiveData(), list -> !list.isEmpty())));
    assertEquals(ErrorType.DONT_SHOW, BackendRule.await(viewModel.getPlaceholderStateLiveData(), state -> true));
  }

  @Test
  public void theRegistrationScreenListsTheEnrollmentStepsWithHowManyAreCompleted() {
    // Construction alone starts loading the enrollments; no call is needed before awaiting them.
    RegistrationViewModel viewModel = new RegistrationViewModel();

    List<EnrollmentProgress> progresses = BackendRule.await(viewModel.getProgresses(), list -> !list.isEmpty());
    assertEquals(2, progresses.size());
    // The first enrollment is selected without a call, and its completed count, 2, matches the
    // steps with status COMPLETED.
    EnrollmentProgress shown = BackendRule.await(viewModel.getSelectedProgress(), Objects::nonNull);
    assertEquals("Herinschrijving 2025-2026", shown.getName());
    assertEquals(2, shown.getAmountItemsCompleted());
    List<EnrollmentProgressItem> steps = shown.getEnrollmentProgressItems();
    assertEquals(4, steps.size());
    assertEquals(2, steps.stream().filter(step -> step.getStatus() == EnrollmentProgressItem.Status.COMPLETED).count());
    assertEquals("Pasfoto", steps.get(2).getTitle());
    // statusTextRes and statusColorRes map a step's status to a string and a colour resource, here
    // for the third and fourth steps.
    assertEquals(R.string.enrollment_progress_status_action, viewModel.statusTextRes(steps.get(2).getStatus()));
    assertEquals(R.color.result_orange, viewModel.statusColorRes(steps.get(3).getStatus()));
    assertEquals(ErrorType.DONT_SHOW, BackendRule.await(viewModel.getHeaderState(), state -> true));

    // selectProgress updates the selection at once, so it is read with getValue and no await.
    viewModel.selectProgress(progresses.get(1));

    EnrollmentProgress minor = viewModel.getSelectedProgress().getValue();
    assertEquals("Aanmelding minor", minor.getName());
    assertEquals(1, minor.getAmountItemsCompleted());
    assertEquals(2, minor.getEnrollmentProgressItems().size());
  }

  private static List<String> courseNames(List<Course> courses) {
    return courses.stream().map(Course::getName).collect(Collectors.toList());
  }
}
