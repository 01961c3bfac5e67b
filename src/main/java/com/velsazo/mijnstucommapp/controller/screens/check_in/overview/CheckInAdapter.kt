/*
 * Feeds the check-in list: position 0 is always a transparent header and every later position
 * shows one SpaceRegistration. The view model is handed to each check-in row's binding, so row
 * layouts can call back into it. setItems replaces the whole list and rebinds every row. Header
 * and rows are told apart only by position, so list indexes are shifted by one.
 */
package com.velsazo.mijnstucommapp.controller.screens.check_in.overview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.basescreen.HeightAdjustedViewHolder
import com.velsazo.mijnstucommapp.databinding.CheckInListItemBinding
import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration
import com.velsazo.mijntio.R

class CheckInAdapter(
        private val viewModel: CheckInOverviewViewModel
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private companion object {
        const val ITEM_TYPE_HEADER = 0
        const val ITEM_TYPE_CHECK_IN = 1
    }

    private val logTag = CheckInAdapter::class.java.simpleName
    /**
     * Holds registrations in display order; adapter position p maps to items[p - 1].
     */
    private var items: MutableList<SpaceRegistration> = ArrayList()

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> ITEM_TYPE_HEADER
            else -> ITEM_TYPE_CHECK_IN
        }
    }

    /**
     * The incoming list is copied, so later changes to it do not affect the adapter. It is sorted
     * newest first by start date, then every row is rebound.
     */
    fun setItems(checkIns: List<SpaceRegistration>) {
        items.clear()
        items.addAll(checkIns)
        items.sortByDescending { it.startDate }
        notifyDataSetChanged()
    }

    fun onHeaderHeightChanged(height: Int) {

    }

    /**
     * The extra one is the header, so an empty list still yields one row.
     */
    override fun getItemCount() = items.size + 1


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(holder.adapterPosition)
        when (viewType) {
            ITEM_TYPE_CHECK_IN -> {
                // Position 3, for example, binds items[2], since position 0 is the header.
                val item = items[position - 1]
                (holder as CheckInViewHolder).bind(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ITEM_TYPE_HEADER -> HeightAdjustedViewHolder(inflater.inflate(R.layout.recycler_item_transparent_header, parent, false))
            ITEM_TYPE_CHECK_IN -> {
                val binding = DataBindingUtil.inflate<CheckInListItemBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.check_in_list_item,
                        parent,
                        false
                )
                binding.viewModel = viewModel
                CheckInViewHolder(binding)
            }
            else -> {
                // getItemViewType returns only the two known types; this fallback logs the case
                // and still returns a holder, because onCreateViewHolder must return one.
                viewModel.tracker.logError(logTag + "onCreateViewHolder: Unable to determine view type. Should never happen! Inspection required; viewType: $viewType", IllegalStateException())
                HeightAdjustedViewHolder(inflater.inflate(R.layout.item_generic_detail, parent, false))
            }
        }
    }
}
