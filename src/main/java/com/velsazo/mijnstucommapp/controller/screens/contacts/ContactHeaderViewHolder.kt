package com.velsazo.mijnstucommapp.controller.screens.contacts

import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.ContactsOverviewHeaderItemBinding
import com.velsazo.mijnstucommapp.models.contacts.Contact
import com.velsazo.mijntio.R

/**
 * ViewHolder class which takes care of loading an instance of a department or person header.
 */
class ContactHeaderViewHolder(private val binding: ContactsOverviewHeaderItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(contact: Contact?, isFirst: Boolean) {
        binding.contact = contact
        binding.isSelected = isFirst
        // Every header gets the top-rounded card whether it is first or not; isFirst only sets
        // isSelected.
        binding.card.setBackgroundResource(R.drawable.card_view_top_corners_rounded)
        binding.executePendingBindings()
    }
}
