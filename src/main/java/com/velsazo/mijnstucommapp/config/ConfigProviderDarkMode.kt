/*
 * Supplies dark-mode colors from attributes of the "module_dark_mode" module. The module comes
 * from the base provider, optionally built on a given handler. Each property reads its attribute
 * through getStringOfModuleAttributeWithVisibilityCheck on every access and parses it with
 * Color.parseColor. An absent or empty value gives 0, and a malformed one makes parseColor throw.
 * The module's presence alone decides isDarkModeEnabled.
 */
package com.velsazo.mijnstucommapp.config

import android.graphics.Color
import androidx.annotation.ColorInt

/**
 * This class handles retrieving colors in case of Dark Mode is enabled.
 *
 */
class ConfigProviderDarkMode(handler: ConfigHandler? = null) : BaseConfigProvider(handler) {

    /**
     * The module is passed in explicitly, so the lookup reads this provider's module, as all the
     * other color getters here do.
     */
    val bottomNavigationItemIconColor: Int
        get() {
            val colorName: String? =
                getStringOfModuleAttributeWithVisibilityCheck(
                    "dark_mode_color_bottom_navigation_menu_item",
                    module
                )
            return if (!colorName.isNullOrEmpty() && colorName.isNotEmpty()) Color.parseColor(
                colorName
            ) else 0
        }
    val customHeaderTextColor: Int
        get() {
            val colorName: String? =
                getStringOfModuleAttributeWithVisibilityCheck(
                    "dark_mode_color_custom_header_text",
                    module
                )
            return if (!colorName.isNullOrEmpty() && colorName.isNotEmpty()) Color.parseColor(
                colorName
            ) else 0
        }
    /**
     * Reads the attribute keyed for the survey dialog header, so editing that key changes this
     * value.
     */
    @get:ColorInt
    val dialogBackgroundColor: Int
        get() {
            val colorName: String? =
                getStringOfModuleAttributeWithVisibilityCheck(
                    "dark_mode_color_survey_dialog_header", module
                )
            return if (!colorName.isNullOrEmpty() && colorName.isNotEmpty()) Color.parseColor(
                colorName
            ) else 0
        }
    val iconColor: Int
        get() {
            val colorName: String? =
                getStringOfModuleAttributeWithVisibilityCheck("dark_mode_color_icon", module)
            return if (!colorName.isNullOrEmpty() && colorName.isNotEmpty()) Color.parseColor(
                colorName
            ) else 0
        }
    @get:ColorInt
    val pageIndexIndicatorColor: Int
        get() {
            val colorName: String? =
                getStringOfModuleAttributeWithVisibilityCheck(
                    "dark_mode_color_page_index_indicator",
                    module
                )
            return if (!colorName.isNullOrEmpty() && colorName.isNotEmpty()) Color.parseColor(
                colorName
            ) else 0
        }
    val swipeToRefreshColor: Int
        get() {
            val colorName: String? =
                getStringOfModuleAttributeWithVisibilityCheck(
                    "dark_mode_color_swipe_to_refresh_indicator",
                    module
                )
            return if (!colorName.isNullOrEmpty() && colorName.isNotEmpty()) Color.parseColor(
                colorName
            ) else 0
        }
    val tabIndexIndicatorColor: Int
        @ColorInt
        get() {
            val colorName: String? =
                getStringOfModuleAttributeWithVisibilityCheck(
                    "dark_mode_color_tab_index_indicator",
                    module
                )
            return if (!colorName.isNullOrEmpty() && colorName.isNotEmpty()) Color.parseColor(
                colorName
            ) else 0
        }
    /**
     * True whenever the config holds the module, whatever its attributes. A module with no color
     * attributes still counts as enabled while every color returns 0.
     */
    val isDarkModeEnabled: Boolean
        get() {
            return module != null
        }

    override fun getModuleName(): String {
        return "module_dark_mode"
    }
}
