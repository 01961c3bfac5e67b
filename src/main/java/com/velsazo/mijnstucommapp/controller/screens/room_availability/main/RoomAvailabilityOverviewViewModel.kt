/*
 * Holds the state for the room search screen. search either clears the results or starts a
 * repository query, and loadRooms swaps in a fresh repository LiveData as the single source for
 * rooms. From rooms it derives an emptiness flag, the screen state combined with connectivity,
 * and, through an observer registered forever, the lastBlocked value. That observer is attached in
 * init and removed in onCleared.
 */
package com.velsazo.mijnstucommapp.controller.screens.room_availability.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner
import com.velsazo.mijnstucommapp.models.roomavailability.RoomNameAndId
import com.velsazo.mijnstucommapp.repository.RoomAvailabilityRepository
import com.velsazo.mijnstucommapp.resource.ResourceStatus
import com.velsazo.mijnstucommapp.resource.SingleEventLiveData
import com.velsazo.mijntio.R

class RoomAvailabilityOverviewViewModel : BaseViewModel() {

    /**
     * Starts as an empty list, so emptiness checks and the screen state hold a value from
     * creation.
     */
    val rooms = MediatorLiveData<List<RoomNameAndId>>()
    private val searchText = SingleEventLiveData<String>()
    val emptyStateMessage: MutableLiveData<Int> = MediatorLiveData()

    val roomListEmpty: LiveData<Boolean>
        get() = rooms.map {
            it.isEmpty()
        }

    fun hasSearchText(): LiveData<Boolean> {
        // A fresh mapped LiveData is made on each call. It is true once a search of two or more
        // characters has been stored.
        return searchText.map { !it.isNullOrEmpty() }
    }

    private val repository = lazy { RoomAvailabilityRepository() }

    private var roomsSource: LiveData<*>? = null

    /**
     * Copies whether the result list is non-empty into lastBlocked on every change to rooms.
     */
    private val roomsObserver = Observer<List<RoomNameAndId>> {
        lastBlocked.value = it.isNotEmpty()
    }

    init {
        rooms.value = ArrayList()
        setEmptyStateMessage(true)
        // observeForever needs no lifecycle, so the observer stays attached until onCleared
        // removes it.
        rooms.observeForever(roomsObserver)
    }

    fun openRoomDetail(roomNameAndId: RoomNameAndId) {
        snackbarEvents.clear()
        navigateToScreen(R.id.action_Locations_to_LocationsDetail, false, "ROOM_AVAILABILITY", roomNameAndId)
    }

    fun search(searchText: CharSequence) {
        // A query of "ab" starts a repository search. A query of "a" or "" clears the results and
        // shows the initial empty-state message.
        if (searchText.length >= 2) {
            this.searchText.value = searchText.toString()
            loadRooms(searchText.toString())
        } else {
            rooms.value = ArrayList<RoomNameAndId>()
            setEmptyStateMessage(searchText.length <= 2)
        }
    }

    private fun loadRooms(searchText: String) {
        // The previous search source is detached first, so a slow older query cannot overwrite
        // newer results.
        roomsSource?.let { rooms.removeSource(it) }
        val source = repository.value.searchRooms(searchText)
        roomsSource = source
        rooms.addSource(source) {
            // isBusy is set while the resource reports LOADING. The list is replaced only when
            // hasData() is true, so results without data keep the list already shown.
            isBusy.value = it.status == ResourceStatus.LOADING
            if (it.hasData()) {
                rooms.value = it.data
            }
        }
    }

    private fun setEmptyStateMessage(roomSearchResultInitialState: Boolean) {
        val r = if (roomSearchResultInitialState) {
            R.string.room_availability_empty_state
        } else {
            R.string.room_availability_no_search_result
        }
        emptyStateMessage.value = r
    }

    override fun onCleared() {
        super.onCleared()
        rooms.removeObserver(roomsObserver)
    }

    fun getScreenState(): LiveData<ErrorType> {
        // The result is recomputed from rooms and isConnected. The mapping reads connectivity
        // through isNotConnected, not through the combined value.
        return LiveDataCombiner.combine(rooms, isConnected) { rooms, _ ->
            when {
                // An empty or null list shows NO_INTERNET ahead of NO_DATA when isNotConnected()
                // holds.
                isNotConnected && rooms.isNullOrEmpty() -> ErrorType.NO_INTERNET
                rooms.isNullOrEmpty() -> ErrorType.NO_DATA
                else -> ErrorType.DONT_SHOW
            }
        }
    }
}
