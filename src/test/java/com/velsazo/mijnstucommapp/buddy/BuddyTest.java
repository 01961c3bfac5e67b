/*
 * Exercises the buddy screens' view models and BuddyRepository against the BackendRule backend,
 * logged in as a student in @Before and logged out in @After. The beginner flow is followed
 * through screen events (a bundle naming a destination and its payload) and root navigation
 * events. Reporting goes through a modal dialog's positive action. The master's profile form
 * validates each ValidField, tracks whether the whole profile is valid and sends it only when it
 * is. Asynchronous results are awaited with BackendRule.await or awaitUntil.
 */
package com.velsazo.mijnstucommapp.buddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.text.SpannableStringBuilder;

import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.basescreen.GenericDetailItem;
import com.velsazo.mijnstucommapp.controller.screens.buddy.beginner.BuddyBeginnerViewModel;
import com.velsazo.mijnstucommapp.controller.screens.buddy.beginner.mybuddy.MyBuddyViewModel;
import com.velsazo.mijnstucommapp.controller.screens.buddy.master.BuddyProfileViewModel;
import com.velsazo.mijnstucommapp.controller.screens.buddy.master.start.BuddyStartViewModel;
import com.velsazo.mijnstucommapp.controller.screens.login.AccountType;
import com.velsazo.mijnstucommapp.host.BackendRule;
import com.velsazo.mijnstucommapp.models.authentication.Login;
import com.velsazo.mijnstucommapp.models.buddy.Buddy;
import com.velsazo.mijnstucommapp.models.buddy.BuddyProfile;
import com.velsazo.mijnstucommapp.models.buddy.ProfileFields;
import com.velsazo.mijnstucommapp.models.buddy.ValidField;
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage;
import com.velsazo.mijnstucommapp.repository.AuthRepository;
import com.velsazo.mijnstucommapp.repository.BuddyRepository;
import com.velsazo.mijnstucommapp.repository.ConfigRepository;
import com.velsazo.mijnstucommapp.resource.Resource;
import com.velsazo.mijnstucommapp.views.fullscreen_overlay.FullscreenOverlayState;
import com.velsazo.mijnstucommapp.views.modal_dialog.ModalDialogData;
import com.velsazo.mijntio.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import kotlin.Pair;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The buddy programme against the stand-in: a beginner lists the buddies, connects to one and then has that buddy as
 * "my buddy" (and reporting the buddy ends it); a master fills in the buddy profile, which is checked field by field
 * and saved only when it is valid, and later updated.
 */
@RunWith(RobolectricTestRunner.class)
public class BuddyTest {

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
  public void aBeginnerConnectsToAListedBuddyWhoThenIsMyBuddy() {
    BuddyBeginnerViewModel beginner = new BuddyBeginnerViewModel();
    // Waits for a non-empty list, which holds three buddies in the backend data.
    List<Buddy> buddies = BackendRule.await(beginner.getBuddies(), list -> !list.isEmpty());
    assertEquals(3, buddies.size());
    Buddy lotte = buddies.get(1);
    assertEquals("Lotte Bakker", lotte.getProfile().getName());
    // Empty comments are left out of the detail rows.
    assertEquals(2, beginner.createDetailItems(lotte).size());

    // connectBuddy answers with a FullscreenOverlay screen event, and the predicate skips any
    // other bundle posted before it.
    beginner.connectBuddy(lotte);
    Bundle shown = BackendRule.await(beginner.screenEvents,
        bundle -> bundle.getInt("navigation_screen") == R.id.FullscreenOverlay);
    FullscreenOverlayState overlay = (FullscreenOverlayState) shown.getSerializable("fullscreen_overlay");
    assertEquals(R.string.buddy_overlay_connection_success, overlay.getDescriptionResId());

    // The overlay's button loads the buddy, whose arrival opens My buddy with it.
    overlay.getActionButtonRunnable().run();
    // The pair holds a destination id and its arguments, and the connected buddy travels under the
    // "BUDDY" key.
    Pair<Integer, Bundle> opened = BackendRule.await(beginner.rootNavigationEvents, pair -> true);
    assertEquals(R.id.MyBuddy, (int) opened.getFirst());
    Buddy mine = (Buddy) opened.getSecond().getSerializable("BUDDY");
    // Id 502 belongs to the buddy connected from index 1 of the list.
    assertEquals(502, mine.getId());
    assertEquals("Je buddy", BackendRule.await(beginner.getTitle(), "Je buddy"::equals));

    MyBuddyViewModel myBuddy = new MyBuddyViewModel();
    myBuddy.setSelectedBuddy(mine);
    List<GenericDetailItem> rows = BackendRule.await(myBuddy.getDetailItems(), items -> true);
    // Three detail rows come back, the last being the telephone number, which also makes
    // hasTelephone true.
    assertEquals(3, rows.size());
    assertEquals("0687654321", rows.get(2).getSubTitle());
    assertEquals(Boolean.TRUE, BackendRule.await(myBuddy.hasTelephone(), value -> true));
  }

  @Test
  public void reportingMyBuddyEndsTheConnection() {
    BuddyRepository repository = new BuddyRepository();
    // Connects straight through the repository to buddy 501, without going through the beginner
    // screen.
    assertTrue(BackendRule.await(repository.connectToBuddy(501), resource -> resource.response != null).isSuccess());
    Buddy mine = BackendRule.await(repository.getMyBuddy(), Resource::hasData).getData();
    assertEquals(501, mine.getId());

    MyBuddyViewModel myBuddy = new MyBuddyViewModel();
    myBuddy.setSelectedBuddy(mine);
    // The screen's binding observes the detail rows, which keeps the selection (and the report's call) active.
    LiveData<List<GenericDetailItem>> rows = myBuddy.getDetailItems();
    rows.observeForever(items -> { });
    // This buddy yields four detail rows.
    assertEquals(4, BackendRule.await(rows, items -> !items.isEmpty()).size());
    // showReportDialog posts a dialog whose message names the buddy, and running its positive
    // action sends the report.
    myBuddy.showReportDialog(mine);
    ModalDialogData dialog = (ModalDialogData) myBuddy.screenEvents.getValue().getSerializable("modal_dialog");
    assertEquals("Wil je Daan Visser melden?", dialog.getMessage());
    dialog.getPositiveAction().run();
    assertEquals(R.string.my_buddy_reported_successfully,
        (int) BackendRule.await(myBuddy.messageEvents, message -> true));
    // After the report the screen navigates back to Buddy, and the detail rows are emptied.
    assertEquals(R.id.Buddy, myBuddy.screenEvents.getValue().getInt("navigation_screen"));
    assertTrue(rows.getValue().isEmpty());

    Resource<Buddy> after = BackendRule.await(new BuddyRepository().getMyBuddy(), resource -> resource.response != null);
    // The backend no longer holds a buddy for this student, so fetching my buddy answers 404.
    assertEquals(404, after.getError().getStatusCode());
  }

  @Test
  public void aMasterSavesAValidBuddyProfileAndUpdatesItLater() throws IOException {
    BuddyStartViewModel start = new BuddyStartViewModel();
    // No profile has been sent yet, so checkProfileAccess posts no screen event.
    start.checkProfileAccess();
    assertNull(start.screenEvents.getValue());

    BuddyProfileViewModel form = new BuddyProfileViewModel();
    // No profile is stored yet: the form starts empty.
    BuddyProfile empty = BackendRule.await(form.getProfile(), profile -> true);
    assertNull(empty.getName());

    // validateField returns the message id to show, or null when the text is valid. A blank name
    // gives the required message, "sem@" gives the invalid-email message, the nine digits
    // "612345678" give the invalid-phone message, and the ten digits "0612345678" give null.
    assertEquals(R.string.buddy_profile_name_required,
        (int) form.validateField(field(" ", R.string.buddy_profile_name_required, null, ProfileFields.NAME)));
    assertEquals(R.string.buddy_profile_email_invalid, (int) form.validateField(
        field("sem@", R.string.buddy_profile_email_required, R.string.buddy_profile_email_invalid, ProfileFields.EMAIL)));
    assertEquals(R.string.buddy_profile_telephone_number_invalid, (int) form.validateField(field("612345678",
        R.string.buddy_profile_telephone_number_required, R.string.buddy_profile_telephone_number_invalid,
        ProfileFields.PHONE_NUMBER)));
    assertNull(form.validateField(field("0612345678", R.string.buddy_profile_telephone_number_required,
        R.string.buddy_profile_telephone_number_invalid, ProfileFields.PHONE_NUMBER)));

    // These ValidFields pass 0 and null as message ids, because updateField only stores the text
    // under its ProfileFields entry, after which getProfileValid is read.
    form.updateField(field("Sem de Boer", 0, null, ProfileFields.NAME));
    form.updateField(field("sem@", 0, null, ProfileFields.EMAIL));
    form.updateField(field("0612345678", 0, null, ProfileFields.PHONE_NUMBER));
    form.updateField(field("HBO-ICT, tweede jaar", 0, null, ProfileFields.EDUCATION));
    form.updateField(field("Klimmen", 0, null, ProfileFields.HOBBIES));
    // The invalid email alone keeps the whole profile invalid.
    assertEquals(Boolean.FALSE, form.getProfileValid().getValue());
    // An invalid profile is not sent.
    form.submitProfile();
    // A new repository reports the sent flag, so the flag lives outside the view model and outside
    // this repository instance.
    assertFalse(new BuddyRepository().isBuddyProfileSentToApi());

    form.updateField(field("sem.deboer@student.example.org", 0, null, ProfileFields.EMAIL));
    assertEquals(Boolean.TRUE, form.getProfileValid().getValue());
    // A temporary .png file holding a few bytes serves as the attached photo.
    File photo = File.createTempFile("buddy", ".png");
    Files.write(photo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
    form.attachFile(photo);
    form.submitProfile();
    // Waits until the loading LiveData holds true before checking the toast.
    BackendRule.await(form.getLoading(), Boolean::booleanValue);
    assertEquals("Je profiel is opgeslagen.", ShadowToast.getTextOfLatestToast());
    assertTrue(new BuddyRepository().isBuddyProfileSentToApi());

    // Once sent, the start screen goes on to the profile, which is read back from the stand-in and updated.
    start.checkProfileAccess();
    assertEquals(R.id.BuddyProfile, start.screenEvents.getValue().getInt("navigation_screen"));
    BuddyProfileViewModel again = new BuddyProfileViewModel();
    BuddyProfile stored = BackendRule.await(again.getProfile(), profile -> profile.getName() != null);
    assertEquals("sem.deboer@student.example.org", stored.getEmail());
    assertEquals("Klimmen", stored.getHobbies());
    again.updateField(field("Klimmen en schaken", 0, null, ProfileFields.HOBBIES));
    again.submitProfile();
    // The second save is detected by the toast count reaching two.
    BackendRule.awaitUntil(() -> ShadowToast.shownToastCount() == 2);
    assertEquals("Je profiel is opgeslagen.", ShadowToast.getTextOfLatestToast());

    // The profile read back keeps the fields that were not edited, such as the telephone number.
    BuddyProfile updated = BackendRule.await(new BuddyRepository().getBuddyProfile(), Resource::hasData).getData();
    assertEquals("Klimmen en schaken", updated.getHobbies());
    assertEquals("0612345678", updated.getTelephone());
  }

  /**
   * Wraps the text in a SpannableStringBuilder, the editable text type a ValidField takes.
   * required and invalid are message ids, and invalid may be null.
   */
  private static ValidField field(String text, int required, Integer invalid, ProfileFields profileField) {
    return new ValidField(new SpannableStringBuilder(text), required, invalid, profileField);
  }
}
