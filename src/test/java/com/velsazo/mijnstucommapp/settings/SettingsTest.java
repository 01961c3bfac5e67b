/*
 * Drives the passcode, settings list, theme, privacy and disclaimer view models. PassCodeViewModel
 * is fed whole PIN strings through onPinTextChanged. With NEW_PASS_CODE the first valid entry is
 * held and the next must repeat it; with EDIT_PASS_CODE the current PIN must come first. The
 * outcome is read back through PasscodeUtils and SharedPreferencesLocalStorage. The settings test
 * awaits the config before building SettingsViewModel. It then checks the section modules, a
 * data-bound row, the navigation Bundle a click posts, and the stored theme preference.
 */
package com.velsazo.mijnstucommapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.velsazo.mijnstucommapp.controller.screens.passcode.passcode_crud.PassCodeAction;
import com.velsazo.mijnstucommapp.controller.screens.passcode.passcode_crud.PassCodeViewModel;
import com.velsazo.mijnstucommapp.controller.screens.settings.dislaimer.DisclaimerViewModel;
import com.velsazo.mijnstucommapp.controller.screens.settings.main.SettingsViewModel;
import com.velsazo.mijnstucommapp.controller.screens.settings.privacy.PrivacyViewModel;
import com.velsazo.mijnstucommapp.databinding.SettingsSectionRowBinding;
import com.velsazo.mijnstucommapp.host.BackendRule;
import com.velsazo.mijnstucommapp.models.config.Module;
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage;
import com.velsazo.mijnstucommapp.repository.ConfigRepository;
import com.velsazo.mijnstucommapp.repository.SettingsRepository;
import com.velsazo.mijnstucommapp.util.PasscodeUtils;
import com.velsazo.mijnstucommapp.util.ThemeUtils.ThemeMode;
import com.velsazo.mijntio.R;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Settings against the stand-in backend: a PIN set through the passcode flow (enter, repeat) is stored as its
 * SHA-256 hash and only that PIN is accepted; a repeat that differs or a wrong current PIN changes nothing; the
 * settings screen lists the served config's sections in their order and opens what a row names; the privacy
 * statement and the disclaimer show the stand-in's texts.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

  @Rule
  public final BackendRule backend = new BackendRule();

  @Test
  public void aPinEnteredAndRepeatedIsStoredAsItsHashAndOnlyItIsAccepted() throws Exception {
    PassCodeViewModel viewModel = new PassCodeViewModel();
    viewModel.setPassCodeAction(PassCodeAction.NEW_PASS_CODE);

    // Only four digits submit; other input is ignored.
    viewModel.onPinTextChanged("12");
    // "12a4" contains a letter, so it is ignored, as the two-digit "12" before it was.
    viewModel.onPinTextChanged("12a4");
    // The first valid entry is only held, so no passcode exists until it is repeated.
    viewModel.onPinTextChanged("1234");
    assertFalse(PasscodeUtils.hasPassCode());
    // The identical repeat completes the flow and stores the PIN.
    viewModel.onPinTextChanged("1234");

    // Expected value: the SHA-256 digest of the UTF-8 bytes, read as a positive BigInteger and
    // zero-padded to 64 lowercase hex digits, so a digest with leading zero bytes still has full
    // length.
    String hash = String.format("%064x", new BigInteger(1,
        MessageDigest.getInstance("SHA-256").digest("1234".getBytes(StandardCharsets.UTF_8))));
    assertEquals(hash, SharedPreferencesLocalStorage.getInstance().getPassCode());
    assertTrue(PasscodeUtils.isPassCodeValid("1234"));
    assertFalse(PasscodeUtils.isPassCodeValid("4321"));
  }

  @Test
  public void aRepeatThatDiffersStoresNothingAndAsksForANewPinAgain() {
    PassCodeViewModel viewModel = new PassCodeViewModel();
    viewModel.setPassCodeAction(PassCodeAction.NEW_PASS_CODE);
    // An observer is attached so the feedback LiveData stays active while the test reads its
    // value.
    viewModel.getFeedbackTextLiveData().observeForever(res -> { });

    viewModel.onPinTextChanged("1234");
    // The repeat differs from the first entry, which triggers the mismatch path.
    viewModel.onPinTextChanged("5678");

    assertFalse(PasscodeUtils.hasPassCode());
    assertTrue(viewModel.errorEvent.getValue());
    // After a mismatch the feedback goes back to the base prompt, and the error text names the
    // mismatch.
    assertEquals(R.string.pass_code_feedback, (int) viewModel.getFeedbackTextLiveData().getValue());
    assertEquals(R.string.pass_code_not_matching_highlight_description, (int) viewModel.getErrorTextLiveData().getValue());
  }

  @Test
  public void aPinIsChangedOnlyAfterTheCurrentPinIsGiven() {
    PasscodeUtils.setPassCode("1234");
    PassCodeViewModel viewModel = new PassCodeViewModel();
    viewModel.setPassCodeAction(PassCodeAction.EDIT_PASS_CODE);

    // A wrong current PIN raises errorEvent. The correct one is then given, followed by the new
    // PIN twice.
    viewModel.onPinTextChanged("0000");
    assertTrue(viewModel.errorEvent.getValue());
    viewModel.onPinTextChanged("1234");
    viewModel.onPinTextChanged("2468");
    viewModel.onPinTextChanged("2468");

    assertTrue(PasscodeUtils.isPassCodeValid("2468"));
    // Once the change is done, the old PIN is no longer accepted.
    assertFalse(PasscodeUtils.isPassCodeValid("1234"));
  }

  @Test
  public void theSettingsListTheConfigsSectionsAndARowOpensItsScreen() {
    // The config is awaited first; the view model's modules are read right after construction
    // without waiting.
    BackendRule.await(new ConfigRepository().getConfig(), resource -> resource.response != null);

    SettingsViewModel viewModel = new SettingsViewModel();

    List<Module> sections = viewModel.modules.getValue();
    // The sections come in the order the config serves them, and index 2 is the security section
    // used below.
    assertEquals(List.of("module_settings_section_notifications", "module_settings_section_general",
            "module_settings_section_security", "module_settings_section_timetable", "module_settings_section_other"),
        sections.stream().map(Module::getName).collect(Collectors.toList()));
    // getTextResId turns a section name into the string resource of the same name.
    assertEquals(R.string.module_settings_section_security, viewModel.getTextResId(sections.get(2).getName()));
    Module other = sections.get(4);
    // A row whose name names no title is hidden.
    assertFalse(viewModel.isVisibleItem(other.getModule("module_settings_logout")));
    Module privacy = other.getModule("module_v2_settings_privacy_statement");
    assertTrue(viewModel.isVisibleItem(privacy));

    // The section's row shows the item's title.
    View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.settings_section_row, null);
    SettingsSectionRowBinding rowBinding = new SettingsSectionRowBinding(null, row);
    rowBinding.setVariable(23, privacy);
    rowBinding.setVariable(58, viewModel);
    // executePendingBindings applies the set variables at once, so the title text can be read
    // right after.
    rowBinding.executePendingBindings();
    assertEquals("Privacyverklaring", rowBinding.title.getText().toString());
    assertEquals(View.VISIBLE, row.getVisibility());

    // A click posts a Bundle on screenEvents whose navigation_screen entry holds the navigation
    // action id.
    viewModel.onSettingsItemClick(privacy);
    Bundle navigation = viewModel.screenEvents.getValue();
    assertEquals(R.id.action_Settings_to_Privacy, navigation.getInt("navigation_screen"));

    // The theme row offers the stored theme; choosing another stores it and shows its name.
    viewModel.onSettingsItemClick(sections.get(1).getModule("module_v2_settings_toggle_dark_mode"));
    // No theme is stored in this test, so the theme row offers FOLLOW_SYSTEM.
    assertEquals(ThemeMode.FOLLOW_SYSTEM, viewModel.themeChangeEvent.getValue());
    viewModel.setThemeType(ThemeMode.DARK_THEME);
    // The choice is stored as the string "dark_theme" under the dark_mode_theme_type preference.
    assertEquals("dark_theme", SettingsRepository.getStringPreference("dark_mode_theme_type"));
    assertEquals("Donker", viewModel.themeLabel.getValue());
    // getThemeTypes is indexed by each mode's id, so looking up DARK_THEME's id returns
    // DARK_THEME.
    assertEquals(ThemeMode.DARK_THEME, viewModel.getThemeTypes().get(ThemeMode.DARK_THEME.getId()));
  }

  @Test
  public void thePrivacyStatementAndTheDisclaimerShowTheStandInsTexts() {
    PrivacyViewModel privacy = new PrivacyViewModel();
    // The wait skips empty text. The full statement is passed as the assertion message, so a
    // failure shows what was received.
    String statement = BackendRule.await(privacy.getDescription(), text -> !text.isEmpty());
    assertTrue(statement, statement.contains("Vragen over privacy? Mail naar privacy@example.org."));

    DisclaimerViewModel disclaimer = new DisclaimerViewModel();
    String text = BackendRule.await(disclaimer.getDescriptionLiveData(), t -> !t.isEmpty());
    assertTrue(text, text.contains("Aan de informatie in deze app kunnen geen rechten worden ontleend."));
  }
}
