/*
 * Reduces ConnectionLiveData's NetworkState to a single Boolean connected flag that is shared
 * process-wide. The first getInstance call builds the instance, and its init observes a new
 * ConnectionLiveData with observeForever. That keeps the LiveData active, so its receiver stays
 * registered because this observer is never removed.
 */
package com.velsazo.mijnstucommapp.services.connection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.velsazo.mijnstucommapp.util.ResourceUtils

class ConnectionStatus private constructor() {
    private val connectivity: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    init {
        val connectionLiveData = ConnectionLiveData(ResourceUtils.getContext())
        connectionLiveData.observeForever(object : Observer<NetworkState> {
            override fun onChanged(networkState: NetworkState) {
                connectivity.value = networkState.connected
            }
        })
    }

    fun getConnectivity(): LiveData<Boolean> {
        return this.connectivity
    }

    companion object {
        private var instance: ConnectionStatus? = null

        /**
         * Creates the instance on the first call and hands back that same one afterwards, so the
         * result is never null despite the nullable type.
         */
        fun getInstance(): ConnectionStatus? {
            if (ConnectionStatus.instance == null) {
                ConnectionStatus.instance = ConnectionStatus()
            }
            return ConnectionStatus.instance
        }
    }
}
