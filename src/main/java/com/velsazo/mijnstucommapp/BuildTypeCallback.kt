/*
 * Bugsnag error callback that tags each event with buildType "release" under "app"; returning true
 * keeps the event for delivery.
 */
package com.velsazo.mijnstucommapp

import com.bugsnag.android.Event
import com.bugsnag.android.OnErrorCallback

internal object BuildTypeCallback : OnErrorCallback {
    override fun onError(report: Event): Boolean {
        report.addMetadata("app", "buildType", "release")
        return true
    }
}
