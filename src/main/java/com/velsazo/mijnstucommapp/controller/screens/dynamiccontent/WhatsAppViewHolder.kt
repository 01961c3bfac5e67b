/*
 * Binds the WhatsApp button row. The view model is set once at creation and the item is set on
 * each bind.
 */
package com.velsazo.mijnstucommapp.controller.screens.dynamiccontent

import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.DynamicContentItemWhatsappBinding
import com.velsazo.mijnstucommapp.models.content.DynamicContentItem

class WhatsAppViewHolder(
    viewModel: DynamicContentViewModel,
    private val binding: DynamicContentItemWhatsappBinding
) : RecyclerView.ViewHolder(binding.root), DynamicContentItemClickListener {

    init {
        binding.viewModel = viewModel
    }

    override fun onItemClicked(item: DynamicContentItem) {
        binding.item = item
        // Applies the new item to the views right away instead of waiting for the next frame. It
        // is the only holder here that does so.
        binding.executePendingBindings()
    }
}
