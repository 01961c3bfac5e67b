/*
 * Binds a link-style row. The view model is set on the layout binding once at construction. Every
 * later bind, including after recycling, only replaces the item the layout shows.
 */
package com.velsazo.mijnstucommapp.controller.screens.dynamiccontent

import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.DynamicContentItemUrlBinding
import com.velsazo.mijnstucommapp.models.content.DynamicContentItem

/**
 * View holder for link-like items (url, page, address, phone, mailto).
 */
class UrlViewHolder(
    viewModel: DynamicContentViewModel,
    private val binding: DynamicContentItemUrlBinding
) : RecyclerView.ViewHolder(binding.root), DynamicContentItemClickListener {

    init {
        binding.viewModel = viewModel
    }

    override fun onItemClicked(item: DynamicContentItem) {
        binding.item = item
    }
}
