package com.velsazo.mijnstucommapp.basescreen

import androidx.lifecycle.Observer

class ConnectionStatusObserver(private val viewModel: BaseViewModel) : Observer<Boolean> {

    /**
     * onConnectionRestored fires only when isBlocked was already set to false and the new value is
     * true.
     */
    fun onConnectionChanged(connected: Boolean) {
        val blocked = viewModel.isBlocked.value
        if (blocked != null) {
            if (!blocked && true == connected) {
                viewModel.onConnectionRestored()
            }
        }
        viewModel.isBlocked.setValue(connected)
    }

    override fun onChanged(data: Boolean) {
        onConnectionChanged(data)
    }
}
