/*
 * Binds one Event to an events overview item by setting it as the binding's event variable; the
 * caller supplies the inflated binding.
 */
package com.velsazo.mijnstucommapp.controller.screens.events.overview

import com.velsazo.mijnstucommapp.databinding.EventsOverviewItemBinding
import com.velsazo.mijnstucommapp.models.event.Event
import com.velsazo.mijnstucommapp.basescreen.BaseViewHolder

class EventViewHolder(binding: EventsOverviewItemBinding) :
    BaseViewHolder<EventsOverviewItemBinding>(binding) {

    fun bind(event: Event) {
        binding.setEvent(event)
    }
}
