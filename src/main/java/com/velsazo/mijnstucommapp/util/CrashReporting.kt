/*
 * Screen openings become Bugsnag breadcrumbs, and errors go to both Crashlytics and Bugsnag, each
 * wrapped with the message in a new Throwable.
 */
package com.velsazo.mijnstucommapp.util

import com.bugsnag.android.Bugsnag
import com.google.firebase.crashlytics.FirebaseCrashlytics

fun logScreenOpened(screenName: String) {
    Bugsnag.leaveBreadcrumb("Opened screen: $screenName")
}

fun logError(message: String, throwable: Throwable) {
    FirebaseCrashlytics.getInstance().recordException(Throwable(message, throwable))
    Bugsnag.notify(Throwable(message, throwable))
}
