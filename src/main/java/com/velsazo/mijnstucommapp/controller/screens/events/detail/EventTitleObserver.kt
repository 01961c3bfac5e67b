package com.velsazo.mijnstucommapp.controller.screens.events.detail

import androidx.lifecycle.Observer
import com.velsazo.mijnstucommapp.models.event.Event
import com.velsazo.mijnstucommapp.util.shareText

/**
 * Used to observe the Event [LiveData] of [EventsViewModel.getNavigationEvents]
 *
 * Get the event title and subtitle and use it as inputs in a new share action.
 */
object EventTitleObserver : Observer<Event?> {

    /**
     * Null values are ignored. This is a single object, so every observer shares the same
     * instance.
     */
    override fun onChanged(event: Event?) {
        event?.let {
            shareText(event.title, event.subTitle)
        }
    }
}
