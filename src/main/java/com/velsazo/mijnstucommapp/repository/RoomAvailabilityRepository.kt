/*
 * Exposes room availability endpoints as LiveData by using the BaseRepository helpers that create
 * and return it.
 */
package com.velsazo.mijnstucommapp.repository

import androidx.lifecycle.MutableLiveData
import com.velsazo.mijnstucommapp.resource.Resource
import com.velsazo.mijnstucommapp.models.roomavailability.LocationDetails
import com.velsazo.mijnstucommapp.models.roomavailability.RoomNameAndId

/**
 * Repository for calling room availability endpoints
 */
class RoomAvailabilityRepository : BaseRepository() {
    /**
     * isManualRefresh is handed to createLiveDataForced. searchRooms loads once, without that flag.
     */
    fun getLocationDetails(
        id: String,
        isManualRefresh: Boolean
    ): MutableLiveData<Resource<LocationDetails>> {
        return createLiveDataForced(
            studentCardApi.getLocationDetails(id),
            isManualRefresh
        )
    }

    /**
     * Each search issues one request for the raw query string, with no refresh flag.
     */
    fun searchRooms(query: String): MutableLiveData<Resource<List<RoomNameAndId>>> {

        return createLiveDataOnce(studentCardApi.searchClassrooms(query))
    }
}
