package com.velsazo.mijnstucommapp.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Eine Methode zum Überprüfen, ob eine Netzwerkverbindung besteht
 */
object NetworkUtil : AppBase() {
    /**
     * Alte Methode, um festzustellen, ob eine Netzwerkverbindung besteht - für API-Ebenen unter 23.
     */
    @Suppress("DEPRECATION")
    private fun hasActiveNetworkInfo(cm: ConnectivityManager?): Boolean {
        // Any active network counts, whatever its transport.
        return cm?.activeNetworkInfo != null
    }

    /**
     * Neue Methode, um festzustellen, ob eine Netzwerkverbindung besteht (WLAN oder Mobilfunk)
     * ab API 23.
     */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.M)
    private fun hasNetworkTransport(cm: ConnectivityManager): Boolean {
        // Null capabilities, meaning no active network, give false. Only Wi-Fi and cellular count,
        // so ethernet alone returns false.
        val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
        return ((networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false)
                || (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                ?: false))
    }

    /**
     * Feststellen, ob eine Netzwerkverbindung besteht (WLAN oder Mobilfunk)
     */
    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        val cm = context.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        // Stays false if the lookup throws.
        var hasNetwork = false
        try { // Die Abfrage kann zur Laufzeit eine NullPointerException auslösen
            // activeNetwork and getNetworkCapabilities require API 23, so older devices use the
            // deprecated check.
            hasNetwork = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) hasNetworkTransport(cm) else hasActiveNetworkInfo(cm)
        } catch (npe: NullPointerException) {
            // Bei einer NullPointerException gilt das Netzwerk als nicht verfügbar
        }
        return hasNetwork
    }
}
