package com.velsazo.mijnstucommapp.controller.screens.timetable_new

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.TimetableNewDayHeaderBinding
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent

/**
 * Class which acts as a ViewHolder for DayHeader items in the RecyclerView.
 */
class DayHeaderViewHolder(
    private val binding: TimetableNewDayHeaderBinding,
    lifecycleOwner: LifecycleOwner?
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.lifecycleOwner = lifecycleOwner
    }

    fun bind(timetableEvent: TimetableEvent) {
        binding.event = timetableEvent
        // Sets placeholder for either marker in description. isNullOrEmpty also covers a null
        // description. Any other header clears it, as a reused holder may still carry it.
        if (!timetableEvent.description.isNullOrEmpty() &&
            (timetableEvent.description == "TT_EVENT_NO_EVENTS"
                    || timetableEvent.description == "TT_EVENT_PREVIOUS_ITEM_IS_TIMETABLE_EVENT")
        ) {
            binding.placeholder = true
        } else {
            binding.placeholder = false
        }
        // Apply the new event now instead of on the next frame.
        binding.executePendingBindings()
    }
}
