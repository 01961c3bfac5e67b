/*
 * Feeds the contacts RecyclerView, where position 0 is always a transparent spacer row and every
 * later position maps to items[position - 1]. updateContacts flattens the sectioned map into
 * wrappers: for each non-empty section, one header (view type 2) followed by its contacts (view
 * type 1). onCreateViewHolder inflates a holder per view type and gives the view model to the
 * data-bound layouts. onBindViewHolder sends headers to ContactHeaderViewHolder and contacts to
 * bindContactItem, which picks corner styling and recyclability from the position. listHeight is
 * written from outside by a layout listener, and lets a lone contact card stretch to fill the
 * list.
 */
package com.velsazo.mijnstucommapp.controller.screens.contacts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.basescreen.HeightAdjustedViewHolder
import com.velsazo.mijnstucommapp.databinding.ContactsOverviewHeaderItemBinding
import com.velsazo.mijnstucommapp.databinding.ContactsOverviewItemBinding
import com.velsazo.mijnstucommapp.models.contacts.Contact
import com.velsazo.mijntio.R

/**
 * Adapter class for the contacts list RecyclerView.
 */
class ContactsAdapter(private val viewModel: ContactsOverviewViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Measured height of the RecyclerView in pixels, kept current by the fragment's layout
     * listener; it stays 0 until the first layout pass.
     */
    var listHeight = 0
    private val tag = ContactsAdapter::class.java.simpleName
    /**
     * Flattened rows without the spacer row, so each index here is one less than the adapter
     * position.
     */
    private val items = ArrayList<ContactWrapper>()

    /**
     * The listener stays on the view for its whole life, so callers keep such holders out of
     * recycling.
     */
    private fun attachLayoutListener(holder : ContactViewHolder) {
        holder.view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                val cardViewBottom = holder.view.bottom
                // Stretches the card until its bottom meets the list's bottom edge, e.g.
                // listHeight 1200 and bottom 900 give diff 300, so a card measured at 400 gets a
                // minimum height of 700.
                val diff = listHeight-cardViewBottom
                if (diff > 0) {
                    holder.view.minimumHeight = holder.view.measuredHeight + diff
                }
                holder.applyLastItemStyle()
            }
        })
    }

    private fun isFirstContactPosition(holder: RecyclerView.ViewHolder) : Boolean {
        return holder.adapterPosition == 1
    }

    /**
     * Because getItemCount adds the spacer row, adapter position items.size is the last row.
     */
    private fun isLastPosition(holder: RecyclerView.ViewHolder) = holder.adapterPosition - items.size == 0

    private fun isContactHeader(position: Int) = items[position].viewType == 2

    private fun bindContactItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ContactViewHolder && items.isNotEmpty()) {
            holder.bind(items[position - 1].contact, isLastPosition(holder))
            // A card that is both at position 1 and last gets the stretch listener and is never
            // recycled, so its listener and styling cannot move to another row.
            if (isFirstContactPosition(holder) && isLastPosition(holder)) {
                attachLayoutListener(holder)
                holder.setIsRecyclable(false)
            } else if (holder.bindingAdapterPosition == 1) {
                holder.applyTopCorners()
                holder.setIsRecyclable(false)
            } else if (!isLastPosition(holder) && !isContactHeader(position)) {
                // Only middle cards lose their special styling and may be reused.
                holder.resetMargins()
                holder.setIsRecyclable(true)
            } else {
                holder.applyBottomCorners()
                holder.setIsRecyclable(false)
            }
        } else {
            // Also reached when a contact holder is bound while items is empty.
            viewModel.tracker.logError(
                "${tag}onBindViewHolder: Unable to determine view type. Should never happen!!" +
                        " Inspection required + position: $position holderType${getItemViewType(position)}",
                IllegalStateException()
            )
        }
    }

    /**
     * The extra row is the spacer at position 0, so an empty list still shows one row.
     */
    override fun getItemCount() = items.size + 1

    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> {
                0
            }
            else -> {
                items[position - 1].viewType
            }
        }
    }

    /**
     * Example: {"person": [A, B], "department": []} gives items [A as header, A, B] and an item
     * count of 4.
     */
    fun updateContacts(contactList: Map<String, List<Contact>>) {
        items.clear()
        val allContacts = ArrayList<ContactWrapper>()
        for (entry in contactList.entries) {
            // A section without contacts gets no header
            if (entry.value?.isEmpty() == true) continue
            val firstContact = entry.value?.get(0)
            // The header wrapper carries the section's first contact.
            allContacts.add(ContactWrapper(firstContact, 2))
            entry.value?.forEach {
                allContacts.add(ContactWrapper(it, 1))
            }
        }
        items.addAll(allContacts)
        // Everything is rebuilt on each update, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(holder.adapterPosition)) {
            // The spacer has no data to bind.
            0 -> return
            2 -> {
                (holder as ContactHeaderViewHolder).bind(items[position - 1].contact, position == 1)
            }
            else -> {
                bindContactItem(holder, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            0 -> {
                val listItemView =
                    inflater.inflate(R.layout.recycler_item_transparent_header, parent, false)
                HeightAdjustedViewHolder(listItemView)
            }
            1 -> {
                val binding =
                    DataBindingUtil.inflate<ContactsOverviewItemBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.contacts_overview_list_item,
                        parent,
                        false
                    )
                binding.setViewModel(viewModel)
                ContactViewHolder(binding)
            }
            2 -> {
                val binding =
                    DataBindingUtil.inflate<ContactsOverviewHeaderItemBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.contacts_overview_header_item,
                        parent,
                        false
                    )
                binding.viewModel = viewModel
                ContactHeaderViewHolder(binding)
            }
            else -> {
                // An unknown view type is logged, and a generic layout is still inflated so that a
                // holder is always returned.
                viewModel.tracker.logError(
                    "${tag}onCreateViewHolder: Unable to determine view type. " +
                            "Should never happen! Inspection required; viewType: $viewType",
                    IllegalStateException()
                )
                val listItemView =
                    inflater.inflate(R.layout.item_generic_detail, parent, false)
                HeightAdjustedViewHolder(listItemView)
            }
        }
    }
}
