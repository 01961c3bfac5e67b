package com.velsazo.mijnstucommapp.repository

import app.network.callback.NetworkCallback
import app.network.callback.NetworkResponse
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember

/**
 * Ignores every response, including a null one.
 */
internal object StaffNoOpCallback : NetworkCallback<List<StaffMember?>?> {
    override fun onResponse(networkResponse: NetworkResponse<List<StaffMember?>?>?) {
    }
}
