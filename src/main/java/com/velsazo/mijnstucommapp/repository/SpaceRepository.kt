/*
 * Sends space registration and lookup requests, each tagged with a per-user id built from the
 * stored student number and the service token. Registration can be fire-and-forget through
 * EmptyCallback or observed through LiveData from createLiveDataOnce, and URL-based calls first
 * cut a space id out of the URL.
 */
package com.velsazo.mijnstucommapp.repository

import androidx.lifecycle.MutableLiveData
import app.network.call.CacheableCall
import app.network.callback.NetworkCallback
import app.network.callback.NetworkResponse
import com.google.gson.JsonObject
import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import com.velsazo.mijnstucommapp.resource.Resource
import com.velsazo.mijnstucommapp.util.ServiceConfigUtils
import com.velsazo.mijnstucommapp.util.logError
import com.velsazo.mijnstucommapp.util.sha512Hex
import java.security.NoSuchAlgorithmException

class SpaceRepository: BaseRepository() {

    /**
     * The id is a SHA-512 hex of the student number concatenated with the token, the same input
     * TalentRepository uses for talentHash.
     */
    private fun getXUserId(): String {
        val studentNumber = SharedPreferencesLocalStorage.getInstance().studentNumber
        val clientToken = ServiceConfigUtils.getTerraToken()
        return try {
            sha512Hex(studentNumber + clientToken)
        } catch (e: NoSuchAlgorithmException) {
            // On a missing hash algorithm the failure is logged and an empty string is returned,
            // so the request still goes out with an empty user id.
            logError("${tag}_getXUserId() studentNumber: $studentNumber", NoSuchAlgorithmException(e))
            ""
        }
    }

    /**
     * Registers for the space without observing the result
     */
    fun registerSpace(spaceRegistration: SpaceRegistration) {
        // The response is discarded: EmptyCallback ignores it, so callers get no success or error
        // signal.
        userApi.registerForSpace(getXUserId(), spaceRegistration.space.id.toString()).load(EmptyCallback)
    }

    /**
     * Async
     */
    fun registerSpaceAsync(spaceRegistration: SpaceRegistration): MutableLiveData<Resource<Void>> {
        return createLiveDataOnce(userApi.registerForSpace(getXUserId(), spaceRegistration.space.id.toString()))
    }

    /**
     * Get the SpaceRegistrations for a user
     */
    fun getSpaceRegistrations(isManualRefresh: Boolean): MutableLiveData<Resource<List<SpaceRegistration>>> {
        val networkCall: CacheableCall<List<SpaceRegistration>> = userApi.getSpaceRegistrations(getXUserId())
        return createLiveDataForced(networkCall, isManualRefresh)
    }

    /**
     * Convenience method for getting the SpaceRegistration given a spaceUrl
     */
    fun getSpaceRegistration(url: String): MutableLiveData<Resource<SpaceRegistration>> {
        // Keeps everything after the first '/', e.g. "space/17" gives "17"; with no '/', indexOf
        // returns -1, the start becomes 0 and the whole URL is used.
        val spaceId = url.substring(url.indexOf('/') + 1)
        val jsonObject = JsonObject()
        jsonObject.addProperty("space_id", spaceId)
        return createLiveDataOnce(userApi.createSpaceRegistration(getXUserId(), jsonObject))
    }

    /**
     * Same id extraction as getSpaceRegistration, but registers directly instead of posting a
     * space_id JSON body.
     */
    fun registerSpaceFromUrl(url: String): MutableLiveData<Resource<Void>> {
        val spaceId = url.substring(url.indexOf('/') + 1)
        return createLiveDataOnce(userApi.registerForSpace(getXUserId(), spaceId))
    }

    /**
     * Stateless singleton, so one instance serves every fire-and-forget registration.
     */
    private object EmptyCallback: NetworkCallback<Void> {
        override fun onResponse(response: NetworkResponse<Void?>) {}
    }
}
