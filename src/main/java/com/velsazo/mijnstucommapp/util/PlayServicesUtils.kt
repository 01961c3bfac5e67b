package com.velsazo.mijnstucommapp.util

import com.google.android.gms.common.GoogleApiAvailability

object PlayServicesUtils : AppBase() {

    /**
     * Uses the application context. Any nonzero code counts as unavailable.
     */
    @JvmStatic
    fun isPlayServicesAvailable(): Boolean {
        // 0 is the result code for available services
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0
    }
}
