package com.velsazo.mijnstucommapp.controller.screens.timetable_new

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.TimetableOverviewBinding2
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent

class DayViewHolder(
    private val binding: TimetableOverviewBinding2,
    lifecycleOwner: LifecycleOwner?,
    private val viewModel: TimetableOverviewViewModel
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Keep a reference to the adapter for the events shown inside this page.
     */
    private val eventsAdapter: TimetableEventsAdapter

    init {
        binding.lifecycleOwner = lifecycleOwner
        // The binding accepts a null lifecycleOwner, but a null owner throws here.
        eventsAdapter = TimetableEventsAdapter(viewModel, lifecycleOwner!!)
        binding.list.isNestedScrollingEnabled = false
        binding.list.adapter = eventsAdapter
    }

    /* Whether the card containing timetable events should be shown, depending on the amount of events.
       */
    private fun shouldShowEventList(eventList: List<TimetableEvent>?): Boolean {
        // In week view the card needs more than 7 entries: 7 shows the placeholder, 8 shows the
        // card. In day view a single entry is enough.
        return when(viewModel.isWeekView()) {
            true -> eventList != null && eventList.size > 7
            else -> eventList != null && eventList.isNotEmpty()
        }
    }

    private fun showCardContent() {
        binding.card.visibility = (View.VISIBLE)
        binding.progressDetails.root.visibility = View.GONE

        // The card and its container are set to MATCH_PARENT each time content is shown.
        val params = binding.card.layoutParams
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        binding.card.requestLayout()

        val lp = binding.container.layoutParams
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        binding.container.layoutParams = lp
        binding.container.requestLayout()
    }

    fun bind(position: Int, eventList: List<TimetableEvent>?) {
        binding.position = position
        // Start hidden on every bind because this holder is recycled across pages.
        binding.card.visibility = View.GONE

        binding.progressDetails.root.visibility = View.VISIBLE
        viewModel.filterEmptyEvents(eventList)

        //Show the card since we have events to show.
        if (shouldShowEventList(eventList)) {
            showCardContent()
        } else {
            //Hide the card since we don't have any events to show, but show the placeholder.
            binding.card.visibility = View.GONE
            binding.progressDetails.root.visibility = View.VISIBLE
        }

        // The inner list is replaced even when the card is hidden, so a null list clears events
        // left from a previous page.
        eventsAdapter.replaceEvents(eventList)
        // Apply the new position and content now instead of on the next frame.
        binding.executePendingBindings()
    }
}
