/*
 * Adapts a ResourceCallback to the NetworkCallback interface so a buddy profile call can be
 * enqueued directly; each response is forwarded unchanged to the wrapped callback.
 */
package com.velsazo.mijnstucommapp.repository

import app.network.callback.NetworkCallback
import app.network.callback.NetworkResponse
import com.velsazo.mijnstucommapp.models.buddy.BuddyProfile
import com.velsazo.mijnstucommapp.resource.ResourceCallback

internal class BuddyProfileCallbackWrapper(private val callback: ResourceCallback<BuddyProfile>) : NetworkCallback<BuddyProfile> {

    override fun onResponse(networkResponse: NetworkResponse<BuddyProfile>) {
        callback.onResponse(networkResponse)
    }
}
