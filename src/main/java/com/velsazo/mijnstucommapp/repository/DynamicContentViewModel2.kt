/*
 * Loads dynamic content for a key into a LiveData, picking the API from the apiService given to
 * the constructor and passing the call to loadForced with the caller's noCache flag.
 */
package com.velsazo.mijnstucommapp.repository

import androidx.lifecycle.MutableLiveData
import app.network.call.CacheableCall
import com.velsazo.mijnstucommapp.config.ApiService
import com.velsazo.mijnstucommapp.resource.Resource
import com.velsazo.mijnstucommapp.models.content.DynamicContent

class DynamicContentViewModel2(private val apiService: ApiService?) : BaseRepository() {

    fun getDynamicContent(key: String?, noCache: Boolean): MutableLiveData<Resource<List<DynamicContent>?>> {
        val liveData = MutableLiveData<Resource<List<DynamicContent>?>>()

        val call = loadContent(key)

        loadForced(call, liveData, noCache)

        return liveData
    }

    private fun loadContent(key: String?): CacheableCall<List<DynamicContent>> {
        return when (apiService) {
            // A null apiService falls back to the TERRA API, where key!! throws a
            // NullPointerException on a null key; the EXPLORER branch passes the key on as it is.
            ApiService.TERRA, null -> userApi.getDynamicContent(key!!)
            ApiService.EXPLORER -> studentCardApi.getDynamicContent(key)
        }
    }
}
