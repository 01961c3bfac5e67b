/*
 * Lets a ResourceCallback for a support issue submission be enqueued as a NetworkCallback,
 * forwarding each response unchanged.
 */
package com.velsazo.mijnstucommapp.repository

import app.network.callback.NetworkCallback
import app.network.callback.NetworkResponse
import com.velsazo.mijnstucommapp.resource.ResourceCallback

internal class IssueCallbackWrapper(private val callback: ResourceCallback<Void>) : NetworkCallback<Void> {

    override fun onResponse(networkResponse: NetworkResponse<Void>) {
        callback.onResponse(networkResponse)
    }
}
