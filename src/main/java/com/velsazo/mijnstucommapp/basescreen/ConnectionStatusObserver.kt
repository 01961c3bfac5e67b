package com.velsazo.mijnstucommapp.basescreen

import androidx.lifecycle.Observer

class ConnectionStatusObserver(private val viewModel: BaseViewModel) : Observer<Boolean> {

    /**
     * onConnectionRestored fires only when isConnected was already set to false and the new value is
     * true.
     */
    fun onConnectionChanged(connected: Boolean) {
        val wasConnected = viewModel.isConnected.value
        if (wasConnected != null) {
            if (!wasConnected && true == connected) {
                viewModel.onConnectionRestored()
            }
        }
        viewModel.isConnected.setValue(connected)
    }

    override fun onChanged(data: Boolean) {
        onConnectionChanged(data)
    }
}
