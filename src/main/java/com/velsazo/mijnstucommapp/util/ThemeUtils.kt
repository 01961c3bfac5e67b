/*
 * Maps the stored dark-mode preference onto AppCompat's process-wide default night mode and
 * reports whether the app is currently dark. applySavedTheme has to run for the saved choice to
 * take effect. isDarkModeActive reads back whatever mode AppCompatDelegate holds, resolving the
 * battery and system modes from the live device state.
 */
package com.velsazo.mijnstucommapp.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.PowerManager
import androidx.appcompat.app.AppCompatDelegate
import com.velsazo.mijnstucommapp.config.ConfigProviderDarkMode
import com.velsazo.mijnstucommapp.repository.SettingsRepository
import com.velsazo.mijntio.R

object ThemeUtils : AppBase() {

    /**
     * key is the string stored under the dark_mode_theme_type preference and compared in
     * applyTheme; labelRes points to the label text for each choice.
     */
    enum class ThemeMode(val id: Int, val key: String, val labelRes: Int) {
        LIGHT_THEME(0, "light_theme", R.string.settings_dark_mode_dialog_light),
        DARK_THEME(1, "dark_theme", R.string.settings_dark_mode_dialog_dark),
        AUTO_BATTERY(2, "auto_battery", R.string.settings_dark_mode_dialog_battery),
        FOLLOW_SYSTEM(3, "follow_system", R.string.settings_dark_mode_dialog_system);
    }

    /**
     * A null or unrecognised key falls back to light mode.
     */
    private fun applyTheme(keyTheme: String?) {
        when (keyTheme) {
            ThemeMode.LIGHT_THEME.key -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            ThemeMode.DARK_THEME.key -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            ThemeMode.AUTO_BATTERY.key -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
            ThemeMode.FOLLOW_SYSTEM.key -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            else -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

    @JvmStatic
    fun applySavedTheme() {
        val configProviderDarkMode = ConfigProviderDarkMode()
        // The config flag overrides the user: when dark mode is disabled in config, the theme is
        // light whatever the stored preference says.
        if (configProviderDarkMode.isDarkModeEnabled) {
            val keyTheme = SettingsRepository.getStringPreference("dark_mode_theme_type")
            applyTheme(keyTheme)
        } else {
            applyTheme(ThemeMode.LIGHT_THEME.key)
        }

    }

    @SuppressLint("SwitchIntDef")
    @JvmStatic
    fun isDarkModeActive(): Boolean {
        // Any mode not listed below, such as unspecified, counts as light.
        return when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY -> {
                // In battery mode, dark is active exactly while power-save mode is on.
                val powerManager = getContext().getSystemService(Context.POWER_SERVICE)
                (powerManager as PowerManager).isPowerSaveMode
            }
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> {
                val uiModeFlags = getResources().configuration.uiMode
                // The mask isolates the night bits, because uiMode also carries UI-type bits.
                val nightMode = uiModeFlags and Configuration.UI_MODE_NIGHT_MASK
                nightMode == Configuration.UI_MODE_NIGHT_YES
            }
            AppCompatDelegate.MODE_NIGHT_NO -> false
            AppCompatDelegate.MODE_NIGHT_YES -> true
            else -> false
        }
    }

}
