package com.velsazo.mijnstucommapp.util

/**
 * Static entry to the crash reporting of CrashReporting.kt, so Java code can call
 * ErrorLogger.logError(...) without INSTANCE.
 */
object ErrorLogger {

    @JvmStatic
    fun logError(message: String, throwable: Throwable) {
        // Fully qualified so the call reaches the top-level function, not this member.
        com.velsazo.mijnstucommapp.util.logError(message, throwable)
    }
}
