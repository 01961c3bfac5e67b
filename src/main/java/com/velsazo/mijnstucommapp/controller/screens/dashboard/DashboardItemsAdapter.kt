/*
 * Feeds the dashboard list by keeping a list of DashboardItemType values, putting an EMPTY entry
 * in front of every submitted list and turning each entry into a card. getItemViewType maps a type
 * to an integer code, and onCreateViewHolder maps that code back to an inflated layout, so the two
 * tables must stay in step. Every card binding except the empty spacer gets the shared
 * DashboardViewModel. The four feature holders also receive the LifecycleOwner. onBindViewHolder
 * does nothing, so a card's content comes from what is wired up when its holder is created.
 */
package com.velsazo.mijnstucommapp.controller.screens.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.basescreen.HeightAdjustedViewHolder
import com.velsazo.mijnstucommapp.controller.screens.dashboard.DashboardItemType.*
import com.velsazo.mijnstucommapp.controller.screens.dashboard.viewholders.EnrollmentProgressViewHolder
import com.velsazo.mijnstucommapp.controller.screens.dashboard.viewholders.NewsViewHolder
import com.velsazo.mijnstucommapp.controller.screens.dashboard.viewholders.ResultsViewHolder
import com.velsazo.mijnstucommapp.controller.screens.dashboard.viewholders.TimetableViewHolder
import com.velsazo.mijnstucommapp.databinding.DashboardDeprecatedNotificationCardBinding
import com.velsazo.mijnstucommapp.databinding.DashboardEnrollmentProgressCardBinding
import com.velsazo.mijnstucommapp.databinding.DashboardNewsRecyclerBinding
import com.velsazo.mijnstucommapp.databinding.DashboardResultsCardBinding
import com.velsazo.mijnstucommapp.databinding.DashboardTimetableCardBinding
import com.velsazo.mijnstucommapp.databinding.DashboardUpdateNotificationBinding
import com.velsazo.mijnstucommapp.util.logError
import com.velsazo.mijntio.R

class DashboardItemsAdapter(private val viewModel: DashboardViewModel, private val lifecycleOwner: LifecycleOwner)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Prefix for the messages logged by the fallback branches below.
     */
    private val TAG = DashboardItemsAdapter::class.java.simpleName

    /**
     * Starts empty, so getItemCount is 0 and nothing shows until submitItems runs.
     */
    private var items: List<DashboardItemType> = emptyList()

    /**
     * Called by DashboardFragment's setDashboardItems binding adapter whenever its non-null item
     * list is set.
     */
    fun submitItems(dashboardItems: MutableList<DashboardItemType>) {
        //Skip if the data is the same.
        if (dashboardItems == items) return

        // Add an empty item, so the first item is not hidden behind the transparent header.
        val dashboardItemsSafeCopy = dashboardItems.toMutableList()
        // For example, [NEWS, RESULTS] becomes [EMPTY, NEWS, RESULTS], so the adapter reports
        // three items and the news card sits at position 1. Working on a copy leaves the caller's
        // list unchanged.
        dashboardItemsSafeCopy.add(0, EMPTY)
        items = dashboardItemsSafeCopy
        // Rebinds and remeasures every row rather than computing a diff.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    // Maps each item type to its view type.
    override fun getItemViewType(position: Int): Int {
        // Codes must match the branches of onCreateViewHolder; for example, RESULTS gives 3, which
        // inflates the results card.
        return when (val item = items[position]) {
            EMPTY                   -> 99 // Empty item, so the first item is not hidden behind the transparent header.
            UPDATE_NOTIFICATION     -> 0
            DEPRECATED_NOTIFICATION -> 1
            TIMETABLE               -> 2
            RESULTS                 -> 3
            NEWS                    -> 4
            ENROLLMENT_PROGRESS     -> 5
            else -> {
                // Every current enum constant has its own branch; this fallback logs the value and
                // reuses code 0.
                logError("$TAG _getItemViewType() - infoBox is unknown: $item" , IllegalStateException())
                0
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each layout is inflated with attachToRoot false because the RecyclerView adds the item
        // view itself.
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val updateNotificationBinding: DashboardUpdateNotificationBinding =
                    DashboardUpdateNotificationBinding.inflate(inflater, parent, false)
                // The notification cards get the view model only through their binding and are
                // wrapped in HeightAdjustedViewHolder.
                updateNotificationBinding.setViewModel(viewModel)
                HeightAdjustedViewHolder(updateNotificationBinding.root)
            }
            1 -> {
                val deprecatedNotificationBinding: DashboardDeprecatedNotificationCardBinding =
                    DashboardDeprecatedNotificationCardBinding.inflate(inflater, parent, false)
                deprecatedNotificationBinding.setViewModel(viewModel)
                HeightAdjustedViewHolder(deprecatedNotificationBinding.root)
            }
            2 -> {
                val binding: DashboardTimetableCardBinding =
                    DashboardTimetableCardBinding.inflate(inflater, parent, false)
                binding.setViewModel(viewModel)
                // The feature holders receive the view model and lifecycle owner directly, in
                // addition to the binding.
                TimetableViewHolder(binding, viewModel, lifecycleOwner)
            }
            3 -> {
                val binding: DashboardResultsCardBinding =
                    DashboardResultsCardBinding.inflate(inflater, parent, false)
                binding.setViewModel(viewModel)
                ResultsViewHolder(binding, viewModel, lifecycleOwner)
            }
            4 -> {
                val binding: DashboardNewsRecyclerBinding =
                    DashboardNewsRecyclerBinding.inflate(inflater, parent, false)
                binding.setViewModel(viewModel)
                NewsViewHolder(binding, viewModel, lifecycleOwner)
            }
            5 -> {
                val binding: DashboardEnrollmentProgressCardBinding =
                    DashboardEnrollmentProgressCardBinding.inflate(inflater, parent, false)
                binding.setViewModel(viewModel)
                EnrollmentProgressViewHolder(binding, viewModel, lifecycleOwner)
            }
            99 -> { // Empty item, so the first item is not hidden behind the transparent header.
                // A plain inflate with no data binding, so nothing on the spacer is bound to the
                // view model.
                HeightAdjustedViewHolder(
                    inflater.inflate(R.layout.recycler_item_transparent_header, parent, false)
                )
            }
            else -> {
                logError("$TAG onCreateViewHolder: Unable to determine view type. Should never happen!! Inspection required; viewType: $viewType", IllegalStateException())
                // Unknown codes still get a holder with the generic detail layout, so a holder is
                // always returned.
                HeightAdjustedViewHolder(inflater.inflate(R.layout.item_generic_detail, parent, false))
            }
        }
    }

    /**
     * The bind method can be found in the corresponding viewholder for each layout.
     *
     * @see TimetableViewHolder
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }
}
