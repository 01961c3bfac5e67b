/*
 * Forwards screen tracking and error logging to the crash-reporting functions in this package.
 */
package com.velsazo.mijnstucommapp.util

object AnalyticsLogger {
    fun trackScreen(screenName: String) {
        logScreenOpened(screenName)
    }

    fun logError(msg: String, exception: Throwable) {
        // The full package path is needed so the call reaches the top-level function rather than
        // this member, which would recurse.
        com.velsazo.mijnstucommapp.util.logError(msg, exception)
    }
}
