/*
 * Publishes the device's connection state as LiveData, recomputed on each connectivity broadcast.
 * While it has active observers, onActive registers a receiver for CONNECTIVITY_ACTION and
 * onInactive unregisters it, so broadcasts are only handled between those two calls. On each
 * broadcast the receiver picks a path by platform level: the capabilities path on API 23 and up,
 * the NetworkInfo path below it. Both paths set value to a NetworkState.
 */
package com.velsazo.mijnstucommapp.services.connection

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.lifecycle.LiveData

class ConnectionLiveData(private val context: Context) : LiveData<NetworkState>() {
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Build.VERSION_CODES.M is API 23, the level that activeNetwork and
            // getNetworkCapabilities require.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                updateFromCapabilities(manager)
            else updateFromNetworkInfo(manager)
        }
    }

    // State type codes: 0 = none, 1 = wifi, 2 = mobile
    private fun updateFromCapabilities(manager: ConnectivityManager) {
        val network = manager.activeNetwork
        val capabilities = manager.getNetworkCapabilities(network)
        // Wifi is tested before cellular, so a network that has both transports is reported as
        // wifi.
        if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
             value = NetworkState(ConnectivityManager.TYPE_WIFI, true)
        else if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
            value = NetworkState(2, true)
        else value = NetworkState(0, false)
    }

    private fun updateFromNetworkInfo(manager: ConnectivityManager) {
        val activeNetwork = manager.activeNetworkInfo
        // A network that is still connecting already counts as connected.
        val connected = activeNetwork != null && activeNetwork.isConnectedOrConnecting
        // A connected network that is neither wifi nor mobile matches no branch, so value keeps
        // its previous state.
        if (connected && activeNetwork != null)
            when (activeNetwork.type) {
                ConnectivityManager.TYPE_WIFI ->
                    value = NetworkState(ConnectivityManager.TYPE_WIFI, true)
                ConnectivityManager.TYPE_MOBILE ->
                    value = NetworkState(2, true)
            }
        else {
            value = NetworkState(0, false)
        }
    }

    override fun onActive() {
        super.onActive()
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        context.registerReceiver(receiver, filter)
    }

    override fun onInactive() {
        super.onInactive()
        context.unregisterReceiver(receiver)
    }
}
