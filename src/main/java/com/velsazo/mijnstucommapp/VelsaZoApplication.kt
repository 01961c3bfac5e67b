/*
 * Sets up process-wide services when the app starts and reacts to app-level lifecycle events
 * reported by AppLifecycleTracker. onCreate runs in a fixed order: native crash libraries, the
 * static context, crash reporting, the date-time backport, storage singletons, network services,
 * then theme and lifecycle tracking. When the app goes to the background or an activity stops, the
 * session is locked and the leave time is stored. When the app returns to the foreground,
 * PasscodeUtils decides whether the passcode screen is launched.
 */
package com.velsazo.mijnstucommapp

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.ActivityNavigator
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration
import com.getkeepsafe.relinker.ReLinker
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.threetenabp.AndroidThreeTen
import com.velsazo.mijnstucommapp.controller.screens.passcode.passcode_enter.PassCodeStartupActivity
import com.velsazo.mijnstucommapp.lifecycle.AppLifecycleTracker
import com.velsazo.mijnstucommapp.models.storage.FileLocalStorage
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import com.velsazo.mijnstucommapp.network.ServiceManager
import com.velsazo.mijnstucommapp.util.AnalyticsManager
import com.velsazo.mijnstucommapp.util.PasscodeUtils
import com.velsazo.mijnstucommapp.util.ThemeUtils

@SuppressLint("StaticFieldLeak")
class VelsaZoApplication : Application(), AppLifecycleTracker.ForegroundListener {

    companion object {
        /**
         * Assigned in onCreate before anything else; reading it before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context
    }

    override fun onCreate() {
        super.onCreate()
        // The native Bugsnag libraries are loaded through ReLinker before Bugsnag.start, so the
        // NDK and ANR plugins can find them.
        ReLinker.loadLibrary(this, "bugsnag-ndk")
        ReLinker.loadLibrary(this, "bugsnag-plugin-android-anr")
        appContext = applicationContext
        // Crash reporting starts before the rest of the setup, so failures later in onCreate can
        // be reported.
        initCrashReporting()
        AndroidThreeTen.init(this)
        SharedPreferencesLocalStorage.setInstanceWithContext(this)
        // ConfigHandler's init reads FileLocalStorage.getInstance(), so this must run before any
        // code first builds ConfigHandler.
        FileLocalStorage.setInstanceWithContext(this)
        ServiceManager.getOrCreate(this)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true) // to enable backward compatibility of vector images
        ThemeUtils.applySavedTheme()
        // This application is passed as the ForegroundListener that receives the callbacks below.
        registerActivityLifecycleCallbacks(AppLifecycleTracker(this))
    }

    private fun initCrashReporting() {
        val bugsnagConfig = Configuration.load(this)
        bugsnagConfig.addOnError(BuildTypeCallback)
        Bugsnag.start(this, bugsnagConfig)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    /**
     * Runs on both background and activity stop, so the lock flag and the leave time are refreshed
     * each time.
     */
    private fun resetSession() {
        PasscodeUtils.lockApp()
        PasscodeUtils.storeAppLeaveTime()
    }

    override fun onFirstActivityStarted() {
        val bundle = Bundle().apply {
            putString("build_type_name", "release")
        }
        AnalyticsManager.trackEvent("app_open", bundle)
    }

    override fun onAppBackground() {
        resetSession()
    }

    override fun onActivityStopped2() {
        resetSession()
    }

    override fun onAppForeground() {
        if (PasscodeUtils.shouldLock()) {
            // FLAG_ACTIVITY_NEW_TASK is required because the intent is started from the
            // application context, not from an activity.
            val passCodeIntent = Intent(this, PassCodeStartupActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) //Start activity outside of a task
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION) //Show the passcode screen without a transition animation
            }
            // The intent is wrapped in an ActivityNavigator destination; calling navigate with
            // null arguments, options and extras just starts it.
            val activityNavigator: ActivityNavigator = ActivityNavigator(this)
            val destination: ActivityNavigator.Destination = activityNavigator.createDestination()
            destination.setIntent(passCodeIntent)
            activityNavigator.navigate(destination, null, null, null)
        }
    }

}
