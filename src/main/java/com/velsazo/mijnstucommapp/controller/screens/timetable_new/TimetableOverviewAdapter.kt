package com.velsazo.mijnstucommapp.controller.screens.timetable_new

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.velsazo.mijnstucommapp.databinding.TimetableOverviewBinding2
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent
import com.velsazo.mijntio.R

/***
 *  This adapter enables scrolling between the timetable event pages.
 *  There are 2000 "pages" (created "artificially") where a "page" is a timetable event item
 *  that is seen with swipes.
 **/
class TimetableOverviewAdapter(
    private val viewModel: TimetableOverviewViewModel,
    private val lifecycleOwner: LifecycleOwner
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A hashmap containing key-value pairs of:
     * key (Int): the position of the page
     * value (List<TimetableEvent>): A list of events which should be shown when a page is selected
     */
    private val eventsByPosition = HashMap<Int, List<TimetableEvent>?>()

    /**
     * A null map keeps the previous events but still rebinds every page. A non-null map replaces
     * all entries, so positions missing from it bind with a null list.
     */
    fun updateEvents(map: Map<Int, List<TimetableEvent>>?) {
        if (map != null) {
            eventsByPosition.clear()
            eventsByPosition.putAll(map)
        }
        notifyDataSetChanged()
    }

    /**
     * A snapHelper to make it possible to scroll through the days.
     */
    private var snapHelper: SnapHelper? = null

    /**
     * Tag for logging errors, warnings.
     */
    private val logTag: String = TimetableOverviewAdapter::class.java.simpleName

    private var layoutManager: RecyclerView.LayoutManager? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // PagerSnapHelper.attachToRecyclerView throws if an OnFlingListener is already set, so
        // this must be cleared first or re-attaching to the same RecyclerView fails.
        recyclerView.onFlingListener = null

        //Remove previous scroll listener.
        recyclerView.clearOnScrollListeners()

        //Page per page
        snapHelper = PagerSnapHelper()
        snapHelper!!.attachToRecyclerView(recyclerView)
        layoutManager = recyclerView.layoutManager
        recyclerView.addOnScrollListener(ScrollListener(viewModel))
        // Start in the middle of the 2000 artificial pages (0..1999), so the user can swipe about
        // 1000 pages back and 999 forward.
        layoutManager?.scrollToPosition(1000)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        //Update the last requested page.
        viewModel.loadPage(position, false)
        // Bind only pages the view model reports as loaded, or any page before anything has
        // loaded. Otherwise the holder is left as it was.
        if (viewModel.loadedPages.contains(position) || viewModel.loadedPages.isEmpty()) {
            (holder as DayViewHolder).bind(position, eventsByPosition[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: TimetableOverviewBinding2 = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.timetable_overview_event_new,
            parent,
            false
        )
        binding.viewModel = viewModel
        return DayViewHolder(binding, lifecycleOwner, viewModel)
    }

    /**
     * Fixed artificial page count. Positions are page indices, not event indices.
     */
    override fun getItemCount() = 2000

    /**
     * Scroll listener class to observe the scrolling of the timetables.
     */
    private inner class ScrollListener(private val viewModel: TimetableOverviewViewModel) :
        RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            //Gets the view that is snapped to (= the "current")

            var pos: Int
            val view: View? = snapHelper?.findSnapView(layoutManager)
            //Only execute code when the scrolling has stopped on a view.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && view != null) {
                //When the scrolling to the view has ended, use that position
                pos = recyclerView.getChildAdapterPosition(view)
                // getChildAdapterPosition returns NO_POSITION when the snapped view's adapter
                // position is not known, for example while a data set change awaits layout.
                if (pos != RecyclerView.NO_POSITION) {
                    viewModel.onPageSelected(pos)
                } else {
                    //Log an error with the current state of the view model.
                    val errorMessage = "$logTag" +
                            "_onScrollStateChanged: " +
                            "Unable to determine position of the view that's been scrolled to. " +
                            "HeaderTitle = ${viewModel.getFullTitle().value}. " +
                            "The position is: $pos. " +
                            "The `viewModel.adapterPosition` is ${viewModel.adapterPosition.value}. " +
                            "The `viewModel.pagerPosition` is ${viewModel.pagerPosition.value}. " +
                            "The `viewModel.selectedDate` is ${viewModel.selectedDate.value}. " +
                            "The `viewModel.eventsByPage.value?.size` is ${viewModel.eventsByPage.value?.size} ." +
                            "The `viewModel.displayType` is ${viewModel.displayType.value}. " +
                            "The `viewModel.lastTwoLoadedPositionsByAdapter` is ${viewModel.loadedPages}. "

                    // The exception only carries the message for the tracker. It is passed along,
                    // not thrown.
                    viewModel.tracker.logError(errorMessage, ArrayIndexOutOfBoundsException(errorMessage))
                }
            }
            super.onScrollStateChanged(recyclerView, newState)

            // Runs for every scroll state change, not only when idle.
            view?.requestLayout()
        }
    }
}
