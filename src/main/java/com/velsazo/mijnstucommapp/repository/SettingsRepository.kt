/*
 * Reads and writes app settings in the default SharedPreferences, using the context from
 * ResourceUtils. As a Kotlin object, it is a single shared instance, and JvmStatic lets Java call
 * its methods statically. Boolean reads default to true. String reads take their default from a
 * key table: only dark_mode_theme_type has a non-empty default, and every other key logs an error
 * and gets "".
 */
package com.velsazo.mijnstucommapp.repository

import android.os.Build
import androidx.preference.PreferenceManager
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijnstucommapp.util.logError

object SettingsRepository : BaseRepository() {
    @JvmStatic
    fun getBooleanPreference(preferenceKey: String?): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(
            /* context = */ ResourceUtils.getContext()
        ).getBoolean(preferenceKey, true)
    }

    private fun getDefaultStringForPreferenceKey(preferenceKey: String): String {
        // news_download_images matches a case with an empty body, so it falls through to the error
        // log just as an unknown key does.
        when (preferenceKey) {
            "news_download_images" -> {}
            "dark_mode_theme_type" -> {
                // From API 29 (Q) the default follows the system theme; older versions default to
                // "auto_battery".
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    "follow_system"
                } else {
                    "auto_battery"
                }
            }
        }
        logError(
            "SettingsRepository_getDefaultStringForPreferenceKey() -"
                    + " preferenceKey is not defined or not used for retrieving a String value"
                    + ", preferenceKey: " + preferenceKey,
            IllegalStateException()
        )
        return ""
    }

    @JvmStatic
    fun getStringPreference(preferenceKey: String): String? {
        // The default is computed before getString runs, so a key without a defined default logs
        // its error even when a stored value is returned.
        return PreferenceManager.getDefaultSharedPreferences(
            /* context = */ ResourceUtils.getContext()
        ).getString(
            preferenceKey,
            getDefaultStringForPreferenceKey(preferenceKey)
        )
    }

    @JvmStatic
    fun setBooleanPreference(value: Boolean, preferenceKey: String?) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read straight afterwards already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(ResourceUtils.getContext()).edit().putBoolean(preferenceKey, value).apply()
    }

    @JvmStatic
    fun setStringPreference(preferenceKey: String?, value: String?) {
        PreferenceManager.getDefaultSharedPreferences(ResourceUtils.getContext()).edit().putString(preferenceKey, value).apply()
    }
}
