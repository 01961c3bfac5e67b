/*
 * Robolectric tests that drive the app's results, study progress, enrollment, exam registration
 * and student card screens, using the Host helpers against a backend run by BackendRule. A test
 * edits that backend's JSON data before opening a screen, starts and logs in, then reaches the
 * screen through open, which taps a bottom-bar item and then further texts in order. It checks the
 * shown texts with Host.record or Host.texts, and it also reads views, chart data, drawn pixels
 * and window attributes. Registration tests read the backend's data again through exam, so they
 * check what the server side stored as well as what the screen says. The class runs in
 * Robolectric's native graphics mode, in which markColour can draw a badge into a bitmap and read
 * real pixels.
 */
package com.velsazo.mijnstucommapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.controller.screens.registration.RegistrationFragment;
import com.velsazo.mijnstucommapp.controller.screens.results.detail.ResultDetailFragment;
import com.velsazo.mijnstucommapp.controller.screens.studyprogress.main.StudyProgressPieChart;
import com.velsazo.mijnstucommapp.controller.screens.studyprogress.main.StudyProgressViewHolder;
import com.velsazo.mijnstucommapp.host.BackendRule;
import com.velsazo.mijnstucommapp.host.Host;
import com.velsazo.mijntio.R;

import java.util.List;
import java.util.function.Predicate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * J11-J15 as a user reaches them from the main screen: results (bottom bar), study progress, exam registration and
 * the student card (More menu), enrollment progress (the dashboard's card), against the stand-in's sample data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultsProgressExamCardJobsTest {

  /**
   * JUnit makes a new test instance for each test, so each test gets a fresh BackendRule; tests
   * change its data through backend.backend().data().
   */
  @Rule
  public final BackendRule backend = new BackendRule();

  /** Logs in, taps the bottom bar's item, then each further text in turn; the main screen. */
  private static Activity open(String barItem, String... taps) throws Exception {
    // Every test that uses this overload first starts the app and logs in; the meaning of the
    // false flag lives in Host and is not relied on here.
    return open(Host.startAndLogIn(false), barItem, taps);
  }

  private static Activity open(Activity main, String barItem, String... taps) throws Exception {
    // Stops at once with a readable message when the login doesn't reach the main screen, instead
    // of a NullPointerException on the next line.
    assertNotNull("the main screen follows the login", main);
    // The click is looked up only inside the bottom navigation view, so a text with the same name
    // elsewhere on screen can't be hit; a failed assertion reports the item's name.
    assertTrue(barItem, Host.click(main.findViewById(R.id.bottom_navigation), barItem));
    // Taps follow in the given order, each on the screen the previous one opened; for example
    // More, then Tentameninschrijving, then Statistiek 1 reaches one exam's page.
    for (String tap : taps) {
      assertTrue(tap, Host.click(main, tap));
    }
    return main;
  }

  /** The shown views of the window that match. */
  private static List<View> shown(Activity activity, Predicate<View> match) {
    // Searches from the activity window's decor view, so views inside a separate dialog window are
    // not included.
    return Host.shown(activity.getWindow().getDecorView(), match);
  }

  /** The colour that the mark's badge draws at its centre, behind the mark. */
  private static int markColour(Activity activity, String mark) {
    // contentEquals compares the CharSequence that getText returns, styled or not; get(0) throws
    // when the mark isn't shown, and only the first match is used.
    View text = shown(activity, v -> v instanceof TextView && mark.contentEquals(((TextView) v).getText())).get(0);
    // Relies on the mark's TextView sharing a parent with its badge, and on the badge being that
    // parent's first child.
    View badge = ((ViewGroup) text.getParent()).getChildAt(0);
    // ARGB_8888 keeps the alpha channel, so a badge that isn't fully opaque gives a different int
    // than Color.parseColor; a badge with zero width or height makes createBitmap throw.
    Bitmap drawn = Bitmap.createBitmap(badge.getWidth(), badge.getHeight(), Bitmap.Config.ARGB_8888);
    badge.draw(new Canvas(drawn));
    // For a 40 by 40 badge this reads the pixel at (20, 20), the centre of the circle, away from
    // any anti-aliased edge.
    return drawn.getPixel(badge.getWidth() / 2, badge.getHeight() / 2);
  }

  /**
   * True when at least one shown ImageView has this content description and a drawable;
   * String.valueOf turns a missing description into the text "null", which then doesn't match.
   */
  private static boolean showsImage(Activity activity, String description) {
    return !shown(activity, v -> v instanceof ImageView && description.contentEquals(String.valueOf(
        v.getContentDescription())) && ((ImageView) v).getDrawable() != null).isEmpty();
  }

  /** Answers the main screen's start dialogs (time-zone notice, offered surveys) as a user does, until none shows. */
  private static void closeStartDialogs() {
    // Ends after 10 rounds at most, or once two rounds in total found nothing to click; the idle
    // count is never reset, so the two need not follow each other.
    for (int round = 0, idle = 0; round < 10 && idle < 2; round++) {
      Dialog top = Host.topDialog();
      View window = top == null ? null : top.getWindow().getDecorView();
      // OK is tried first, and Later only when OK can't be clicked; a missing dialog or one with
      // neither button counts as an idle round.
      if (window == null || !Host.click(window, "OK") && !Host.click(window, "Later")) {
        Host.idle();
        idle++;
      }
    }
  }

  private JsonObject explorer() {
    // The "explorer" section of the backend's live data, so changes made here reach the app's
    // later requests.
    return backend.backend().data().getAsJsonObject("explorer");
  }

  private JsonObject exam(String id) {
    // Linear search by the exam's "id" string; the returned object is the live one, so a test can
    // also change it.
    for (com.google.gson.JsonElement exam : explorer().getAsJsonArray("exam_registration")) {
      if (id.equals(exam.getAsJsonObject().get("id").getAsString())) {
        return exam.getAsJsonObject();
      }
    }
    // A missing exam fails the test at once instead of returning null.
    throw new AssertionError("no exam " + id);
  }

  @Test
  public void j11ResultsShowTheTabsWithColouredMarksAndADetail() throws Exception {
    Activity main = open("Resultaten");
    List<String> exams = Host.record(main, "J11-results");
    assertTrue(exams.toString(), exams.containsAll(List.of("Tentamens", "Opdrachten", "Wiskunde voor informatica 1",
        "7.5", "Inleiding statistiek", "4.8")));
    // The first tab lists only exams, so the assignment must not be among them until the
    // Opdrachten tab is chosen.
    assertFalse(exams.contains("Programmeren in Java"));
    // each badge an opaque circle in its mark's colour, under the white mark
    assertEquals(Color.parseColor("#2E7D32"), markColour(main, "7.5"));
    assertEquals(Color.parseColor("#C62828"), markColour(main, "4.8"));

    assertTrue(Host.click(main, "Opdrachten"));
    assertTrue(Host.texts(main).containsAll(List.of("Programmeren in Java", "Communicatieve vaardigheden")));
    assertTrue(Host.click(main, "Programmeren in Java"));
    List<String> detail = Host.record(main, "J11-result-detail");
    assertTrue(Host.screen(main) instanceof ResultDetailFragment);
    assertTrue(detail.toString(), detail.containsAll(List.of("PRG201", "Eindopdracht", "Carla Smit")));
    assertEquals(Color.parseColor("#2E7D32"), markColour(main, "8"));
  }

  @Test
  public void j12StudyProgressShowsTheProgrammesWithTheirChartsAndADetail() throws Exception {
    Activity main = open("More", "Studievoortgang");
    List<String> overview = Host.record(main, "J12-study-progress");
    List<View> charts = shown(main, v -> v instanceof StudyProgressPieChart);
    // Each of the three charts must be shown at once, not just present in the list.
    assertEquals(3, charts.size());
    assertNotNull(((PieChart) charts.get(0)).getData());
    assertTrue(overview.toString(), overview.containsAll(List.of("Bachelor HBO-ICT", "135 / 240", "56%", "7.4")));
    // the completed propedeuse (60 of 60 points): its progress ring is all achieved
    RecyclerView programmes = main.findViewById(R.id.rv_study_programmes);
    // The second programme has to be laid out before its view holder exists;
    // findViewHolderForAdapterPosition returns null for a position that is not laid out.
    programmes.scrollToPosition(1);
    // Lets the scroll and the binding finish before the holder is read.
    Host.idle();
    StudyProgressViewHolder completed = (StudyProgressViewHolder) programmes.findViewHolderForAdapterPosition(1);
    // 60 of 60 points gives 100 percent in the first entry of the ring's data set, compared with
    // zero tolerance.
    assertEquals(100f, completed.getBinding().tertiaryChart.getData().getDataSet().getEntries().get(0).getValue(), 0f);

    assertTrue(Host.click(main, "Alle resultaten"));
    List<String> detail = Host.record(main, "J12-study-progress-detail");
    assertTrue(detail.toString(), detail.containsAll(List.of("Hoofdfase", "Databases", "7.5", "Webtechnologie")));
  }

  @Test
  public void j13EnrollmentProgressShowsTheStepsAndTheirStatus() throws Exception {
    // no status message or survey: their dialogs (a required survey can't be closed) would stay over the dashboard
    backend.backend().data().getAsJsonObject("terra").add("surveys", new com.google.gson.JsonArray());
    backend.backend().data().getAsJsonObject("terra").add("status-messages", new com.google.gson.JsonArray());
    Activity main = Host.startAndLogIn(false);
    // Clears the dialogs that can still show, such as the time-zone notice, so taps reach the
    // dashboard.
    closeStartDialogs();
    RecyclerView cards = main.findViewById(R.id.rvwth_dashboard);
    // Scrolls to the last card, whose text can be clicked only once that card is shown.
    cards.scrollToPosition(cards.getAdapter().getItemCount() - 1);
    Host.idle();
    assertTrue(Host.click(main, "Herinschrijving 2025-2026"));
    List<String> steps = Host.texts(main);
    assertTrue(Host.screen(main) instanceof RegistrationFragment);
    assertTrue(steps.toString(), steps.containsAll(List.of("2 van 4 stappen afgerond", "Verzoek tot herinschrijving",
        "Betaling collegegeld", "Pasfoto", "Controle vooropleiding")));
    assertTrue(Host.click(main, "Pasfoto")); // a step opens its status and message
    List<String> step = Host.record(main, "J13-enrollment-progress");
    assertTrue(step.toString(), step.containsAll(List.of("Actie nodig", "Upload een pasfoto voor je collegekaart.")));
  }

  @Test
  public void j14RegisterForAnExamAndUnregisterWithTheResultOverlay() throws Exception {
    Activity main = open("More", "Tentameninschrijving", "Statistiek 1");
    assertTrue(Host.click(main, "Inschrijven"));
    assertTrue(Host.record(main, "J14-exam-registered").contains("Je bent ingeschreven."));
    // The registration must also have reached the backend, which marks the exam's type as my_reg.
    assertEquals("my_reg", exam("5101").get("type").getAsString());

    assertTrue(Host.click(main, "Verder"));
    assertTrue(Host.click(main, "Mijn inschrijvingen"));
    assertTrue(Host.click(main, "Statistiek 1"));
    assertTrue(Host.texts(main).contains("Ingeschreven"));
    assertTrue(Host.click(main, "Uitschrijven"));
    assertTrue(Host.record(main, "J14-exam-unregistered").contains("Je bent uitgeschreven."));
    // Unregistering sets the exam back to within_registration_period in the backend's data.
    assertEquals("within_registration_period", exam("5101").get("type").getAsString());
  }

  @Test
  public void j15StudentCardShowsPhotoAndBarcodeAndItsPages() throws Exception {
    Activity main = open("More", "Studentenkaart");
    List<String> card = Host.record(main, "J15-student-card");
    assertTrue(card.toString(), card.containsAll(List.of("Sanne de Vries", "1234567", "12 April 2003", "HBO-ICT")));
    assertTrue(showsImage(main, "Pasfoto"));
    assertTrue(showsImage(main, "Barcode"));
    // the barcode's full brightness comes back when the screen resumes after a pause
    assertEquals(1f, main.getWindow().getAttributes().screenBrightness, 0f);
    // The brightness is checked again after a pause and resume, so it must be set again on resume,
    // not only on creation.
    Host.controller(main).pause().resume();
    assertEquals(1f, main.getWindow().getAttributes().screenBrightness, 0f);

    assertTrue(Host.click(main, "Gegevens"));
    assertTrue(Host.record(main, "J15-info").contains("sanne.devries@student.example.org"));
    assertTrue(Host.click(main, "Stage"));
    assertTrue(Host.record(main, "J15-internship").contains("Stadsbank B.V."));
    assertTrue(Host.click(main, "Bibliotheekpas"));
    assertTrue(Host.record(main, "J15-library-card").contains("2900001234567"));
    assertTrue(showsImage(main, "Barcode"));
  }

  @Test
  public void emptyListsShowWhatTheScreensSayForNoData() throws Exception {
    // Both lists are emptied before the app starts, so its first requests already get the empty
    // arrays.
    explorer().add("studyresults", new JsonArray());
    explorer().add("studyprogress", new JsonArray());
    Activity main = open("Resultaten");
    assertTrue(Host.texts(main).toString(), Host.texts(main).contains("Er zijn geen recente resultaten gevonden."));

    // More is chosen in the bottom bar here, since open would start and log in a second time.
    assertTrue(Host.click(main.findViewById(R.id.bottom_navigation), "More"));
    assertTrue(Host.click(main, "Studievoortgang"));
    assertTrue(Host.texts(main).toString(), Host.texts(main).contains("Er is geen studievoortgang gevonden."));
  }

  @Test
  public void aFailedRegistrationShowsTheFailureAndItsRetryRegisters() throws Exception {
    JsonObject onPost = exam("5101").remove("on_post").getAsJsonObject(); // the stand-in answers 409 without it
    Activity main = open("More", "Tentameninschrijving", "Statistiek 1");
    assertTrue(Host.click(main, "Inschrijven"));
    List<String> failed = Host.record(main, "J14-exam-registration-failed");
    assertTrue(failed.toString(), failed.containsAll(List.of("Sluiten", "Inschrijven is niet gelukt.")));
    // A refused registration leaves the exam's type in the backend as it was.
    assertEquals("within_registration_period", exam("5101").get("type").getAsString());

    // Verder retries the request; without on_post the backend refuses it again.
    assertTrue(Host.click(main, "Verder")); // refused again
    assertTrue(Host.texts(main).contains("Inschrijven is niet gelukt."));
    // Puts the saved answer back, so the next retry succeeds and changes the type to my_reg.
    exam("5101").add("on_post", onPost);
    assertTrue(Host.click(main, "Verder"));
    assertEquals("my_reg", exam("5101").get("type").getAsString());
    assertTrue(Host.texts(main).toString(), Host.texts(main).contains("Je bent ingeschreven."));
  }

  @Test
  public void aStudentCardThatCannotBeFetchedShowsTheNoCardPlaceholder() throws Exception {
    Activity main = Host.startAndLogIn(false);
    backend.backend().stop(); // online, but the call fails: "no card", not "no connection"
    assertTrue(Host.click(main.findViewById(R.id.bottom_navigation), "More"));
    assertTrue(Host.click(main, "Studentenkaart"));
    List<String> texts = Host.record(main, "J15-student-card-failed");
    assertTrue(texts.toString(), texts.contains("Er is geen studentenkaart beschikbaar."));
    assertFalse(texts.contains("Sanne de Vries"));
  }
}
