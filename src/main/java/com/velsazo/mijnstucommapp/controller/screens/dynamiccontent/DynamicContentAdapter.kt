/*
 * Turns a DynamicContent's item list into RecyclerView rows. Each item's type string is mapped to
 * a view-type constant, onCreateViewHolder inflates the matching binding and holder for that
 * constant, and bindItem hands the item at that position to the holder. The shared view model goes
 * into every holder except the text one. Content arrives only through addData, which replaces the
 * whole page and rebinds all rows.
 */
package com.velsazo.mijnstucommapp.controller.screens.dynamiccontent

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.DynamicContentItemHeaderBinding
import com.velsazo.mijnstucommapp.databinding.DynamicContentItemImageBinding
import com.velsazo.mijnstucommapp.databinding.DynamicContentItemBinding3 as DynamicContentItemTextBinding
import com.velsazo.mijnstucommapp.databinding.DynamicContentItemUrlBinding
import com.velsazo.mijnstucommapp.databinding.DynamicContentItemWhatsappBinding
import com.velsazo.mijnstucommapp.models.content.DynamicContent
import com.velsazo.mijnstucommapp.models.content.DynamicContentItem

class DynamicContentAdapter(private val viewModel: DynamicContentViewModel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigned only by addData. getItemCount reads it, so addData must run before the RecyclerView
     * first asks for a count, or the lateinit access throws.
     */
    private lateinit var dynamicContent: DynamicContent

    /**
     * A null item list counts as zero rows, so the RecyclerView never asks for a position and
     * getItem's non-null assertion is not reached.
     */
    override fun getItemCount(): Int = dynamicContent.items?.size ?: 0

    private fun getItem(position: Int): DynamicContentItem {
        return dynamicContent.items!![position]
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Unrecognised type strings fall back to TYPE_TEXT, so every item gets a holder.
        return when (item.type) {
            "heading", "subheading" -> TYPE_HEADING
            "text" -> TYPE_TEXT
            "image" -> {
                // Only an image at the top of the page gets TYPE_COMPACT_IMAGE. An image at index
                // 3, for example, gets TYPE_FULL_IMAGE.
                if (position == 0) {
                    TYPE_COMPACT_IMAGE
                } else {
                    TYPE_FULL_IMAGE
                }
            }
            "url", "page", "address", "phone", "mailto" -> TYPE_URL
            "whatsapp_button" -> TYPE_WHATSAPP
            else -> TYPE_TEXT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            TYPE_HEADING -> {
                val binding = DynamicContentItemHeaderBinding.inflate(inflater, parent, false)
                HeaderViewHolder(viewModel, binding)
            }

            // Both image view types inflate the same layout and differ only in the isCompact flag
            // handed to ImageViewHolder.
            TYPE_FULL_IMAGE -> {
                val binding = DynamicContentItemImageBinding.inflate(inflater, parent, false)
                ImageViewHolder(viewModel, binding, isCompact = true)
            }

            TYPE_COMPACT_IMAGE -> {
                val binding = DynamicContentItemImageBinding.inflate(inflater, parent, false)
                ImageViewHolder(viewModel, binding, isCompact = false)
            }

            TYPE_URL -> {
                val binding = DynamicContentItemUrlBinding.inflate(inflater, parent, false)
                UrlViewHolder(viewModel, binding)
            }

            TYPE_WHATSAPP -> {
                val binding = DynamicContentItemWhatsappBinding.inflate(inflater, parent, false)
                WhatsAppViewHolder(viewModel, binding)
            }

            else -> {
                val binding = DynamicContentItemTextBinding.inflate(inflater, parent, false)
                TextViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder, position)
    }

    fun addData(dynamicContent: DynamicContent) {
        this.dynamicContent = dynamicContent
        // There is no diffing here, so every visible row is rebound for each new page.
        notifyDataSetChanged()
    }

    private fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Holders that implement DynamicContentItemClickListener receive the item through
        // onItemClicked. Any other holder is left unbound.
        when (holder) {
            is DynamicContentItemClickListener -> {
                holder.onItemClicked(item)
            }
        }
    }

    companion object {
        const val TYPE_TEXT = 2
        private const val TYPE_HEADING = 1
        private const val TYPE_FULL_IMAGE = 3
        private const val TYPE_URL = 4
        private const val TYPE_COMPACT_IMAGE = 5
        private const val TYPE_WHATSAPP = 6
    }
}
