package com.velsazo.mijnstucommapp.repository

import app.network.callback.NetworkCallback
import app.network.callback.NetworkResponse
import com.velsazo.mijnstucommapp.models.survey.Survey

/**
 * Shared instance for requests whose response is ignored, such as sendUserInfo.
 */
internal class NoOpCallback : NetworkCallback<List<Survey>> {

    companion object {
        val NO_OP_CALLBACK = NoOpCallback()
    }

    override fun onResponse(networkResponse: NetworkResponse<List<Survey>>?) {
        //no operation
    }
}
