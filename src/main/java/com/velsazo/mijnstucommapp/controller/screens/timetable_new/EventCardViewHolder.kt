package com.velsazo.mijnstucommapp.controller.screens.timetable_new

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.TimetableEventItemBinding
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent

/**
 * Class which acts as a ViewHolder for a single timetable event card in the RecyclerView.
 */
class EventCardViewHolder(
    private val binding: TimetableEventItemBinding,
    lifecycleOwner: LifecycleOwner?
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.lifecycleOwner = lifecycleOwner
    }

    /**
     * A null event is passed to the binding as is.
     */
    fun bind(event: TimetableEvent?) {
        binding.setEvent(event)
        // Apply now so a recycled card does not briefly show the previous event.
        binding.executePendingBindings()
    }
}
