/*
 * Sends presence registration and unregistration requests and reports whether an event
 * registration is stored locally. registerPresence posts a JSON body and gives back the resulting
 * BeaconId through LiveData.
 */
package com.velsazo.mijnstucommapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.velsazo.mijnstucommapp.resource.Resource
import com.velsazo.mijnstucommapp.models.presenceregistration.BeaconId
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage

class PresenceRegistrationRepository : BaseRepository() {
    /**
     * Registered means the stored event string is neither null nor empty; this class only reads
     * that value and never writes it.
     */
    val isPresenceRegistered: Boolean
        get() {
            val registeredEvent = SharedPreferencesLocalStorage.getInstance()
                .getRegisteredPresenceRegistrationEvent()

            return !(registeredEvent.isNullOrEmpty())
        }

    fun registerPresence(
        presenceRegistrationId: String,
        forEvent: Boolean
    ): MutableLiveData<Resource<BeaconId>> {
        val beaconId = MutableLiveData<Resource<BeaconId>>()

        // Example body: {"object_id": "42", "type": "event"} for an event, or type "room" when
        // forEvent is false.
        val postData = JsonObject()
        postData.addProperty("object_id", presenceRegistrationId)
        postData.addProperty("type", if (forEvent) "event" else "room")

        loadOnce(studentCardApi.registerPresence(postData), beaconId)

        return beaconId
    }

    /**
     * Only the registration id is passed to updatePresence; no body is built here.
     */
    fun unregisterPresence(presenceRegistrationId: String): MutableLiveData<Resource<Void>> {
        val updateResponse = MutableLiveData<Resource<Void>>()

        loadOnce(studentCardApi.updatePresence(presenceRegistrationId), updateResponse)

        return updateResponse
    }
}
