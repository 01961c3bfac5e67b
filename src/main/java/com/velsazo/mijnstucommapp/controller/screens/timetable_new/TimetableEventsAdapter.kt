package com.velsazo.mijnstucommapp.controller.screens.timetable_new

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.TimetableEventItemBinding
import com.velsazo.mijnstucommapp.databinding.TimetableNewDayHeaderBinding
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent

/**
 * Adapter for events (in a card "list") within a timetable event item.
 */
class TimetableEventsAdapter(
    private val viewModel: TimetableOverviewViewModel,
    private val lifecycleOwner: LifecycleOwner
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The events that are currently shown on the screen
     */
    private val events: MutableList<TimetableEvent> = ArrayList()

    /**
     * Replace the current list of events with the new (i.e. updated) list of events.
     *
     * @param newEvents The list of events to use as the content of the adapter.
     */
    fun replaceEvents(newEvents: List<TimetableEvent>?) {
        // A null list leaves the adapter empty.
        events.clear()
        if (newEvents != null) {
            events.addAll(newEvents)
        }
        notifyDataSetChanged()
    }

    /**
     * @return The number of timetable events.
     */
    override fun getItemCount(): Int = events.size

    override fun getItemViewType(position: Int): Int {
        /*
         * Pick the layout type from the marker values of the event.
         * */
        val event = events[position]
        // Positional destructuring: the seventh component is source and the eighth is description,
        // following TimetableEvent's componentN order. Reordering that class's constructor
        // properties changes which fields these are.
        val (_, _, _, _, _, _, source, description) = event
        // View types: 1 = day header, 2 = day header marked TT_EVENT_NO_EVENTS in source, 3 =
        // event card.
        return when (description) {
            "TT_EVENT_DAY_HEADER" -> {
                if (source == "TT_EVENT_NO_EVENTS") {
                    2
                } else {
                    1
                }

            }
            else -> 3
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // Types 1 and 2 share DayHeaderViewHolder. Their difference is applied once in
            // onCreateViewHolder through noEvents.
            1, 2 -> (holder as DayHeaderViewHolder).bind(events[position])
            3 -> (holder as EventCardViewHolder).bind(events[position])
            else -> (holder as EventCardViewHolder).bind(events[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1, 2 -> {
                val binding = TimetableNewDayHeaderBinding.inflate(inflater, parent, false)
                binding.viewModel = viewModel
                // Set only at creation. RecyclerView reuses a holder only for its own view type,
                // so the flag still matches on rebind.
                binding.noEvents = viewType == 2
                DayHeaderViewHolder(binding, lifecycleOwner)
            }

            else->{
                val binding: TimetableEventItemBinding = TimetableEventItemBinding.inflate(inflater, parent, false)
                binding.setViewModel(viewModel)
                EventCardViewHolder(binding, lifecycleOwner)
            }
        }
    }
}
