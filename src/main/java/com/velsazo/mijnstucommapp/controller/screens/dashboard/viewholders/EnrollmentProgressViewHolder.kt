/*
 * Fills the dashboard's enrollment card with at most two progress blocks and rebuilds them
 * whenever the view model's enrollmentProgressLiveData emits. For each progress, setData inflates
 * a block and binds the view model and the progress to it. It then adds one row per item returned
 * by summarizeItems. summarizeItems cuts long item lists down to two real rows plus one row that
 * says how many items remain.
 */
package com.velsazo.mijnstucommapp.controller.screens.dashboard.viewholders

import android.view.LayoutInflater
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.controller.screens.dashboard.DashboardViewModel
import com.velsazo.mijnstucommapp.databinding.DashboardEnrollmentProgressCardBinding
import com.velsazo.mijnstucommapp.databinding.DashboardEnrollmentProgressBinding
import com.velsazo.mijnstucommapp.databinding.EnrollmentProgressStatusActionItemBinding
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgressItem
import com.velsazo.mijntio.R

class EnrollmentProgressViewHolder(
    private val binding: DashboardEnrollmentProgressCardBinding,
    private val viewModel: DashboardViewModel,
    lifecycleOwner: LifecycleOwner): RecyclerView.ViewHolder(binding.root) {
    /**
     * Lists longer than this are summarized; the summarized list still has exactly this many rows.
     */
    private val visibleLimit = 3

    init {
        // Lets LiveData expressions in the card layout update while the owner is active.
        binding.lifecycleOwner = lifecycleOwner

        UiUtils.setProgressBarColor(binding.progressBar, viewModel.getIconColor())

        // Each emission rebuilds all child views through setData; the observation ends with
        // lifecycleOwner.
        viewModel.enrollmentProgressLiveData.observe(lifecycleOwner) { setData(it) }
    }

    private fun summarizeItems(items: List<EnrollmentProgressItem>): List<EnrollmentProgressItem> {
        var itemsToShow = items

        // Show amount to take and one indicator with how much is remaining
        if (itemsToShow.count() > visibleLimit) {
            // The summary row takes the first item's status, even if later items differ; statuses
            // other than the two below get R.string.empty.
            val status = items.first().status

            val resourceString = when (status) {
                EnrollmentProgressItem.Status.ACTION_REQUIRED -> R.string.enrollment_progress_status_actions_remaining
                EnrollmentProgressItem.Status.PENDING -> R.string.enrollment_progress_status_pending_remaining
                else -> R.string.empty
            }

            // We'll show only 2 items plus the remainder of items with a message describing the status
            // with the remaining items
            val moreItemsMsg = String.format(binding.root.context.getString(resourceString), itemsToShow.count() - (visibleLimit -1))

            val statusItem = EnrollmentProgressItem(
                title = moreItemsMsg,
                status = status
            )

            // Result is items 1 and 2 plus the summary row, three rows in total.
            itemsToShow = itemsToShow.take(visibleLimit -1) + statusItem
        }

        return itemsToShow
    }

    fun setData(list: List<EnrollmentProgress>?) {
        // Clearing first keeps repeated LiveData emissions from stacking duplicate blocks.
        binding.headerLayout.removeAllViews()

        val inflater = LayoutInflater.from(binding.root.context)
        // A null list leaves the header empty; entries after the second are not shown.
        list?.take(2)?.forEach { progress ->

            val progressBinding = DashboardEnrollmentProgressBinding.inflate(inflater, null, false)

            progressBinding.setRegistrationStatus(viewModel)
            progressBinding.setViewModel(viewModel)
            progressBinding.setEnrollmentProgress(progress)

            val itemsToShow = summarizeItems(progress.dashboardEnrollmentProgressItems)

            itemsToShow.forEach { item ->
                val itemBinding = EnrollmentProgressStatusActionItemBinding.inflate(inflater, null, false)
                itemBinding.setHandler(viewModel)
                itemBinding.setItem(item)

                // Item rows go into this block's own container before the block is added to the
                // header.
                progressBinding.progressItemsContainer.addView(itemBinding.root)
            }

            binding.headerLayout.addView(progressBinding.root)

        }
    }
}
