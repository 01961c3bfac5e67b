/*
 * Collects window and view helpers: system bar heights read from framework resources, window
 * brightness, showing and hiding the soft keyboard, progress-bar tinting and swipe-refresh
 * colours. The refresh colours follow ThemeUtils.isDarkModeActive, so they depend on the night
 * mode applied earlier. getScreenBrightness and setScreenBrightness pair up, letting a caller save
 * a value and restore it later. Two top-level functions forward to the object.
 */
package com.velsazo.mijnstucommapp.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velsazo.mijnstucommapp.config.ConfigProviderColors
import com.velsazo.mijnstucommapp.config.ConfigProviderDarkMode
import com.velsazo.mijntio.R

object UiUtils : AppBase() {


    @JvmStatic
    fun getNavigationBarHeight(): Int {
        // getIdentifier returns 0 when the resource does not exist. A height is reported only when
        // the framework also says a navigation bar is shown; otherwise the result is 0.
        val resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android")
        return (if (resourceId > 0 && hasNavigationBar()) getResources().getDimensionPixelSize(resourceId) else 0)
    }

    @JvmStatic
    fun getScreenBrightness(activity: Activity?): Float? {
        if (activity?.window == null) {
            return null
        }

        // A negative value (BRIGHTNESS_OVERRIDE_NONE) means the window does not override the
        // system brightness.
        val layoutParams = activity.window.attributes ?: return null
        return layoutParams.screenBrightness
    }

    @JvmStatic
    fun getStatusBarHeight(): Int {
        var result = 0
        val resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId)
        }
        return result
    }

    private fun hasNavigationBar(): Boolean {
        val resourceId = getResources().getIdentifier("config_showNavigationBar", "bool", "android")
        return resourceId > 0 && getResources().getBoolean(resourceId)
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        if (activity != null) {
            val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // Without a focused view there is no window token, so nothing is hidden.
            if (activity.currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
            }
        }
    }

    @JvmStatic
    fun setProgressBarColor(progressBar: ProgressBar, color: Int) {
        // SRC_IN keeps only the loader shape's alpha and fills it with the given colour. The
        // animation runs on the progress bar view itself.
        val animation = AnimationUtils.loadAnimation(progressBar.context, R.anim.progress_bar_animation)
        val drawable = ContextCompat.getDrawable(progressBar.context, R.drawable.ic_loader)
        drawable?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        progressBar.indeterminateDrawable = drawable
        progressBar.startAnimation(animation)
    }

    @JvmStatic
    fun setScreenBrightness(value: Float?, activity: Activity?) {
        if (activity?.window == null || value == null) {
            return
        }

        val window = activity.window
        val lp = window.attributes

        lp?.screenBrightness = value
        // The attributes must be assigned back to the window before it applies the change.
        activity.window.attributes = lp
    }

    @JvmStatic
    fun applyRefreshColors(swipeRefreshLayout: SwipeRefreshLayout?) {
        if (swipeRefreshLayout == null) { return }

        // In dark mode, the arrow colour comes from the dark-mode config and the circle from a
        // colour resource; in light mode, the circle is plain white.
        if (ThemeUtils.isDarkModeActive()) {
            swipeRefreshLayout.setColorSchemeColors(ConfigProviderDarkMode().swipeToRefreshColor)
            swipeRefreshLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(getContext(), R.color.swipe_refresh_layout_indicator_background))
        } else {
            swipeRefreshLayout.setColorSchemeColors(ConfigProviderColors(AnalyticsLogger).swipeToRefreshIndicatorColor)
            swipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // displayCutout exists only from API 28. The listener returns the insets unchanged and
            // only moves the indicator. The new offset is the cutout's top inset plus the
            // activity_horizontal_margin dimension in pixels, truncated to an int.
            swipeRefreshLayout.setOnApplyWindowInsetsListener { view, insets ->
                val displayCutout = view.rootWindowInsets.displayCutout

                // Push the refresh indicator below the display cutout
                if (displayCutout != null) {
                    val finalSwipeToRefreshOffset: Int
                    val swipeToRefreshOffsetNormal = view.resources.getDimension(R.dimen.activity_horizontal_margin)
                    finalSwipeToRefreshOffset = (displayCutout.safeInsetTop + swipeToRefreshOffsetNormal).toInt()
                    swipeRefreshLayout.setProgressViewOffset(true, 0, finalSwipeToRefreshOffset)
                }
                insets
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun attachHideKeyboardOnTouch(view: View, activity: Activity?) {
        // EditTexts and views with click listeners are skipped so that they keep working. This
        // replaces any existing touch listener on the view, and returning false lets the touch
        // continue to normal handling.
        if (view !is EditText && !view.hasOnClickListeners()) {
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View, event: MotionEvent): Boolean {
                    hideKeyboard(activity)
                    view.clearFocus()
                    return false
                }
            })
        }

        // Recurses through the whole view tree, so every eligible descendant dismisses the
        // keyboard.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                attachHideKeyboardOnTouch(innerView, activity)
            }
        }
    }

    @JvmStatic
    fun toggleKeyboard(activity: Activity?) {
        if (activity != null) {
            val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // Toggling shows the keyboard when it is hidden and hides it when it is shown.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        }
    }

    @JvmStatic
    fun showToast(context: Context = ResourceUtils.getContext(), message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}

// Also called as top-level functions.
fun applyRefreshColors(swipeRefreshLayout: SwipeRefreshLayout?) = UiUtils.applyRefreshColors(swipeRefreshLayout)

/**
 * Top-level wrapper that forwards to the UiUtils method of the same name.
 */
fun setProgressBarColor(progressBar: ProgressBar, color: Int) = UiUtils.setProgressBarColor(progressBar, color)
