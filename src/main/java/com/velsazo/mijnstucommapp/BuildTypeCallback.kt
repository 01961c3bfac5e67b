package com.velsazo.mijnstucommapp

import com.bugsnag.android.Event
import com.bugsnag.android.t1

internal object BuildTypeCallback : t1 {
    override fun a(report: Event): Boolean {
        // Every event passed in is tagged with buildType "release" under the "app" section.
        report.addMetadata("app", "buildType", "release")
        return true
    }
}
