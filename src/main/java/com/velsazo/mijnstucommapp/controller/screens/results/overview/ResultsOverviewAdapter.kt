package com.velsazo.mijnstucommapp.controller.screens.results.overview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.basescreen.HeightAdjustedViewHolder
import com.velsazo.mijnstucommapp.basescreen.IndexedValue
import com.velsazo.mijnstucommapp.databinding.FragmentResultsListItemBinding
import com.velsazo.mijnstucommapp.databinding.ResultsCardSearchTabsBinding
import com.velsazo.mijnstucommapp.databinding.ResultsOverviewListHeaderBinding
import com.velsazo.mijnstucommapp.models.results.Result
import com.velsazo.mijntio.R
import org.joda.time.DateTime
import java.util.ArrayList
import java.util.Collections

/**
 * Row 0 is a transparent header and row 1 holds the search tabs. Rows from 2 on map to itemList,
 * so itemList[i] sits at adapter position i + 2.
 */
class ResultsOverviewAdapter(
    private val viewModel: ResultsOverviewViewModel,
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TAG = this::class.java.simpleName
    private val itemList = ArrayList<IndexedValue<Any>>()
    /**
     * Written by the last item's layout-change listener and read by its global-layout listener. It
     * holds headerBottom minus the last item's bottom.
     */
    private var heightDiff = 0
    private var headerBottom = 0

    /**
     * Position 2 is the first list entry. With month headers on, that is a header, so no result is
     * ever the first item.
     */
    private fun isFirstItem(holder: RecyclerView.ViewHolder) =
        holder.adapterPosition == 2

    /**
     * True when the position equals itemList.size + 1, the last row. With 4 entries there are 6
     * rows, and the last one is at position 5.
     */
    private fun isLastItem(holder: RecyclerView.ViewHolder) =
        holder.adapterPosition - itemList.size == 1

    /**
     * Takes the raw adapter position and removes the two fixed rows. Positions 0 and 1 must never
     * reach this.
     */
    private fun getItemAt(position: Int): Any = itemList[position - 2].value

    /**
     * The layout of the first item should be different than for the rest of the items, in such a
     * way that the items are stacked as cards.
     */
    private fun bindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder) {
            // An empty itemList means only the two fixed rows exist, so there is nothing to bind.
            if (this is OverviewHeaderViewHolder && itemList.isNotEmpty()) {
                // Always bind data
                bindDate(getItemAt(position) as DateTime)

                if (isFirstItem(this)) {
                    applyHeaderLayout()
                    // ViewHolder cannot be recycled due to specific layout
                    setIsRecyclable(false)
                } else {
                    // ViewHolder can be recycled and rebound when reused
                    applyItemLayout()
                }
            }
        }
    }

    /**
     * Function that determines the specific layout and margins of [ResultItemViewHolder]s. Two
     * items occupy specific positions in order to make the result items appear as cards. These
     * ViewHolders are not recyclable.
     */
    private fun bindResultViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder) {
            if (this is ResultItemViewHolder && itemList.isNotEmpty()) {
                bindResult(getItemAt(position) as Result)

                // First and last items get card layout params and are kept out of the recycle
                // pool. Only the recyclable middle holders call resetMargins, which undoes just
                // the content margins.
                when {
                    // First item is the only result
                    isFirstItem(this) && isLastItem(this) -> {
                        adjustHeightOnLayout(this)
                        setIsRecyclable(false)
                    }

                    // The first item has more items below it
                    isFirstItem(this) -> {
                        applyLastCardStyle()
                        setIsRecyclable(false)
                    }

                    // Last item is part of a list
                    isLastItem(this) -> {
                        // Registered before the layout-change listener. Android runs layout-change
                        // callbacks during layout and global-layout callbacks after it, so
                        // heightDiff is already computed when the minimum height is applied.
                        addMinimumHeightListener(this)
                        applyHeightDiffOnLayout(this)
                        setIsRecyclable(false)
                    }

                    // Else, part of middle, reset to default values and be recyclable
                    else -> {
                        setIsRecyclable(true)
                        resetMargins()
                    }
                }
            }
        }
    }

    /**
     * Two additional items precede the results (transparent header and search tabs, see
     * [getItemViewType]).
     */
    override fun getItemCount() = if (itemList.isNotEmpty()) {
        2 + itemList.size
    } else {
        2
    }

    override fun getItemViewType(position: Int): Int {
        // Type 2 is a month header and type 3 is a result, both taken from IndexedValue.index.
        // With an empty list the count is 2, so the else branch never yields 0 for a real row.
        return when (position) {
            // Transparent header
            0 -> 0
            // Search tabs, or a plain detail item
            1 -> if (!viewModel.hasNoResults && itemList.isEmpty()) -1 else 1
            else -> {
                if (itemList.isNotEmpty()) {
                    itemList[position - 2].index
                } else {
                    0
                }
            }
        }
    }

    fun updateResults(resultMap: Map<DateTime, List<Result>>) {
        // Sort keys (date objects) in descending order
        val sortedDates = resultMap.keys.sortedWith(Collections.reverseOrder())

        itemList.clear()

        // Add month header followed by actual results (order matters for ViewHolder)
        sortedDates.forEach { date ->
            if (viewModel.shouldShowMonthHeaders()) {
                // Each header must come right before its month's results. The header's view type
                // depends on its position relative to them.
                itemList.add(IndexedValue(2, date))
            }

            resultMap[date]?.forEach { result ->
                itemList.add(
                    IndexedValue(3, result)
                )
            }
        }

        notifyDataSetChanged()
    }

    fun setHeaderBottom(bottom: Int) {
        headerBottom = bottom
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The view type comes from adapterPosition, but the item lookup uses position, and the two
        // can differ while changes are pending.
        when (getItemViewType(holder.adapterPosition)) {
            2 -> bindHeaderViewHolder(holder, position)
            3 -> bindResultViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            // Transparent header
            0 ->
                HeightAdjustedViewHolder(
                    inflater.inflate(R.layout.recycler_item_transparent_header, parent, false)
                )

            // Search tabs
            1 ->
                ResultsCardSearchTabsBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ).apply {
                    setVariable(58, this@ResultsOverviewAdapter.viewModel)
                }.let {
                    SearchTabsViewHolder(it, viewModel, lifecycleOwner)
                }

            // Month header
            2 ->
                ResultsOverviewListHeaderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ).apply {
                    setVariable(58, this@ResultsOverviewAdapter.viewModel)
                }.let { OverviewHeaderViewHolder(it) }

            // Result item
            3 ->
                FragmentResultsListItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ).apply {
                    setVariable(58, this@ResultsOverviewAdapter.viewModel)
                }.let { ResultItemViewHolder(it) }

            -1 ->
                HeightAdjustedViewHolder(
                    inflater.inflate(R.layout.item_generic_detail, parent, false), true
                )

            else -> {
                val errorMessage = "$TAG" +
                        "onCreateViewHolder: Unable to determine view type. Should never happen!! " +
                        "Inspection required; viewType: $viewType"
                viewModel.tracker.logError(errorMessage, IllegalStateException())

                HeightAdjustedViewHolder(
                    inflater.inflate(R.layout.item_generic_detail, parent, false)
                )
            }
        }
    }

    /**
     * Once the root view has been laid out, the difference between the bottom of the header and
     * the bottom of the last item is stored. If the item reaches below the header, its content
     * margin is applied.
     */
    private fun applyHeightDiffOnLayout(item: ResultItemViewHolder) =
        with(item) {
            containerView.rootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                    // Removed from the view it was added to (rootView is the window's root by now), so
                    // it runs once and does not relayout the item on every pass
                    v.removeOnLayoutChangeListener(this)

                    // For example, a headerBottom of 1200 and an item bottom of 900 give 300. The
                    // item ends above the header bottom, so addMinimumHeightListener grows it by
                    // 300. A negative value means it already reaches past the header.
                    heightDiff = headerBottom - containerView.bottom

                    if (heightDiff < 0) applyContentMargin()
                }
            })
        }

    /**
     * If there is only one item, its height is adjusted to the bottom of the header once the item
     * has been laid out.
     */
    private fun adjustHeightOnLayout(item: ResultItemViewHolder) =
        with(item) {
            // Wait for the layout before comparing with the bottom of the header
            containerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Runs once per binding, so the item is not relaid out on every pass
                    containerView.removeOnLayoutChangeListener(this)

                    // Compare with the bottom property of the header
                    val diff = headerBottom - containerView.bottom
                    // Only a positive diff grows the height; otherwise the height is kept.
                    // The listener is removed on its first call, so each binding adjusts once.
                    val newHeight = if (diff > 0) {
                        // Increase height
                        containerView.measuredHeight + diff
                    } else {
                        containerView.measuredHeight
                    }
                    containerView.minimumHeight = newHeight
                    containerView.layoutParams.height = newHeight

                    applyMiddleCardStyle()
                }
            })
        }

    private fun addMinimumHeightListener(item: ResultItemViewHolder) =
        with(item) {
            // Removed on the first callback, so each binding of the last item adjusts it once.
            containerView.rootView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    containerView.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    if (heightDiff > 0) {
                        containerView.minimumHeight = containerView.measuredHeight + heightDiff
                    } else {
                        applyContentMargin()
                    }
                }
            })
        }
}
