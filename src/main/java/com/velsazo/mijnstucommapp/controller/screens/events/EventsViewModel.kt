/*
 * Loads the events list in pages from the repository into one MediatorLiveData, and gives the
 * overview and detail screens navigation, share and display helpers. fetchEvents adds each
 * repository result as a source. applyEvents then replaces the list or appends a page, and marks
 * the end when a page has fewer than 10 items. isLoadingMore and reachedEnd control loadNextPage,
 * and a refresh or a restored connection clears reachedEnd before reloading from the first page.
 */
package com.velsazo.mijnstucommapp.controller.screens.events

import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.velsazo.mijnstucommapp.config.ConfigProviderEvents
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner
import com.velsazo.mijnstucommapp.models.event.Event
import com.velsazo.mijnstucommapp.resource.Resource
import com.velsazo.mijnstucommapp.resource.ResourceStatus
import com.velsazo.mijnstucommapp.resource.SingleEventLiveData
import com.velsazo.mijnstucommapp.repository.EventViewModel
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel.ErrorType
import com.velsazo.mijnstucommapp.util.shareText
import com.velsazo.mijntio.R

class EventsViewModel : BaseViewModel() {

    private val events = MediatorLiveData<ArrayList<Event>>()
    private val eventsData: LiveData<ArrayList<Event>> = events
    private val selectedEvents = SingleEventLiveData<Event>()

    private val repository = EventViewModel()
    private val configProvider = ConfigProviderEvents()

    // Prevent multiple page loads when scrolling
    private var isLoadingMore = false

    // Keep track if all pages are loaded
    private var reachedEnd = false

    private val eventsObserver = object : Observer<ArrayList<Event>> {
        override fun onChanged(content: ArrayList<Event>) {
            // Tells the base class's lastBlocked whether any events are loaded, each time the list
            // changes.
            lastBlocked.value = content.isNotEmpty()
        }
    }

    init {
        // Fetch events on start
        fetchEvents(loadMore = false, forceRefresh = false)

        // observeForever keeps events active, so its repository sources deliver even when no
        // screen is observing. It is paired with removeObserver in onCleared.
        events.observeForever(eventsObserver)
    }

    /**
     * Fetch events on refresh and bypass memory caching.
     */
    override fun onRefresh() {
        isLoading.value = true
        // Reset our end value so paging still works
        reachedEnd = false

        fetchEvents(loadMore = false, forceRefresh = true)
    }

    /**
     * Fetch events again when connection is restored.
     */
    override fun onConnectionRestored() {
        // Reset our end value so paging still works
        reachedEnd = false

        // Make sure cache bypass is off, so it can load from memory cache if present
        fetchEvents(loadMore = false, forceRefresh = false)
    }

    private fun fetchEvents(loadMore: Boolean, forceRefresh: Boolean) {
        isBusy.value = true

        // Each call adds a new repository LiveData as a source. Each emission sets isBusy again,
        // so isBusy stays true only while the status is LOADING.
        events.addSource(repository.getEvents(loadMore, forceRefresh)) {
            isBusy.value = it.status == ResourceStatus.LOADING

            when {
                it.hasData() -> applyEvents(loadMore, it)
                // On error only the paging flag is cleared, so loadNextPage can retry. The loaded
                // list is kept.
                it.hasError() -> isLoadingMore = false
            }
        }
    }

    private fun applyEvents(loadMore: Boolean, it: Resource<ArrayList<Event>>) {

        // A page with fewer than 10 items is taken as the last one. For example, 7 items sets
        // reachedEnd, and loadNextPage then does nothing until onRefresh or onConnectionRestored
        // clears it.
        if (it.data!!.size < 10) {
            reachedEnd = true
        }

        // A first load or a non-paging fetch replaces the list. Otherwise the page is appended to
        // the current list, and the list is set again so that observers are notified.
        if (events.value == null || !loadMore) {
            events.value = it.data
        } else {
            val newEvents = events.value
            newEvents?.addAll(it.data!!)
            events.value = newEvents
        }

        isLoadingMore = false
    }

    fun getEventsData() = eventsData
    fun getNavigationEvents() = selectedEvents

    fun shouldShowImage(event: Event): Boolean {
        return !(isDetailImageHidden() || event.imageUrl.isNullOrEmpty())
    }

    fun openEventDetail(event: Event) {
        navigateToScreen(R.id.action_EventCalendar_to_EventsDetail, false, "events", event)
    }

    fun openImageFullscreen(event: Event) {
        if (!event.imageUrl.isNullOrEmpty()) {
            navigateToScreen(R.id.action_EventCalendarDetail_to_FullscreenImage, false, "image_url", event.imageUrl)
        }
    }

    fun shareEvent(event: Event) {
        shareText(event.title, event.subTitle)
    }

    fun loadNextPage() {
        if (reachedEnd) {
            return
        }

        // isLoadingMore stays true until applyEvents or an error clears it, so repeated scroll
        // calls don't start a second page request while one is pending.
        if (!isLoadingMore) {
            isLoadingMore = true
            fetchEvents(loadMore = true, forceRefresh = false)
        }
    }

    fun isDetailImageHidden() = configProvider.shouldHideEventDetailImage()

    fun isOverviewImageHidden() = configProvider.shouldHideEventsOverviewImages()

    /**
     * Dark mode takes precedence. Otherwise the colour depends on the toolbar text: white text
     * gives black.
     */
    fun getEmptyStateColor() = when {
        isDarkModeActive() -> R.color.grayb9
        colorConfig.toolbarTextColor == Color.WHITE -> R.color.black
        else -> R.color.white
    }

    override fun onCleared() {
        super.onCleared()

        events.removeObserver(eventsObserver)
    }

    fun getListState(): LiveData<ErrorType> {
        // Builds a new combined LiveData on each call. An empty or null list gives NO_INTERNET
        // while offline and NO_DATA otherwise. Any list with items gives DONT_SHOW, whatever the
        // connection.
        return LiveDataCombiner.combine(events, isConnected) { list: ArrayList<Event>?, isConnected: Boolean? ->
            when {
                isNotConnected && (list == null || list.isEmpty()) -> ErrorType.NO_INTERNET
                list != null && list.isNotEmpty() -> ErrorType.DONT_SHOW
                else -> ErrorType.NO_DATA
            }
        }
    }
}
