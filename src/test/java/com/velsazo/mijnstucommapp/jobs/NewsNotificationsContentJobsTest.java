/*
 * Robolectric tests that log the sample student in with Host.startAndLogIn, open content screens
 * from the main screen and its "More" menu, and check both the screens and what the BackendRule's
 * backend stored. Tests that need other data change the backend's JSON before logging in, holding
 * the lock on the data object, which items() also takes before copying a list. Private helpers
 * drive finger gestures frame by frame on the main looper, capture the lines logged by the app's
 * OkHttp client, find views by type, and start the intents that a notification tap would start.
 * The push and reminder tests create services with Robolectric.setupService and call their
 * handlers directly.
 */
package com.velsazo.mijnstucommapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.app.JobIntentService;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.controller.screens.fullscreen_image.FullscreenImageActivity;
import com.velsazo.mijnstucommapp.controller.screens.main_activity.MainActivity;
import com.velsazo.mijnstucommapp.controller.screens.notificationcenter.NotificationViewHolder;
import com.velsazo.mijnstucommapp.controller.screens.student_support.report_issue.StudentSupportReportIssueActivity;
import com.velsazo.mijnstucommapp.controller.screens.survey.questions.SurveyActivity;
import com.velsazo.mijnstucommapp.host.BackendRule;
import com.velsazo.mijnstucommapp.host.Host;
import com.velsazo.mijnstucommapp.models.survey.SurveyState;
import com.velsazo.mijnstucommapp.resource.survey.SurveyRepository;
import com.velsazo.mijnstucommapp.services.MessagingService;
import com.velsazo.mijnstucommapp.services.SurveyRemindNotificationService;
import com.velsazo.mijntio.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * J16-J19, J27-J29 as the sample student reaches them from the main screen, against the stand-in: news and events,
 * the notification inbox and push messages, the notification settings, surveys, student support and the institution
 * pages.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsNotificationsContentJobsTest {

  /**
   * JUnit creates a new rule for every test method, so data edits and the items stored by one test
   * do not reach the next.
   */
  @Rule
  public final BackendRule backend = new BackendRule();

  @Test
  public void newsIsListedPagedOpenedAndShared() throws Exception {
    // Writes a 300×100 blue PNG to the cache directory and points the first news item's image at
    // its file URI. This lets the full-screen view later check a 3:1 aspect ratio.
    File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.png");
    try (FileOutputStream out = new FileOutputStream(picture)) {
      Bitmap wide = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
      wide.eraseColor(Color.BLUE);
      wide.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    // The data is edited under its own lock, the same one that items() takes when it copies a
    // list.
    synchronized (backend.backend().data()) {
      backend.backend().data().getAsJsonObject("explorer").getAsJsonArray("news").get(0).getAsJsonObject()
          .addProperty("image_url", Uri.fromFile(picture).toString());
    }
    MainActivity main = Host.startAndLogIn(false);
    assertTrue(Host.click(main, "Nieuws"));
    assertTrue(Host.awaitText(main, "Nieuwe studieplekken in Gebouw A"));
    // Scrolling to the end of the first page (10) loads the next one.
    RecyclerView list = find(Host.screen(main).getView(), RecyclerView.class);
    // Scrolling to the last row of the first page makes the list load the next page. The list
    // counts one row more than the stored news items, so 13 items give 14 rows.
    list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
    BackendRule.awaitUntil(() -> list.getAdapter().getItemCount() == 14);
    assertEquals(1 + items("explorer", "news").size(), list.getAdapter().getItemCount());
    // Going back to the top keeps the first item's row laid out, so the click on its title finds
    // it.
    list.scrollToPosition(0);
    Host.idle();

    assertTrue(Host.click(main, "Nieuwe studieplekken in Gebouw A"));
    Host.record(main, "J16-news-detail");
    assertIconsShow(main);
    assertTrue(Host.texts(main).contains("Vanaf maandag 80 extra plekken op de tweede verdieping"));
    assertShared(main, "Nieuwe studieplekken in Gebouw A");

    // The first shown ImageView of the detail is the header picture, and a click on it opens the
    // full-screen activity.
    assertTrue(find(Host.screen(main).getView(), ImageView.class).performClick()); // the header's picture
    FullscreenImageActivity fullScreen = Host.awaitActivity(FullscreenImageActivity.class);
    ImageView full = find(fullScreen.getWindow().getDecorView(), ImageView.class);
    BackendRule.awaitUntil(() -> full.getDrawable() != null);
    Host.record(fullScreen, "J16-news-picture");
    // 300 / 100 gives 3. A picture cut to fill a differently shaped view would give another
    // width-to-height ratio, beyond the 0.05 tolerance.
    assertEquals("the whole picture, not cut", 3f,
        (float) full.getDrawable().getIntrinsicWidth() / full.getDrawable().getIntrinsicHeight(), 0.05f);
  }

  @Test
  public void eventsAreListedOpenedAndShared() throws Exception {
    MainActivity main = Host.startAndLogIn(false);
    // "Evenementen" is not in the bottom navigation; it is reached through "More".
    assertTrue(Host.click(main, "More"));
    assertTrue(Host.click(main, "Evenementen"));
    assertTrue(Host.awaitText(main, "Open dag"));
    Host.record(main, "J17-events");
    assertTrue(Host.click(main, "Open dag"));
    Host.record(main, "J17-event-detail");
    assertIconsShow(main);
    assertTrue(Host.texts(main).contains("Laat aankomende studenten de opleiding zien"));
    assertShared(main, "Open dag");
  }

  @Test
  @Config(qualifiers = "w360dp-h740dp-xxhdpi")
  public void aLongNewsItemAndEventWithAPictureScrollToTheirEndOnAPhone() throws Exception {
    // Gives the first news item and the first event a description of 300 repeated sentences, far
    // taller than the phone screen that the qualifiers set.
    synchronized (backend.backend().data()) {
      for (String list : List.of("news", "events")) {
        backend.backend().data().getAsJsonObject("explorer").getAsJsonArray(list).get(0).getAsJsonObject()
            .addProperty("description", "<p>" + "Een lange alinea over de campus. ".repeat(300) + "</p>");
      }
    }
    MainActivity main = Host.startAndLogIn(false);
    // The click is limited to the bottom navigation view, so a "Nieuws" text elsewhere on the
    // screen is not the one tapped.
    assertTrue(Host.click(main.findViewById(R.id.bottom_navigation), "Nieuws"));
    assertTrue(Host.awaitText(main, "Nieuwe studieplekken in Gebouw A"));
    assertTrue(Host.click(main, "Nieuwe studieplekken in Gebouw A"));
    assertScrollsToItsEnd(main);
    assertTrue(Host.click(main, "More"));
    assertTrue(Host.click(main, "Evenementen"));
    assertTrue(Host.awaitText(main, "Open dag"));
    assertTrue(Host.click(main, "Open dag"));
    assertScrollsToItsEnd(main);
  }

  @Test
  public void aListOfOneEventSettles() throws Exception {
    assertEventsSettle(1);
  }

  @Test
  @Config(qualifiers = "w360dp-h740dp")
  public void aListOfThreeEventsSettles() throws Exception {
    assertEventsSettle(3);
  }

  /** "Evenementen" with the first sample events only: the list lays itself out a few times, then no more. */
  private void assertEventsSettle(int count) throws Exception {
    // Only the first count events are kept. asList() is a live view of the array, so clearing its
    // sublist from count to the end removes the rest from the backend data; with 3 kept out of 10,
    // entries 3 to 9 go.
    JsonArray events = backend.backend().data().getAsJsonObject("explorer").getAsJsonArray("events");
    synchronized (backend.backend().data()) {
      events.asList().subList(count, events.size()).clear();
    }
    MainActivity main = Host.startAndLogIn(false);
    assertTrue(Host.click(main, "More"));
    AtomicInteger layouts = new AtomicInteger();
    // Every global layout of the window bumps the counter. Past 100 the listener throws inside the
    // layout pass, so a list that lays itself out again on every frame fails the test.
    main.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
      if (layouts.incrementAndGet() > 100) {
        throw new AssertionError("the events list lays itself out again on every frame");
      }
    });
    assertTrue(Host.click(main, "Evenementen"));
    assertTrue(Host.awaitText(main, "Open dag"));
    // Idling runs the main looper until it has nothing left, so a layout loop reaches the limit
    // here instead of passing unnoticed.
    Host.idle();
  }

  @Test
  @Config(qualifiers = "w360dp-h740dp") // a phone's list: more rows than the list keeps for reuse
  public void theInboxMarksReadAndDeletesOnTheStandIn() throws Exception {
    // The third notification loses its "type" field, and its row at adapter position 2 must later
    // show an empty type text.
    synchronized (backend.backend().data()) {
      backend.backend().data().getAsJsonObject("explorer").getAsJsonArray("user/notifications").get(2).getAsJsonObject()
          .remove("type");
    }
    MainActivity main = Host.startAndLogIn(false);
    assertTrue(Host.click(main, "More"));
    assertTrue(Host.click(main, "Meldingen"));
    assertTrue(Host.awaitText(main, "Roosterwijziging Wiskunde 1"));
    Host.record(main, "J18-notifications");

    // Capture starts before the first swipe, so every PUT and GET line from here on is counted.
    List<String> http = httpLog();
    RecyclerView list = find(Host.screen(main).getView(), RecyclerView.class);
    // One swipe right sends one change, which the row shows; a second one sets it back.
    for (boolean read : new boolean[] {true, false}) {
      // Swipe index 0 is the row at adapter position 1. The first pass marks it read with one PUT,
      // and the second pass sets it back with a second PUT, two in total.
      swipe(main, 0, ItemTouchHelper.RIGHT);
      assertEquals(read ? 1 : 2, http.stream().filter(line -> line.startsWith("--> PUT")).count());
      assertEquals(read, item("explorer", "user/notifications", 9101).get("read").getAsBoolean());
      // The read indicator is hidden for a read notification and visible again once it is unread.
      assertEquals(read ? View.INVISIBLE : View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView
          .findViewById(R.id.notification_center_card_read_indication_icon).getVisibility());
    }
    // A swipe left deletes the row, and the list is reloaded only once that is answered: the row stays gone.
    swipe(main, 1, ItemTouchHelper.LEFT);
    BackendRule.awaitUntil(() -> item("explorer", "user/notifications", 9102) == null);
    Host.idle();
    assertEquals(null, item("explorer", "user/notifications", 9102));
    // The last answer line about 9102 must come before the last GET of the notification list. A
    // reload sent before the deletion was answered would bring the row back.
    assertTrue("reloaded after the deletion",
        last(http, "<--", "notifications/9102") < last(http, "--> GET", "user/notifications?"));
    // The row below has moved up, so position 2 now holds 9103, the typeless notification.
    assertEquals(9103, ((NotificationViewHolder) list.findViewHolderForAdapterPosition(2)).getNotification().getId());
    assertEquals("the typeless row shows no type", "", ((TextView) list.findViewHolderForAdapterPosition(2).itemView
        .findViewById(R.id.tv_notification_type)).getText().toString());
    // find returns null when no ProgressBar is shown, so the swipe's progress circle has been
    // removed.
    assertEquals("the progress circle is gone after the swipe", null, find(Host.screen(main).getView(), ProgressBar.class));
    Host.record(main, "J18-notifications-swiped");
  }

  @Test
  public void aNewsPushShowsANotificationThatOpensTheArticle() throws Exception {
    Host.startAndLogIn(false);
    // setupService creates the service and runs its onCreate. onMessageReceived is then called
    // directly, with the data keys that the service reads from a push.
    MessagingService service = Robolectric.setupService(MessagingService.class);
    service.onMessageReceived(new RemoteMessage.Builder("sender")
        .addData("notification_type", "7")
        .addData("content_item_id", "503")
        .addData("title", "Nieuws")
        .addData("message", "Bibliotheek langer open tijdens tentamens")
        .build());
    List<Notification> shown = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
        .getAllNotifications();
    assertEquals(1, shown.size());
    assertEquals("Bibliotheek langer open tijdens tentamens", shown.get(0).extras.getString(Notification.EXTRA_TEXT));

    // Starts the intent that a tap on the posted notification would start, taken from its content
    // PendingIntent.
    Activity opened = Host.start(lastIntent(shown.get(0)));
    assertTrue(Host.awaitText(opened, "In de tentamenweken tot 22.00 uur open"));
    Host.record(opened, "J18-push-news");
    // The simple class name of the shown fragment tells which screen the tap opened.
    assertEquals("NewsDetailFragment", Host.screen(opened).getClass().getSimpleName());
  }

  @Test
  public void aNotificationTypeIsSwitchedOffAndOn() throws Exception {
    MainActivity main = Host.startAndLogIn(false);
    assertTrue(Host.click(main, "More"));
    assertTrue(Host.click(main, "Instellingen"));
    assertTrue(Host.click(main, "Meldingen beheren"));
    assertTrue(Host.awaitText(main, "Afwezige docenten"));
    Host.record(main, "J19-notification-settings");
    View settings = Host.screen(main).getView();
    // Each click on the "Nieuws" switch changes the setting with id 7 on the backend. awaitUntil
    // waits for the stored flag, since the request runs off the main thread.
    assertTrue(Host.click(settings, "Nieuws"));
    BackendRule.awaitUntil(() -> !item("explorer", "user/device/notifications", 7).get("enabled").getAsBoolean());
    assertFalse(item("explorer", "user/device/notifications", 7).get("enabled").getAsBoolean());
    assertTrue(Host.click(settings, "Nieuws"));
    BackendRule.awaitUntil(() -> item("explorer", "user/device/notifications", 7).get("enabled").getAsBoolean());
    assertTrue(item("explorer", "user/device/notifications", 7).get("enabled").getAsBoolean());
  }

  @Test
  public void aSurveyIsAnsweredFromTheChooser() throws Exception {
    MainActivity main = Host.startAndLogIn(false);
    // The survey offer after login is answered "Later", so the survey is left for the chooser.
    answerStartDialogs("Later");
    assertTrue(Host.click(main, "More"));
    assertTrue(Host.click(main, "Vragenlijsten"));
    assertTrue(Host.awaitText(main, "What do you think of the app?"));
    Host.record(main, "J27-survey-chooser");
    assertTrue(Host.click(main, "How did your courses go?"));
    SurveyActivity survey = Host.awaitActivity(SurveyActivity.class);
    assertNotNull(survey);
    // Three questions are rated 5, 4 and 3. The third question's button is "Versturen", and the
    // first two use "Volgende".
    int[] ratings = {5, 4, 3};
    for (int i = 0; i < ratings.length; i++) {
      // The rating bar shows before the questions arrive; a rating then has no slot to go to.
      assertTrue(Host.awaitText(survey, "Vraag " + (i + 1) + " van 3"));
      rate(survey, ratings[i]);
      assertTrue(Host.click(survey, i == 2 ? "Versturen" : "Volgende"));
    }
    assertTrue(Host.awaitText(survey, "Thanks for your feedback"));
    Host.record(survey, "J27-survey-thanks");
    JsonArray answers = items("terra", "surveys/course-evaluation-2026/answers").get(0).getAsJsonObject()
        .getAsJsonArray("answers");
    // The third answer is stored as the string "3". With no comment typed, its comment is an empty
    // string rather than missing.
    assertEquals("3", answers.get(2).getAsJsonObject().get("answer").getAsString());
    assertEquals("", answers.get(2).getAsJsonObject().get("comment").getAsString());
  }

  @Test
  public void anIssueIsReportedWithACategoryAndADescription() throws Exception {
    MainActivity main = Host.startAndLogIn(false);
    assertTrue(Host.click(main, "More"));
    assertTrue(Host.click(main, "Ondersteuning"));
    assertTrue(Host.awaitText(main, "Wifi en accounts"));
    Host.record(main, "J28-support");
    assertTrue(Host.click(main, "Melding maken"));
    StudentSupportReportIssueActivity report = Host.awaitActivity(StudentSupportReportIssueActivity.class);
    assertNotNull(report);
    assertTrue(Host.click(report, "Kies een categorie"));
    assertTrue(Host.click(report, "Rooster"));
    // The first shown EditText of the report screen is the description field.
    find(report.getWindow().getDecorView(), EditText.class).setText("Mijn rooster toont geen lessen op vrijdag.");
    Host.idle();
    assertTrue(Host.click(report, "Versturen"));
    assertTrue(Host.awaitText(report, "Melding verstuurd"));
    Host.record(report, "J28-issue-reported");
    // The newly posted issue is the last entry of the backend's issue list.
    JsonArray issues = items("explorer", "support/issues");
    JsonObject stored = issues.get(issues.size() - 1).getAsJsonObject();
    assertEquals("Mijn rooster toont geen lessen op vrijdag.", stored.get("description").getAsString());
    assertEquals("Rooster", stored.getAsJsonObject("category").get("name").getAsString());
  }

  @Test
  public void theInstitutionPagesOpenTheirChildPagesAndLinks() throws Exception {
    MainActivity main = Host.startAndLogIn(false);
    assertTrue(Host.click(main, "More"));
    assertTrue(Host.click(main, "About the school"));
    assertTrue(Host.awaitText(main, "Welkom bij TIO"));
    Host.record(main, "J29-about");
    assertTrue(Host.click(main, "Website van TIO"));
    // Tapping the website link starts an activity whose data is the page's URL, read back from the
    // application's queue of started activities.
    assertEquals("http://127.0.0.1:8089/home",
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    assertTrue(Host.click(main, "Studeren bij TIO"));
    assertTrue(Host.awaitText(main, "Bacheloropleidingen"));
    Host.record(main, "J29-child-page");

    assertTrue(Host.click(main, "More"));
    assertTrue(Host.click(main, "Frequently asked questions"));
    assertTrue(Host.awaitText(main, "Waar vind ik mijn rooster?"));
    Host.record(main, "J29-faq");
    assertTrue(Host.click(main, "More"));
    assertTrue(Host.click(main, "Education"));
    assertTrue(Host.awaitText(main, "Jouw opleiding"));
    Host.record(main, "J29-education");
  }

  @Test
  public void anEmptyInboxAndAFailedEventsCallShowTheirPlaceholders() throws Exception {
    // An empty notification array gives the empty-inbox text. Removing "events" makes the events
    // call fail, and the list shows its placeholder instead.
    JsonObject explorer = backend.backend().data().getAsJsonObject("explorer");
    synchronized (backend.backend().data()) {
      explorer.add("user/notifications", new JsonArray());
      explorer.remove("events");
    }
    MainActivity main = Host.startAndLogIn(false);
    assertTrue(Host.click(main, "More"));
    assertTrue(Host.click(main, "Meldingen"));
    assertTrue(Host.awaitText(main, "Je hebt geen meldingen."));
    assertTrue(Host.click(main, "More"));
    assertTrue(Host.click(main, "Evenementen"));
    assertTrue(Host.awaitText(main, "Er zijn geen evenementen."));
  }

  @Test
  public void aReadMarkTheStandInRefusesIsUndoneWithAMessage() throws Exception {
    MainActivity main = Host.startAndLogIn(false);
    assertTrue(Host.click(main, "More"));
    assertTrue(Host.click(main, "Meldingen"));
    assertTrue(Host.awaitText(main, "Roosterwijziging Wiskunde 1"));
    synchronized (backend.backend().data()) {
      JsonArray list = backend.backend().data().getAsJsonObject("explorer").getAsJsonArray("user/notifications");
      // The first notification is removed only after the list shows it, so the app still offers
      // the row that the backend can no longer update.
      list.remove(0);
    }
    swipe(main, 0, ItemTouchHelper.RIGHT);
    BackendRule.awaitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals("De melding kon niet worden bijgewerkt.", ShadowToast.getTextOfLatestToast());
    RecyclerView list = find(Host.screen(main).getView(), RecyclerView.class);
    // After the refusal, the row at position 1 is back to unread, and a toast explains why.
    assertFalse(((NotificationViewHolder) list.findViewHolderForAdapterPosition(1)).getNotification().getRead());
  }

  @Test
  public void aPushWithNothingToShowPostsNothingAndOneForAScreenOutsideTheMenuOpensTheDashboard() throws Exception {
    Host.startAndLogIn(false);
    MessagingService service = Robolectric.setupService(MessagingService.class);
    NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    // A push with type "1" and no title or message posts no notification.
    service.onMessageReceived(new RemoteMessage.Builder("sender").addData("notification_type", "1").build());
    assertEquals(0, shadowOf(manager).getAllNotifications().size());

    // Surveys are no menu item of the config, so their push opens the dashboard.
    service.onMessageReceived(new RemoteMessage.Builder("sender")
        .addData("notification_type", "9").addData("title", "Vragenlijst").addData("message", "Vul hem in").build());
    // The first posted notification is the one from this second push, because the first push
    // posted none.
    Activity opened = Host.start(lastIntent(shadowOf(manager).getAllNotifications().get(0)));
    BackendRule.awaitUntil(() -> Host.screen(opened) != null);
    assertEquals("DashboardFragment", Host.screen(opened).getClass().getSimpleName());
  }

  @Test
  public void laterSchedulesAReminderThatOffersTheSurveyAgain() throws Exception {
    // A new process: JobIntentService keeps the job scheduler of an earlier test's app otherwise.
    Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
    enqueuers.setAccessible(true);
    ((Map<?, ?>) enqueuers.get(null)).clear();
    MainActivity main = Host.startAndLogIn(false);
    answerStartDialogs("Later");
    JobScheduler scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
    // Job id 1 is the reminder that "Later" schedules. The survey itself is marked SKIPPED.
    BackendRule.awaitUntil(() -> scheduler.getPendingJob(1) != null);
    JobInfo job = scheduler.getPendingJob(1);
    assertEquals(SurveyRemindNotificationService.class.getName(), job.getService().getClassName());
    assertEquals(SurveyState.SKIPPED, SurveyRepository.findSurveyById("course-evaluation-2026").get().getState());

    // The system runs the reminder's work.
    SurveyRemindNotificationService service = Robolectric.setupService(SurveyRemindNotificationService.class);
    // onHandleWork is not public, so reflection calls it with the survey id extra, as the
    // scheduled job would.
    Method work = SurveyRemindNotificationService.class.getDeclaredMethod("onHandleWork", Intent.class);
    work.setAccessible(true);
    work.invoke(service, new Intent().putExtra("survey_id", "course-evaluation-2026"));
    NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    Notification reminder = shadowOf(manager).getAllNotifications().get(0);
    assertEquals("Er staat een vragenlijst voor je klaar.", reminder.extras.getString(Notification.EXTRA_TEXT));
    // Running the reminder posts the notification and sets the survey back to OPEN.
    assertEquals(SurveyState.OPEN, SurveyRepository.findSurveyById("course-evaluation-2026").get().getState());

    // Its tap, with the main screen in the background, opens what a start with it opens: the type's deep link, a new
    // main screen on the dashboard (the config's menu has no survey module, as for the survey push below).
    Host.controller(main).pause().stop();
    // Host.start hands back the existing main screen, which then yields to a new MainActivity. The
    // old one must be finishing so that one main screen remains.
    assertSame(main, Host.start(lastIntent(reminder)));
    MainActivity opened = Host.awaitActivity(MainActivity.class);
    assertNotNull(opened);
    assertTrue("one main screen is left", main.isFinishing());
    assertEquals("DashboardFragment", Host.screen(opened).getClass().getSimpleName());
  }

  /**
   * Answers the dialogs that the main screen opens after the login, the topmost first: "OK" (time zone, status
   * message) until the offered survey's dialog comes up, which gets the given answer.
   */
  private static void answerStartDialogs(String surveyAnswer) {
    // Tries for at most 20 seconds. Each pass looks at the topmost dialog and clicks "OK" when the
    // survey answer is not on it, then idles so the next dialog can come up.
    long end = System.currentTimeMillis() + 20_000;
    while (System.currentTimeMillis() < end) {
      Dialog top = Host.topDialog();
      if (top != null) {
        View window = top.getWindow().getDecorView();
        if (Host.click(window, surveyAnswer)) {
          return;
        }
        // The result is ignored: a dialog with neither button is simply looked at again on the
        // next pass.
        Host.click(window, "OK");
      }
      Host.idle();
    }
    fail("no survey was offered");
  }

  private static <V extends View> V find(View view, Class<V> type) {
    // Returns the first shown view of the type in Host.shown's order, or null when there is none.
    return type.cast(Host.shown(view, type::isInstance).stream().findFirst().orElse(null));
  }

  private static Intent lastIntent(Notification notification) {
    // getSavedIntents is set for a PendingIntent built from several intents, and the last of them
    // is the activity that ends up on top. Otherwise the single saved intent is used.
    Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
    return intents == null ? shadowOf(notification.contentIntent).getSavedIntent() : intents[intents.length - 1];
  }

  /** Taps the share icon and checks that the device's chooser comes up for the text with the title. */
  private static void assertShared(Activity activity, String title) {
    Host.handles(Intent.ACTION_CHOOSER, null);
    assertTrue(Host.clickDescribed(activity, "Delen"));
    Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(title));
    // A "null" in the shared text would mean a store link was missing when the text was built.
    assertFalse("the store links are filled", send.getStringExtra(Intent.EXTRA_TEXT).contains("null"));
  }

  /**
   * The detail has settled (no layout asked for), its header shows the item's picture (the placeholder where the stand-in
   * has none), and the header's back and share icons show: each has pixels unlike the screen at its corner.
   */
  private static void assertIconsShow(Activity activity) {
    View root = activity.getWindow().getDecorView();
    // After idling, no pending layout request means the detail has stopped laying itself out.
    assertFalse("the detail settles", root.isLayoutRequested());
    assertNotNull(find(Host.screen(activity).getView(), ImageView.class).getDrawable());
    // Draws the whole window into a bitmap. For each icon, every pixel inside its bounds is
    // compared with the pixel at its top-left corner; an icon drawn in one flat colour would match
    // everywhere and fail.
    Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(screen));
    for (String description : List.of("Terug", "Delen")) {
      View icon = Host.shown(root, v -> description.contentEquals(String.valueOf(v.getContentDescription()))).get(0);
      int[] at = new int[2];
      icon.getLocationInWindow(at);
      int corner = screen.getPixel(at[0], at[1]);
      boolean shows = false;
      for (int x = at[0]; x < at[0] + icon.getWidth(); x++) {
        for (int y = at[1]; y < at[1] + icon.getHeight(); y++) {
          shows |= screen.getPixel(x, y) != corner;
        }
      }
      assertTrue(description + " shows", shows);
    }
  }

  /** The detail shows its header's picture at the top, and a finger's swipes up beside its text scroll it to its end. */
  private static void assertScrollsToItsEnd(Activity activity) {
    View detail = Host.screen(activity).getView();
    ImageView header = find(detail, ImageView.class);
    Rect shown = new Rect();
    // The header's visible rectangle must start at or above the window's top edge and hold a
    // drawable.
    assertTrue(header.getGlobalVisibleRect(shown) && shown.top <= 0 && header.getDrawable() != null);
    NestedScrollView scroll = find(detail, NestedScrollView.class);
    int[] at = new int[2];
    scroll.getLocationInWindow(at);
    // Beside the text (its links take a touch), where the scroll view itself decides whether to take the gesture.
    float x = at[0] + 8 * activity.getResources().getDisplayMetrics().density, from = at[1] + scroll.getHeight() * 0.9f, to = at[1] + scroll.getHeight() * 0.3f;
    // At most 30 swipes are made, and the loop stops as soon as the view cannot scroll further
    // down.
    for (int swipe = 0; swipe < 30 && scroll.canScrollVertically(1); swipe++) {
      long down = SystemClock.uptimeMillis();
      // There are 11 events: a down at step 0, moves at steps 1 to 9 and an up at step 10. Each is
      // followed by 16 ms of looper time, like one frame.
      for (int i = 0; i <= 10; i++) {
        int action = i == 0 ? MotionEvent.ACTION_DOWN : i < 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
        activity.getWindow().getDecorView().dispatchTouchEvent(
            MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, from + (to - from) * i / 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      }
      Host.idle();
    }
    assertFalse("scrolled to its end", scroll.canScrollVertically(1));
  }

  /**
   * A finger swipes the row at the list's index in the direction, over 60 % of the list's width, a move a frame; the
   * list is drawn each frame as on a device, and on until its animations and the stand-in's answers are done.
   */
  private static void swipe(Activity activity, int index, int direction) {
    RecyclerView list = find(Host.screen(activity).getView(), RecyclerView.class);
    // The row for a swipe index sits at adapter position index + 1, so index 0 is the row at
    // position 1.
    View row = list.findViewHolderForAdapterPosition(index + 1).itemView;
    Canvas canvas = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
    // Each step moves 3 % of the list's width, so the 20 steps after the down cover 60 %. A
    // negative step swipes left.
    float x = list.getWidth() / 2f, step = (direction == ItemTouchHelper.RIGHT ? 0.03f : -0.03f) * list.getWidth();
    long down = SystemClock.uptimeMillis();
    // The touch ends at step 20, and 40 more frames follow so the swipe animation runs while the
    // list is drawn.
    for (int i = 0; i < 60; i++) {
      if (i <= 20) {
        int action = i == 0 ? MotionEvent.ACTION_DOWN : i < 20 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + i * step,
            row.getTop() + row.getHeight() / 2f, 0));
      }
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      list.draw(canvas);
    }
    Host.idle();
  }

  /** The request and answer lines that the app's HTTP client logs from now on. */
  private static List<String> httpLog() {
    List<String> lines = new CopyOnWriteArrayList<>();
    // The filter stores each record's message from the logger named after OkHttpClient. List.add
    // returns true, so the records are still logged.
    Logger.getLogger(OkHttpClient.class.getName()).setFilter(line -> lines.add(line.getMessage()));
    return lines;
  }

  /** The index of the last line that starts so and contains the part; -1 when none does. */
  private static int last(List<String> lines, String start, String part) {
    // Scans from the end. In ["--> GET a", "<-- b"], searching for start "-->" and part "a" gives
    // 0.
    int i = lines.size() - 1;
    while (i >= 0 && !(lines.get(i).startsWith(start) && lines.get(i).contains(part))) {
      i--;
    }
    return i;
  }

  /** The student picks a number of stars on the rating bar. */
  private static void rate(Activity activity, int stars) {
    RatingBar bar = find(activity.getWindow().getDecorView(), RatingBar.class);
    bar.setRating(stars);
    // setRating alone reports the change with fromUser false, so the listener is called directly
    // with true, as a touch on the bar would.
    bar.getOnRatingBarChangeListener().onRatingChanged(bar, stars, true);
    Host.idle();
  }

  private JsonArray items(String section, String list) {
    JsonObject data = backend.backend().data();
    synchronized (data) {
      // The list is deep-copied under the lock, so the caller reads a snapshot that the backend's
      // later changes do not touch.
      return data.getAsJsonObject(section).getAsJsonArray(list).deepCopy();
    }
  }

  /**
   * Searches a copied list for the element whose "id" equals the given id, and returns null when
   * none does.
   */
  private JsonObject item(String section, String list, int id) {
    for (JsonElement item : items(section, list)) {
      if (item.getAsJsonObject().get("id").getAsInt() == id) {
        return item.getAsJsonObject();
      }
    }
    return null;
  }
}
