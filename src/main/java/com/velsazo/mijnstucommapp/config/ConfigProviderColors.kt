/*
 * Turns hex color strings from the config handler's settings into Android color ints. A
 * constructor takes the settings once, from the ConfigHandler singleton or from a given handler,
 * and logs through the AnalyticsLogger when no handler exists. Each property then parses its
 * settings field on every read. Null settings or a null or empty string give 0, while a malformed
 * string makes Color.parseColor throw IllegalArgumentException. Several properties share
 * colorPrimary or colorSecondary, so one settings field can drive many of them.
 */
package com.velsazo.mijnstucommapp.config

import android.graphics.Color
import androidx.annotation.ColorInt
import com.velsazo.mijnstucommapp.models.config.Settings
import com.velsazo.mijnstucommapp.util.AnalyticsLogger

/**
 * This class handles retrieving colors from the configHandler
 *
 */
class ConfigProviderColors {

    /**
     * Prefix for the logged messages, so they can be traced to this class.
     */
    private val tag = ConfigProviderColors::class.java.simpleName
    private var logging: AnalyticsLogger
    /**
     * Set only in a constructor; the getters never ask the handler again. When it stays null,
     * every property returns 0.
     */
    private var settings: Settings? = null

    /**
     * The NullPointerException is created only for the log and never thrown, so construction still
     * succeeds without a handler.
     */
    constructor(loggingWrapper: AnalyticsLogger) {
        val configHandler = ConfigHandler.getInstance()
        logging = loggingWrapper
        if (configHandler != null) {
            settings = configHandler.settings
        } else {
            logging.logError(
                "${tag}_ConfigProviderColors() - configHandler == null",
                NullPointerException()
            )
        }
    }

    /**
     * Same as the singleton constructor, but takes the handler from the caller and still accepts
     * null.
     */
    constructor(loggingWrapper: AnalyticsLogger, configHandler: ConfigHandler?) {
        logging = loggingWrapper
        if (configHandler != null) {
            settings = configHandler.settings
        } else {
            logging.logError(
                "${tag}_ConfigProviderColors() - configHandler == null",
                NullPointerException()
            )
        }
    }

    val bottomNavigationMenuItemIconColor: Int
        get() {
            val color = settings?.colorSecondary
            // The isNotEmpty check repeats isNullOrEmpty. "#FF0000" parses to the opaque
            // 0xFFFF0000, and null or "" gives 0.
            return if (!color.isNullOrEmpty() && color.isNotEmpty()) Color.parseColor(color) else 0
        }
    val colorButtonFaq: Int
        get() {
            val color = settings?.colorBtnFaq
            return if (!color.isNullOrEmpty() && color.isNotEmpty()) Color.parseColor(color) else 0
        }
    val customHeaderBackgroundColor: Int
        get() {
            val color: String? = settings?.colorPrimary
            return if (!color.isNullOrEmpty() && color.isNotEmpty()) Color.parseColor(color) else 0
        }
    val demoLoginCardTitleColor: Int
        get() {
            val color: String? = settings?.colorPrimary
            return if (!color.isNullOrEmpty() && color.isNotEmpty()) Color.parseColor(color) else 0
        }
    val dialogHelperBackgroundColor: Int
        @ColorInt
        get() {
            val color: String? = settings?.colorPrimary
            return if (!color.isNullOrEmpty() && color.isNotEmpty()) Color.parseColor(color) else 0
        }
    val iconColor: Int
        get() {
            val color: String? = settings?.colorSecondary
            return if (!color.isNullOrEmpty() && color.isNotEmpty()) Color.parseColor(color) else 0
        }
    val launchScreenColor: Int
        get() {
            val color: String? = settings?.colorLaunchScreen
            return if (!color.isNullOrEmpty() && color.isNotEmpty()) Color.parseColor(color) else 0
        }
    val loginBackgroundColor: Int
        get() {
            val color: String? = settings?.colorBackgroundLogin
            return if (!color.isNullOrEmpty() && color.isNotEmpty()) Color.parseColor(color) else 0
        }
    val loginButtonFallbackColor: Int
        get() {
            val color: String? = settings?.colorPrimary
            return if (!color.isNullOrEmpty() && color.isNotEmpty()) Color.parseColor(color) else 0
        }
    @get:ColorInt
    val pageIndexIndicatorColor: Int
        get() {
            val color: String? = settings?.colorPrimary
            return if (!color.isNullOrEmpty() && color.isNotEmpty()) Color.parseColor(color) else 0
        }
    val swipeToRefreshIndicatorColor: Int
        get() {
            val color: String? = settings?.colorPrimary
            return if (!color.isNullOrEmpty() && color.isNotEmpty()) Color.parseColor(color) else 0
        }
    val tabIndexIndicatorColor: Int
        @ColorInt
        get() {
            val color: String? = settings?.colorPrimary
            return if (!color.isNullOrEmpty() && color.isNotEmpty()) Color.parseColor(color) else 0
        }
    val toolbarTextColor: Int
        get() {
            val color = settings?.colorToolbarText
            return if (!color.isNullOrEmpty() && color.isNotEmpty()) Color.parseColor(color) else 0
        }
}
