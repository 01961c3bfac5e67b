/*
 * Wraps a request's stage (idle, loading or answered) together with an optional network response.
 * Instances come only from the companion factories. Only success sets the RESPONSE status, while
 * idleWithResponse keeps a response but stays idle. The checks below therefore report data or
 * errors only for RESPONSE.
 */
package com.velsazo.mijnstucommapp.resource

import app.network.callback.NetworkError
import app.network.callback.NetworkResponse

class Resource<T> private constructor(@JvmField val status: ResourceStatus,
                                      @JvmField val response: NetworkResponse<T>?) {
    companion object FACTORY {

        @JvmStatic
        fun <T> idle(): Resource<T> {
            return Resource(ResourceStatus.IDLE, null)
        }

        @JvmStatic
        fun <T> idleWithResponse(networkResponse: NetworkResponse<T>): Resource<T> {
            return Resource(ResourceStatus.IDLE, networkResponse)
        }

        @JvmStatic
        fun <T> loading(): Resource<T> {
            return Resource(ResourceStatus.LOADING, null)
        }

        @JvmStatic
        fun <T> success(response: NetworkResponse<T>): Resource<T> {
            return Resource(ResourceStatus.RESPONSE, response)
        }
    }

    /**
     * A response without an error counts as success even when its data is null.
     */
    val isSuccess: Boolean
        get() {
            return this.status == ResourceStatus.RESPONSE && this.response != null && this.response.networkingError == null
        }

    fun hasData(): Boolean {
        return this.status == ResourceStatus.RESPONSE && this.response != null && this.response.data != null
    }

    fun hasError(): Boolean {
        return this.status == ResourceStatus.RESPONSE && this.response != null && this.response.networkingError != null
    }

    // convenient accessor functions

    val data: T?
        get() {
            // This is read regardless of status, so an idle resource built with idleWithResponse
            // still returns its data, while error below stays null for it.
            return this.response?.data
        }

    val error: NetworkError?
        get() {
            return if (this.status == ResourceStatus.RESPONSE) {
                this.response?.networkingError
            } else {
                null
            }
        }
}
