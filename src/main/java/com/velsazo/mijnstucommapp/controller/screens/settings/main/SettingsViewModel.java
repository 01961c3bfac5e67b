/*
 * Supplies the settings screen with its state and actions. It loads the configured modules sorted
 * by their ordering and keeps a label for the saved theme. It turns a module click into
 * navigation, a support link or a theme-dialog event, chosen by the module's name. The fragment
 * observes modules, themeChangeEvent and refreshEvent, while the per-item helpers take a Module
 * and answer display questions such as its icon, text or visibility. The theme choice is stored as
 * a string preference and read back by the same rule in currentThemeType and updateThemeLabel.
 */
package com.velsazo.mijnstucommapp.controller.screens.settings.main;

import android.os.Build;

import androidx.lifecycle.MutableLiveData;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.config.ConfigProviderSettings;
import com.velsazo.mijnstucommapp.models.config.Config;
import com.velsazo.mijnstucommapp.models.config.Module;
import com.velsazo.mijnstucommapp.models.storage.FileLocalStorage;
import com.velsazo.mijnstucommapp.resource.SingleEventLiveData;
import com.velsazo.mijnstucommapp.repository.SettingsRepository;
import com.velsazo.mijnstucommapp.util.ErrorLogger;
import com.velsazo.mijnstucommapp.util.GeneralUtils;
import com.velsazo.mijnstucommapp.util.IntentUtilsKt;
import com.velsazo.mijnstucommapp.util.ResourceUtils;
import com.velsazo.mijnstucommapp.util.ThemeUtils;
import com.velsazo.mijnstucommapp.util.ThemeUtils.ThemeMode;
import com.velsazo.mijntio.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SettingsViewModel extends BaseViewModel {
    public final MutableLiveData<List<Module>> modules = new MutableLiveData<>();
    public final MutableLiveData<String> themeLabel = new MutableLiveData<>();
    /**
     * Carries the current mode so the dialog can open with it selected.
     */
    public final SingleEventLiveData<ThemeMode> themeChangeEvent = new SingleEventLiveData<>();
    public final SingleEventLiveData<Object> refreshEvent = new SingleEventLiveData<>();

    private final ConfigProviderSettings configProvider = new ConfigProviderSettings();

    public SettingsViewModel() {
        loadModules();
        updateThemeLabel();
    }

    private ThemeMode currentThemeType() {
        // A stored key wins; without one, API 29 and up default to FOLLOW_SYSTEM and older
        // versions to AUTO_BATTERY, the one system-driven choice getThemeTypes offers there.
        String themeTypeValue = SettingsRepository.getStringPreference("dark_mode_theme_type");
        if (StringUtils.isNotEmpty(themeTypeValue)) {
            // The stored key must equal a constant name once uppercased; any other non-empty value
            // makes valueOf throw IllegalArgumentException.
            return ThemeMode.valueOf(themeTypeValue.toUpperCase());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return ThemeMode.FOLLOW_SYSTEM;
        } else {
            return ThemeMode.AUTO_BATTERY;
        }
    }

    private void loadModules() {
        // The sort runs after setValue but inside the constructor, before any observer can be
        // attached, so observers first see the sorted list; it sorts the provider's list in place,
        // so that list must be mutable.
        modules.setValue(configProvider.getSettingsModules());
        if (modules.getValue() != null) {
            // Ascending by ordering, e.g. orderings 3, 1, 2 become 1, 2, 3; Collections.sort is
            // stable, so modules with equal ordering keep the provider's order.
            Collections.sort(modules.getValue(), (o1, o2) -> Integer.compare(o1.getOrdering(), o2.getOrdering()));
        }
    }

    private void updateThemeLabel() {
        // Same resolution as currentThemeType, after which the mode's label resource is turned
        // into text.
        String themeTypeValue = SettingsRepository.getStringPreference("dark_mode_theme_type");
        ThemeMode themeType;
        if (StringUtils.isNotEmpty(themeTypeValue)) {
            themeType = ThemeMode.valueOf(themeTypeValue.toUpperCase());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            themeType = ThemeMode.FOLLOW_SYSTEM;
        } else {
            themeType = ThemeMode.AUTO_BATTERY;
        }
        themeLabel.setValue(ResourceUtils.getString2(themeType.getLabelRes()));
    }

    public int getIconResId(String iconName) {
        // 0 means no resource; the literal text "null" is treated like a missing name.
        if (iconName == null || iconName.equals("null") || iconName.isEmpty()) {
            return 0;
        }
        return GeneralUtils.getResourceId(iconName, R.drawable.class);
    }

    public int getTextResId(String textName) {
        if (textName == null || textName.equals("null") || textName.isEmpty()) {
            return 0;
        }
        return GeneralUtils.getResourceId(textName, R.string.class);
    }

    public List<ThemeMode> getThemeTypes() {
        List<ThemeMode> result = new ArrayList<>();
        result.add(ThemeMode.LIGHT_THEME);
        result.add(ThemeMode.DARK_THEME);
        result.add(ThemeMode.AUTO_BATTERY);
        // FOLLOW_SYSTEM is offered only on API 29 and up, matching the default in
        // currentThemeType.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            result.add(ThemeMode.FOLLOW_SYSTEM);
        }
        return result;
    }

    public boolean isImageDownloadSetting(Module item) {
        // True only for the image-download row, and only while the stored image-download
        // preference is on.
        return "module_v2_settings_limit_image_downloads".equals(item.getName())
                && SettingsRepository.getBooleanPreference("news_download_images");
    }

    public void setThemeType(ThemeMode selected) {
        // Saves the mode's key, which currentThemeType later uppercases and maps back through
        // valueOf, then applies the theme and refreshes the label.
        SettingsRepository.setStringPreference("dark_mode_theme_type", selected.getKey());
        ThemeUtils.applySavedTheme();
        updateThemeLabel();
        refreshEvent.clear();
    }

    public void onSettingsItemClick(Module item) {
        // Items without a name do nothing; names not listed below are logged with an
        // IllegalStateException rather than thrown.
        if (item.getName() == null) return;

        switch (item.getName()) {
            case "module_v2_settings_toggle_dark_mode":
                // Only the dark-mode row opens the dialog, and the fragment shows it preselected
                // at the current mode.
                themeChangeEvent.setValue(currentThemeType());
                break;
            case "module_v2_settings_manage_notifications":
                navigateToScreen(R.id.action_Settings_to_NotificationSettings, false);
                break;
            case "module_v2_settings_manage_timetable_subscriptions":
                navigateToScreen(R.id.action_Settings_to_TimetableSettings, false);
                break;
            case "module_v2_settings_manage_pass_code":
                navigateToScreen(R.id.action_Settings_to_PasscodeSettings, false);
                break;
            case "module_v2_settings_external_access":
                navigateToScreen(R.id.action_Settings_to_FollowFunction, false);
                break;
            case "module_v2_settings_faq":
                openSupportUrl();
                break;
            case "module_v2_settings_feedback":
                openSupportEmail();
                break;
            case "module_v2_settings_privacy_statement":
                navigateToScreen(R.id.action_Settings_to_Privacy, false);
                break;
            case "module_v2_settings_disclaimer":
                navigateToScreen(R.id.action_Settings_to_Disclaimer, false);
                break;
            default:
                ErrorLogger.logError(screenClassName + "_onSettingsItemClick() - item.getModuleName() is unknown, item.getModuleName(): " + item.getName(), new IllegalStateException());
                break;
        }
    }

    public void setImageDownloads(boolean value, Module item) {
        SettingsRepository.setBooleanPreference(value, "news_download_images");
    }

    public boolean hasIcon(Module item) {
        return item.getIcon() != null && !item.getIcon().isEmpty();
    }

    public boolean isImageDownloadItem(Module item) {
        return item.getName() != null && item.getName().equals("module_v2_settings_limit_image_downloads");
    }

    public boolean isDarkModeItem(Module item) {
        return item.getName() != null && item.getName().equals("module_v2_settings_toggle_dark_mode");
    }

    private static void openSupportEmail() {
        // Does nothing when the config, its settings or the support address is missing or empty.
        Config config = FileLocalStorage.getInstance().getConfig();
        if (config != null && config.getSettings() != null) {
            String email = config.getSettings().getEmailSupport();
            if (email != null && !email.isEmpty()) {
                IntentUtilsKt.sendEmail(email);
            }
        }
    }

    private static void openSupportUrl() {
        // Same guards as openSupportEmail, applied to the support URL before opening it in a
        // custom tab.
        Config config = FileLocalStorage.getInstance().getConfig();
        if (config != null && config.getSettings() != null) {
            String url = config.getSettings().getUrlSupport();
            if (url != null && !url.isEmpty()) {
                IntentUtilsKt.openWebsiteInCustomTab(url);
            }
        }
    }

    public boolean isVisibleItem(Module item) {
        // Since && binds tighter than ||, an item is visible when it has an icon, or when its name
        // resolves to a string resource whose text is non-empty.
        return item != null && (
                StringUtils.isNotEmpty(item.getIcon()) ||
                        StringUtils.isNotEmpty(item.getName()) && !ResourceUtils.getString2(GeneralUtils.getResourceId(item.getName(), R.string.class)).isEmpty()
        );
    }
}
