package com.velsazo.mijnstucommapp.util

import com.google.android.gms.common.e

object PlayServicesUtils : AppBase() {

    /**
     * Uses the context held by logger. Any nonzero code counts as unavailable.
     */
    fun isPlayServicesAvailable(): Boolean {
        // 0 is the result code for available services
        return e.m().g(logger.context) == 0
    }
}
