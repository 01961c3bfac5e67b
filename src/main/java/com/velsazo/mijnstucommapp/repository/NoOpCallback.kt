package com.velsazo.mijnstucommapp.repository

import app.network.callback.NetworkCallback
import app.network.callback.NetworkResponse
import com.velsazo.mijnstucommapp.models.survey.Survey

/**
 * Shared instance for requests whose response is ignored, such as sendUserInfo.
 * Ignores every response, including a null one.
 */
internal class NoOpCallback<T> : NetworkCallback<T> {

    companion object {
        val NO_OP_CALLBACK = NoOpCallback<List<Survey>>()
    }

    override fun onResponse(networkResponse: NetworkResponse<T>?) {
        //no operation
    }
}
