package com.velsazo.mijnstucommapp.lifecycle

import android.app.Activity
import android.app.Application
import android.content.pm.ActivityInfo
import android.os.Bundle

/**
 * Counts started and resumed activities to detect app-wide foreground and background changes. With
 * a null listener, only the counting and orientation locking happen.
 */
class AppLifecycleTracker(private val listener: ForegroundListener?) : Application.ActivityLifecycleCallbacks {
    private var startedCount = 0
    private var resumedCount = 0
    private var wasPaused = false

    interface ForegroundListener {
        // Called when the app returns to the foreground
        fun onAppForeground()

        // Called when this app goes to background
        fun onAppBackground()

        // Called when a first activity is started
        fun onFirstActivityStarted()

        // Called when the last started activity is stopped
        fun onActivityStopped2()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Dwing portrait oriëntatie voor alle schermen af.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedCount == 0) listener?.onFirstActivityStarted()
        startedCount++
    }

    override fun onActivityResumed(activity: Activity) {
        // During a switch between activities, the pause of the old one sets wasPaused, so no
        // foreground event fires. The event fires only when nothing is resumed and no pause
        // preceded it.
        if (resumedCount == 0 && !wasPaused) listener?.onAppForeground()
        wasPaused = false
        resumedCount++
    }

    override fun onActivityPaused(activity: Activity) {
        wasPaused = true
        resumedCount--
    }

    override fun onActivityStopped(activity: Activity) {
        // A count of 1 means the last started activity is stopping.
        if (startedCount == 1) {
            listener?.let {
                // Background is reported only if a pause came before this stop with no resume in
                // between.
                if (wasPaused && resumedCount == 0) it.onAppBackground()
                it.onActivityStopped2()
            }
        }
        // Reset so the next resume after this stop counts as a return to the foreground.
        wasPaused = false
        startedCount--
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
