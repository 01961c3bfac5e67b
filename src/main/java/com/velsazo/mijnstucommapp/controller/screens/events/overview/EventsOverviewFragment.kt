/*
 * Shows the events list in a RecyclerView whose EventsOverviewAdapter gets the view model for item
 * actions. onViewCreated creates and attaches the adapter, starts the height listener and colours
 * the refresh and progress indicators. It then observes the view model's event list and passes
 * non-empty lists to the adapter. A custom event from the base fragment scrolls the list back to
 * the top.
 */
package com.velsazo.mijnstucommapp.controller.screens.events.overview

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.velsazo.mijnstucommapp.controller.screens.events.EventsViewModel
import com.velsazo.mijnstucommapp.databinding.EventsOverviewBinding
import com.velsazo.mijnstucommapp.models.event.Event
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijntio.R

class EventsOverviewFragment :
    BaseFragment<EventsOverviewBinding, EventsViewModel>() {

    /**
     * Created in onViewCreated. The layout listener and submitList reach it through safe calls.
     */
    private var adapter: EventsOverviewAdapter? = null

    override fun getLayoutId() = R.layout.events_overview_fragment

    /**
     * Pass the measured list height to the adapter as its bottom offset on every layout change.
     */
    private fun setupHeightListener() {
        binding.rvwthEventsOverview.addOnLayoutChangeListener(
            object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // measuredHeight is read again on every layout change, so the adapter's offset
                    // follows any resize of the list.
                    adapter?.bottomOffset = v.measuredHeight
                }
            })
    }

    /** Add events when the data is available from [EventsViewModel.getEventsData].*/
    private fun submitList(list: List<Event>?) {
        // Null or empty lists are ignored, so the adapter keeps what it already shows. Each
        // non-empty emission is the whole accumulated list, not only the newest page.
        if (!list.isNullOrEmpty()) {
            adapter?.addEvents(list)
        }
    }

    /** Observe events data from [EventsViewModel.getEventsData]. */
    private fun observeEvents() {
        viewModel.getEventsData().observe(
            viewLifecycleOwner,
            object : Observer<ArrayList<Event>?> {
                override fun onChanged(list: ArrayList<Event>?) {
                    submitList(list)
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is built before observeEvents, so the first emitted list has an adapter to
        // go to.
        adapter = EventsOverviewAdapter(viewModel)
        binding.rvwthEventsOverview.adapter = adapter

        setupHeightListener()

        UiUtils.applyRefreshColors(binding.swipeRefresh)
        binding.pbEventsOverview.let {
            UiUtils.setProgressBarColor(
                it,
                viewModel.getIconColor()
            )
        }

        observeEvents()
    }

    /**
     * Called by the base fragment; scrolling to position 0 brings the first event into view.
     */
    override fun onCustomEventReceived() {
        // Go back to the top of the list
        binding.rvwthEventsOverview.scrollToPosition(0)
    }
}
