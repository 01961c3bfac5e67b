/*
 * Receives the network response of a request once it arrives.
 */
package com.velsazo.mijnstucommapp.resource

import app.network.callback.NetworkResponse

interface ResourceCallback<T> {
    fun onResponse(response: NetworkResponse<T>)
}
