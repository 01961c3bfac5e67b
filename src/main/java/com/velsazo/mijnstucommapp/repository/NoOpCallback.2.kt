package com.velsazo.mijnstucommapp.repository

import app.network.callback.NetworkCallback
import app.network.callback.NetworkResponse

/**
 * Ignores every response, including a null one.
 */
internal object NoOpCallback : NetworkCallback {
    override fun onResponse(networkResponse: NetworkResponse?) {
    }
}
