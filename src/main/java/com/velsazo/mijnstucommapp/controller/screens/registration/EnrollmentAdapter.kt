/*
 * Shows one EnrollmentProgress as a RecyclerView list: row 0 is a transparent spacer, row 1 the
 * header and each later row one progress item. setEnrollmentProgress stores the progress and
 * rebinds every row; until it is called the list has no rows. Item rows are styled by position. A
 * lone item is stretched down to headerHeight by a layout-change listener, the first of several
 * gets bottom corners, and the last gets its spacing after the next global layout. The view model
 * is handed to every header and item binding, and its progress list decides the header's
 * multiple-items flag.
 */
package com.velsazo.mijnstucommapp.controller.screens.registration

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.basescreen.HeightAdjustedViewHolder
import com.velsazo.mijnstucommapp.databinding.RegistrationFragmentHeaderBinding
import com.velsazo.mijnstucommapp.databinding.RegistrationFragmentItemBinding
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress
import com.velsazo.mijntio.R

class EnrollmentAdapter(private val viewModel: RegistrationViewModel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set only through setEnrollmentProgress; getItemCount reports zero rows until then, so no row
     * is created or bound before it has a value.
     */
    private lateinit var enrollmentProgress: EnrollmentProgress
    /**
     * Bottom position, compared with the row's bottom in its parent, that a lone progress row is
     * stretched down to; set from outside the adapter.
     */
    var headerHeight = 0
    private var extraHeight = 0
    /**
     * Listener installed by fitToRemainingHeight and the view it is attached to, kept so that a
     * later call can detach it.
     */
    private var fitLayoutListener: View.OnLayoutChangeListener? = null
    private var fitLayoutView: View? = null

    /**
     * Runs once, on the next global layout of the window. With extraHeight > 0 the row's minimum height
     * becomes measuredHeight + extraHeight; otherwise the first-item bottom margin is applied.
     */
    private fun applyHeaderSpacing(item: EnrollmentProgressViewHolder) {
        item.itemView.rootView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Once, as the results list's last row: each run sets a margin, which lays the window out again
                item.itemView.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (extraHeight > 0) {
                    val targetHeight = extraHeight + item.itemView.measuredHeight
                    item.apply {
                        itemView.minimumHeight = targetHeight
                    }
                } else {
                    item.applyFirstItemBottomMargin()
                }
            }
        })
    }

    /**
     * The row is stretched so its bottom reaches headerHeight. With headerHeight 800, bottom 600
     * and measured 100, the difference is 200, so 300. A row that already reaches past
     * headerHeight keeps its measured height: with headerHeight 500 and bottom 600, it stays 100.
     * An unchanged height is left alone, as setting it again would request another layout.
     */
    private fun fitToRemainingHeight(item: EnrollmentProgressViewHolder) {
        // Detach the listener left by the previous bind, so a rebound or replaced row never runs
        // two stretch listeners at once.
        fitLayoutListener?.let { fitLayoutView?.removeOnLayoutChangeListener(it) }
        val listener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            var difference = headerHeight - item.itemView.bottom

            if (difference > 0) {
                difference += item.itemView.measuredHeight
            } else {
                difference = item.itemView.measuredHeight
            }
            if (difference == item.itemView.layoutParams.height) return@OnLayoutChangeListener

            // setMinimumHeight requests a layout, so the listener runs again: the bottom now
            // reaches headerHeight, difference falls back to the measured height, that equals
            // layoutParams.height, and the early return ends the cycle.
            item.itemView.apply {
                minimumHeight = difference
            }
            item.itemView.layoutParams.height = difference
            item.applyTopCornersStyle()
        }
        // Remembered so the next call can remove it from this view.
        item.itemView.addOnLayoutChangeListener(listener)
        fitLayoutListener = listener
        fitLayoutView = item.itemView
    }

    /**
     * Row 2 is the first progress item, because rows 0 and 1 are the spacer and the header.
     */
    private fun isFirstProgressItem(viewHolder: RecyclerView.ViewHolder): Boolean {
        return viewHolder.adapterPosition == 2
    }

    /**
     * True at position size + 1, the last row: with three items the rows sit at 2, 3 and 4, and 4
     * - 3 == 1.
     */
    private fun isLastProgressItem(viewHolder: RecyclerView.ViewHolder): Boolean {
        return viewHolder.adapterPosition - enrollmentProgress.enrollmentProgressItems.size == 1
    }

    private fun bindItem(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is EnrollmentProgressViewHolder) {
            // Positions are offset by the two leading rows, so position 2 binds item 0.
            viewHolder.bind(enrollmentProgress.enrollmentProgressItems[position - 2])

            // A single item is both first and last, so it is stretched instead of styled. It is
            // marked non-recyclable, as the first row is in the next branch.
            if (isFirstProgressItem(viewHolder) && isLastProgressItem(viewHolder)) {
                fitToRemainingHeight(viewHolder)
                viewHolder.setIsRecyclable(false)
            } else if (isFirstProgressItem(viewHolder)) {
                viewHolder.applyBottomCornersStyle()
                viewHolder.setIsRecyclable(false)
            } else if (isLastProgressItem(viewHolder)) {
                // The last row of a longer list gets its spacing after the next global layout.
                // Middle rows have their margins reset, since a recycled holder can still carry a
                // first or last row's margins.
                applyHeaderSpacing(viewHolder)
                viewHolder.setIsRecyclable(true)
            } else {
                viewHolder.setIsRecyclable(true)
                viewHolder.resetItemMargins()
            }
        }
    }

    private fun bindHeader(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is ProgressHeaderViewHolder) {
            viewHolder.bind(enrollmentProgress)
            // A null list leaves the flag as it was; more than one progress sets it to true.
            viewModel.getProgresses().value?.let {
                viewHolder.setMultipleItems(it.size > 1)
            }
            viewHolder.adjustHeaderMargins()
        }
    }

    override fun getItemCount(): Int {
        val count = when {
            !::enrollmentProgress.isInitialized -> 0
            // Two leading rows plus one per item, so three items give five rows; with no items the
            // count is 2, the spacer and the header only.
            enrollmentProgress.enrollmentProgressItems.isNotEmpty() -> 2 + enrollmentProgress.enrollmentProgressItems.size
            enrollmentProgress.enrollmentProgressItems.isNotEmpty() -> 1
            else -> 2
        }
        return count
    }

    fun setEnrollmentProgress(enrollmentProgress: EnrollmentProgress) {
        this.enrollmentProgress = enrollmentProgress
        // Rebinds every row, the header included, against the new progress.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The type comes from the holder's adapter position. Row 0 is the transparent spacer and
        // needs no binding.
        when (getItemViewType(holder.adapterPosition)) {
            0 -> {

            }
            1 -> {
                bindHeader(holder)
            }
            else -> {
                bindItem(holder, position)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            0 -> {
                val view = layoutInflater.inflate(R.layout.recycler_item_transparent_header, parent, false)
                HeightAdjustedViewHolder(view)
            }
            1 -> {
                val binding = RegistrationFragmentHeaderBinding.inflate(layoutInflater, parent, false)
                binding.viewModel = viewModel
                // enrollmentProgress is set by now, because rows exist only after
                // setEnrollmentProgress.
                binding.enrollmentProgress = enrollmentProgress
                ProgressHeaderViewHolder(binding)
            }
            2 -> {
                val binding = RegistrationFragmentItemBinding.inflate(layoutInflater, parent, false)
                binding.viewModel = viewModel
                EnrollmentProgressViewHolder(binding)
            }
            else -> {
                val view = layoutInflater.inflate(R.layout.item_generic_detail, parent, false)
                HeightAdjustedViewHolder(view)
            }
        }
    }

    /**
     * Positions 0 and 1 have their own types; every later position is a progress item.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 0
            1 -> 1
            else -> 2
        }
    }
}
