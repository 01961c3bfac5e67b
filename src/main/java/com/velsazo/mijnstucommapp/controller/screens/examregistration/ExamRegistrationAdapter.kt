/*
 * Shows a flat mixed list in a RecyclerView, where String entries become section headers and all
 * other entries are cast to ExamRegistration rows. setItems replaces the whole list and redraws
 * it. The view type from getItemViewType decides which holder onCreateViewHolder inflates and
 * which bind path onBindViewHolder follows.
 */
package com.velsazo.mijnstucommapp.controller.screens.examregistration

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.ExamRegistrationListItemOverviewBinding
import com.velsazo.mijnstucommapp.databinding.ExamRegistrationHeaderBinding
import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistration

internal class ExamRegistrationAdapter(private val viewModel: ExamRegistrationViewModel,
                             private val viewLifecycleOwner: LifecycleOwner) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds headers and registrations in display order. An entry that is neither a String nor an
     * ExamRegistration fails the cast in bindRegistration.
     */
    private val items = ArrayList<Any>()

    private fun getFlattenedItem(position: Int): Any {
        return items[position]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Returns 1 for String headers and 2 for everything else. onCreateViewHolder maps every type
     * other than 1 to a registration row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items.isEmpty()) {
            0
        } else if (items[position] is String) {
            1
        } else {
            2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is read at the holder's absolute adapter position, while the bind methods read
        // the item at the position argument.
        when (getItemViewType(holder.absoluteAdapterPosition)) {
            1 -> bindHeader(holder, position)
            2 -> bindRegistration(holder, position)
        }
    }

    private fun bindRegistration(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ExamRegistrationViewHolder).bind(getFlattenedItem(position) as ExamRegistration)
    }

    private fun bindHeader(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ExamRegistrationHeaderViewHolder).bind(getFlattenedItem(position) as String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            1 -> {
                val headerBinding = ExamRegistrationHeaderBinding.inflate(
                        LayoutInflater.from(parent.context), parent,
                        false)
                return ExamRegistrationHeaderViewHolder(headerBinding)
            }
            else -> {
                val itemBinding = ExamRegistrationListItemOverviewBinding.inflate(
                        LayoutInflater.from(parent.context), parent,
                        false)
                return ExamRegistrationViewHolder(itemBinding, viewModel, viewLifecycleOwner)
            }
        }
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show until the next call. notifyDataSetChanged then rebinds every row without item
     * animations.
     */
    fun setItems(items: List<Any>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
