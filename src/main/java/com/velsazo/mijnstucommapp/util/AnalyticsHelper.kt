/*
 * A facade you can hold as an instance: each method passes its arguments unchanged to the matching
 * companion function of AnalyticsManager, which does all queuing and gating.
 */
package com.velsazo.mijnstucommapp.util

import android.os.Bundle

/**
 * Entry point for analytics calls; delegates to AnalyticsManager.
 */

class AnalyticsHelper {

    companion object {
        val instance = AnalyticsHelper()
    }

    fun trackEvent(name: String, bundle: Bundle? = null) {
        AnalyticsManager.trackEvent(name, bundle)
    }

    fun trackScreen(activityName: String, screenName: CharSequence) {
        AnalyticsManager.trackScreen(activityName, screenName)
    }

    fun refresh() {
        AnalyticsManager.refresh()
    }

}
