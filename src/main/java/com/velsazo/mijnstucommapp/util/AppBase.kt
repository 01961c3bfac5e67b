package com.velsazo.mijnstucommapp.util

import android.content.Context
import android.content.res.Resources

import com.velsazo.mijnstucommapp.VelsaZoApplication

open class AppBase protected constructor() {

    companion object {

        private var logTarget: AnalyticsLogger? = null

        /**
         * Read on every access, so VelsaZoApplication.appContext must be set before any helper
         * runs.
         */
        @JvmStatic
        protected val context: Context
            get() = VelsaZoApplication.appContext

        @JvmStatic
        protected val resources: Resources
            get() = context.resources

        fun logError(msg: String, throwable: Throwable) {
            // Falls back to the default logger when none has been set yet
            if (logTarget == null) {
                logTarget = AnalyticsLogger
            }
            // The throwable becomes the cause of a new Exception, so the logged trace starts here
            // and keeps the original.
            logTarget!!.logError(msg, Exception(throwable))
        }
    }
}
