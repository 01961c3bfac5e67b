/*
 * Shows an image row. The compact flag and the view model are fixed in the binding at creation,
 * because the adapter picks the flag per view type. Rebinding a recycled holder only replaces the
 * item.
 */
package com.velsazo.mijnstucommapp.controller.screens.dynamiccontent

import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.DynamicContentItemImageBinding
import com.velsazo.mijnstucommapp.models.content.DynamicContentItem

class ImageViewHolder(
    viewModel: DynamicContentViewModel,
    private val binding: DynamicContentItemImageBinding,
    isCompact: Boolean
) : RecyclerView.ViewHolder(binding.root), DynamicContentItemClickListener {

    init {
        binding.viewModel = viewModel
        binding.compact = isCompact
    }

    override fun onItemClicked(item: DynamicContentItem) {
        binding.item = item
    }
}
