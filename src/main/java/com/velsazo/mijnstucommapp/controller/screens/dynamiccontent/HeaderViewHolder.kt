/*
 * Shows a heading or subheading row. The view model is bound once when the holder is created, and
 * each bind only swaps the item, so a recycled holder keeps its view model.
 */
package com.velsazo.mijnstucommapp.controller.screens.dynamiccontent

import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.DynamicContentItemHeaderBinding
import com.velsazo.mijnstucommapp.models.content.DynamicContentItem

class HeaderViewHolder(
    viewModel: DynamicContentViewModel,
    private val binding: DynamicContentItemHeaderBinding
) : RecyclerView.ViewHolder(binding.root), DynamicContentItemClickListener {

    init {
        binding.viewModel = viewModel
    }

    override fun onItemClicked(item: DynamicContentItem) {
        binding.item = item
    }
}
