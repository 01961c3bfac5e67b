/*
 * Binds a text row by passing the item to the binding's bindItem. Unlike the other holders it
 * takes no view model, and it also serves as the adapter's fallback for unknown item types.
 */
package com.velsazo.mijnstucommapp.controller.screens.dynamiccontent

import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.DynamicContentItemBinding3 as DynamicContentItemTextBinding
import com.velsazo.mijnstucommapp.models.content.DynamicContentItem

/**
 * View holder for items that only display text
 */
class TextViewHolder(private val binding: DynamicContentItemTextBinding) :
    RecyclerView.ViewHolder(binding.root), DynamicContentItemClickListener {
    override fun onItemClicked(item: DynamicContentItem) {
        binding.bindItem(item)
    }
}
