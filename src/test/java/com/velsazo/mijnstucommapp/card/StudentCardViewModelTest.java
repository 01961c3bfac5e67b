/*
 * Checks StudentCardViewModel against the BackendRule backend after logging in as a student. It
 * covers the card's fields and their formatting, the photo and barcodes drawn through the
 * fragments' binding helpers, the library card, each tab's rows, and the states when the library
 * card entry is removed. Barcodes are verified by drawing them into an ImageView as the screen
 * does and decoding the bitmap with ZXing's MultiFormatReader. The tests therefore check that a
 * barcode can be read back, not only the values stored on the card.
 */
package com.velsazo.mijnstucommapp.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.velsazo.mijnstucommapp.basescreen.GenericDetailItem;
import com.velsazo.mijnstucommapp.controller.screens.login.AccountType;
import com.velsazo.mijnstucommapp.controller.screens.student_card.StudentCardType;
import com.velsazo.mijnstucommapp.controller.screens.student_card.StudentCardViewModel;
import com.velsazo.mijnstucommapp.controller.screens.student_card.main.StudentCardOverviewFragment;
import com.velsazo.mijnstucommapp.controller.screens.student_card.properties.StudentCardContainerFragment;
import com.velsazo.mijnstucommapp.host.BackendRule;
import com.velsazo.mijnstucommapp.models.authentication.Login;
import com.velsazo.mijnstucommapp.models.user.Barcode;
import com.velsazo.mijnstucommapp.models.user.StudentCard;
import com.velsazo.mijnstucommapp.models.user.StudentCardStudyProgram;
import com.velsazo.mijnstucommapp.repository.AuthRepository;
import com.velsazo.mijnstucommapp.repository.ConfigRepository;
import com.velsazo.mijnstucommapp.resource.Resource;
import com.velsazo.mijntio.R;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The student card through its view model and repository against the stand-in: the card's fields
 * (name, number, birth date, the photo from its Base64 data, the barcode drawn from the number), the
 * library card, the tabs' rows, and a library card that cannot be fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentCardViewModelTest {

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
  public void theCardShowsTheStudentWithPhotoAndBarcodeAndTheLibraryCard() {
    StudentCardViewModel viewModel = new StudentCardViewModel();

    StudentCard card = BackendRule.await(viewModel.studentCardLiveData(), Objects::nonNull);
    // Four tabs in this order, and onPositionChanged later indexes into it: 1 is the info tab, 2
    // the internship tab and 3 the library card tab.
    assertEquals(List.of(StudentCardType.STUDENT_CARD, StudentCardType.STUDENT_INFO,
        StudentCardType.STUDENT_INTERNSHIP, StudentCardType.STUDENT_LIBRARY_CARD), viewModel.getTabTypes());
    assertEquals("Sanne de Vries", viewModel.getFullName(card));
    assertEquals("1234567", card.getStudentNumber());
    assertTrue(viewModel.shouldShowBirthDate(card.getDateOfBirth()));
    // The birth date comes out as day, month name and year, and the month is matched as any word
    // without spaces, so its spelling is not fixed by the test.
    assertTrue(viewModel.formatBirthDate(card.getDateOfBirth()).matches("12 \\S+ 2003"));

    // The photo: its Base64 data decoded and loaded into the image view.
    String photo = card.getPhoto().getData();
    assertTrue(viewModel.shouldShowPhoto(photo));
    ImageView photoView = new ImageView(RuntimeEnvironment.getApplication());
    // Laid out at the photo's size on the card, so Glide knows the size to load for.
    photoView.layout(0, 0, 80, 100);
    // setBase64Image decodes the data and loads the image asynchronously, hence the wait until the
    // view has a drawable.
    StudentCardContainerFragment.setBase64Image(photoView, photo);
    BackendRule.awaitUntil(() -> photoView.getDrawable() != null);
    assertNotNull(photoView.getDrawable());

    // The barcode drawn from the student number reads back as that number.
    assertTrue(viewModel.shouldShowBarcode());
    // The Code 39 barcode encodes the student number unchanged.
    assertEquals("1234567", decode(card.getStudentBarcode()).getText());
    assertEquals(BarcodeFormat.CODE_39, decode(card.getStudentBarcode()).getBarcodeFormat());

    // The borrower id is the library card number, drawn as Codabar with start and stop characters
    // A and B. The decoder keeps those characters because of the RETURN_CODABAR_START_END hint.
    assertEquals("2900001234567", BackendRule.await(viewModel.borrowerId(), id -> !id.isEmpty()));
    Barcode libraryBarcode = BackendRule.await(viewModel.getBarcode(), Objects::nonNull);
    Result library = decode(libraryBarcode);
    assertEquals("A2900001234567B", library.getText());
    assertEquals(BarcodeFormat.CODABAR, library.getBarcodeFormat());
    // The error state is false here, with both the student card and the library card loaded.
    assertFalse(BackendRule.await(viewModel.isErrorState(), Objects::nonNull));
  }

  @Test
  public void theTabsListTheirRowsAndTheProgrammeCardHidesEmptyFields() {
    StudentCardViewModel viewModel = new StudentCardViewModel();
    List<StudentCardStudyProgram> programmes = BackendRule.await(viewModel.getStudyProgrammes(), list -> !list.isEmpty());
    assertEquals(2, programmes.size());
    // Two programmes make the dropdown appear.
    assertTrue(viewModel.shouldShowDropDown());

    List<GenericDetailItem> bachelor = BackendRule.await(viewModel.getProgramItems(programmes.get(0)), list -> !list.isEmpty());
    assertEquals("HBO-ICT", subTitleOf(bachelor, R.string.detail_student_card_study_programme));
    assertEquals("Software Engineering", subTitleOf(bachelor, R.string.detail_student_card_learing_track));
    // The last row of a programme holds its class.
    assertEquals("ICT-1A", bachelor.get(bachelor.size() - 1).getSubTitle());
    // The minor has no location or learning track: those rows are left out; its missing faculty
    // shows as a dash.
    List<GenericDetailItem> minor = BackendRule.await(viewModel.getProgramItems(programmes.get(1)), list -> !list.isEmpty());
    assertNull(subTitleOf(minor, R.string.detail_student_card_learing_track));
    assertNull(subTitleOf(minor, R.string.detail_student_card_location));
    assertEquals("-", subTitleOf(minor, R.string.detail_student_card_faculty));
    // The minor gets the third disclaimer text.
    assertEquals(R.string.student_card_disclaimer_3, viewModel.getDisclaimerResId(programmes.get(1)));

    viewModel.onPositionChanged(1);
    List<GenericDetailItem> info = BackendRule.await(viewModel.getTabItems(), list -> !list.isEmpty());
    // The info tab lists the phone number and then the email address.
    assertEquals(List.of("+31 6 12345678", "sanne.devries@student.example.org"), subTitles(info));

    viewModel.onPositionChanged(2);
    List<GenericDetailItem> internship = BackendRule.await(viewModel.getTabItems(), list -> !list.isEmpty());
    assertEquals(List.of("Stadsbank B.V.", "Utrecht", "+31 20 7654321", "stage@stadsbank.example.org"), subTitles(internship));
  }

  @Test
  public void aLibraryCardThatCannotBeFetchedLeavesItsTabEmptyButShowsTheStudentCard() {
    // Without this entry the library card request answers 404, while the student card still loads.
    backend.backend().data().getAsJsonObject("explorer").remove("user/cards/library_card");
    StudentCardViewModel viewModel = new StudentCardViewModel();

    StudentCard card = BackendRule.await(viewModel.studentCardLiveData(), Objects::nonNull);
    assertEquals("1234567", card.getStudentNumber());
    // cards keeps the 404 status with null library cards, and the student card stays available.
    assertNull(viewModel.cards.getValue().getLibraryCards());
    assertEquals(Integer.valueOf(404), viewModel.cards.getValue().getStatusCode());

    viewModel.onPositionChanged(3);
    // Tab 3 is empty, the tab state reports that only one tab has data, and the borrower id falls
    // back to an empty string.
    assertTrue(BackendRule.await(viewModel.isTabEmpty(), Objects::nonNull));
    assertEquals(StudentCardViewModel.TabState.ONE_TAB_HAS_DATA, BackendRule.await(viewModel.getTabState(), Objects::nonNull));
    assertEquals("", BackendRule.await(viewModel.borrowerId(), Objects::nonNull));
  }

  /** Draws the barcode as the screen does and reads it back with ZXing. */
  private static Result decode(Barcode barcode) {
    ImageView view = new ImageView(RuntimeEnvironment.getApplication());
    StudentCardOverviewFragment.bindBarcode(view, barcode);
    // bindBarcode leaves a BitmapDrawable on the view, and its pixels are then copied row by row
    // into an ARGB int array.
    Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int[] pixels = new int[width * height];
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    // The modules are black on a transparent background: read that background as white.
    for (int i = 0; i < pixels.length; i++) {
      // The unsigned shift isolates the alpha byte, so only fully transparent pixels are replaced;
      // for example, 0x00000000 becomes opaque white 0xFFFFFFFF.
      if ((pixels[i] >>> 24) == 0) {
        pixels[i] = 0xFFFFFFFF;
      }
    }
    Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    hints.put(DecodeHintType.RETURN_CODABAR_START_END, Boolean.TRUE);
    // TRY_HARDER makes ZXing search the image more thoroughly, while RETURN_CODABAR_START_END
    // keeps the start and stop characters in the text.
    hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    try {
      return new MultiFormatReader().decode(
          new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
    } catch (Exception e) {
      // Any decoding failure becomes a test failure that names the barcode's value.
      throw new AssertionError("barcode not readable: " + barcode.getValue(), e);
    }
  }

  /**
   * Returns the subtitle of the first row with the given title id, or null when no row has it,
   * which is how the tests check that rows are left out.
   */
  private static String subTitleOf(List<GenericDetailItem> items, int titleId) {
    return items.stream().filter(item -> item.getTitleId() == titleId)
        .map(GenericDetailItem::getSubTitle).findFirst().orElse(null);
  }

  private static List<String> subTitles(List<GenericDetailItem> items) {
    // Lists the subtitles in row order, for comparing a whole tab at once.
    return items.stream().map(GenericDetailItem::getSubTitle).collect(Collectors.toList());
  }
}
