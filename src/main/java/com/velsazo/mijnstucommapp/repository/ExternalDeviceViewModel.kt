/*
 * Builds the external-device requests (create access by name, delete, list, rename) and returns
 * each one as a new MutableLiveData of Resource, which the inherited loadOnce or loadForced
 * helpers fill in; the caller observes the returned object.
 */
package com.velsazo.mijnstucommapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.velsazo.mijnstucommapp.models.external.ExternalDevice
import com.velsazo.mijnstucommapp.models.external.ExternalDeviceLoginDetails
import com.velsazo.mijnstucommapp.resource.Resource

class ExternalDeviceViewModel : BaseRepository() {

    fun fetchLoginDetails(name: String): MutableLiveData<Resource<ExternalDeviceLoginDetails>> {
        val data: MutableLiveData<Resource<ExternalDeviceLoginDetails>> = MutableLiveData()
        // The request body is a JSON object with a single "name" property.
        val body = JsonObject()
        body.addProperty("name", name)
        val request = studentCardApi.createExternalAccess(body)
        loadOnce(request, data)

        return data

    }

    fun deleteDevice(entryId: Int): MutableLiveData<Resource<Void>> {
        val data: MutableLiveData<Resource<Void>> = MutableLiveData()
        val request = studentCardApi.deleteExternalAccess(entryId)
        loadOnce(request, data)

        return data

    }

    fun getDevices(forced: Boolean): MutableLiveData<Resource<ArrayList<ExternalDevice>>> {
        val data: MutableLiveData<Resource<ArrayList<ExternalDevice>>> = MutableLiveData()
        val call = studentCardApi.getExternalDevices()

        // forced is passed straight to loadForced, unlike the other requests here, which use
        // loadOnce.
        loadForced(call, data, forced)
        return data
    }

    fun clearDeviceCache() {
        // Builds the same list call that getDevices uses and calls evict on it; no LiveData is
        // created or updated.
        studentCardApi.getExternalDevices().evict()
    }

    fun updateDevice(entryId: Int, name: String): MutableLiveData<Resource<Void>> {
        val data: MutableLiveData<Resource<Void>> = MutableLiveData()
        val body = JsonObject()
        body.addProperty("name", name)
        val request = studentCardApi.updateExternalAccess(entryId, body)
        loadOnce(request, data)
        return data
    }
}
