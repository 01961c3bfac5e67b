/*
 * Feeds a RecyclerView with a fixed header row at position 0 followed by FAQ entries of type
 * "text", and stretches the edge entries so the list content fills the visible height. The hosting
 * fragment reports the RecyclerView's measured height through setHeaderHeight. The layout
 * listeners registered during binding compare that height with an entry's bottom edge, then either
 * extend its minimum height or switch it to collapsed spacing. The first, last and single entries
 * are kept out of recycling, so their styling and listeners stay attached to one holder.
 */
package com.velsazo.mijnstucommapp.controller.screens.faq

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.basescreen.HeightAdjustedViewHolder
import com.velsazo.mijnstucommapp.databinding.FaqListItemBinding
import com.velsazo.mijnstucommapp.models.content.DynamicContentItem
import com.velsazo.mijntio.R

class FaqAdapter(private val viewModel: FaqViewModel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** items list */
    private val faqList = mutableListOf<DynamicContentItem>()

    /**
     * Measured height of the RecyclerView as last reported by setHeaderHeight; it stays 0 until
     * the first report, so offsets computed before then are zero or negative.
     */
    private var headerHeight = 0

    fun getHeaderHeight() : Int {
        return headerHeight
    }

    /**
     * Gap between headerHeight and the last entry's bottom, written by the root layout listener
     * and read by the global layout listener.
     */
    private var topOffset = 0

    /**
     * At most one root layout listener and one global layout listener are kept; each is removed
     * from its stored view before a new one is registered.
     */
    private var rootLayoutListener: View.OnLayoutChangeListener? = null
    private var rootLayoutView: View? = null
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var globalLayoutView: View? = null

    override fun getItemCount(): Int {
        // One extra row for the header, so an empty list still yields one item and entry i sits at
        // position i + 1.
        return faqList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            TYPE_HEADER
        } else {
            TYPE_FAQ_ITEM
        }
    }

    /** Change dataset */
    fun setItems(items: List<DynamicContentItem>?) {
        // A null list just empties the adapter; only items whose type is "text" are kept.
        faqList.clear()

        items?.let {items ->
            faqList.addAll(items.filter { item ->
                item.type == "text"
            })
        }

        notifyDataSetChanged()
    }

    private fun applyLayoutHeight(item: FaqItemViewHolder) {
        item.getRoot().addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val offset = headerHeight - item.getRoot().bottom

            // Example: with headerHeight 1200 and the entry's bottom at 900, offset is 300, so the
            // minimum height becomes the measured height plus 300; a zero or negative offset
            // leaves the height unchanged.
            if (offset > 0) {
                item.getRoot().minimumHeight = item.getRoot().measuredHeight + offset
            }
            item.applyExpandedStyle()
        }
    }

    private fun applyRootLayoutHeight(item: FaqItemViewHolder) {
            rootLayoutListener?.let { rootLayoutView?.removeOnLayoutChangeListener(it) }
            val listener = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                topOffset = headerHeight - item.getRoot().bottom

                if (topOffset < 0) {
                    item.applyCollapsedSpacing()
                }
            }
            rootLayoutView = item.getRoot().rootView
            rootLayoutListener = listener
            rootLayoutView?.addOnLayoutChangeListener(listener)
    }

    private fun applyGlobalLayoutHeight(item: FaqItemViewHolder) {
        globalLayoutListener?.let { globalLayoutView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            if (topOffset > 0) {
                item.getRoot().minimumHeight = item.getRoot().measuredHeight + topOffset
            } else {
                item.applyCollapsedSpacing()
            }
        }
        globalLayoutView = item.getRoot().rootView
        globalLayoutListener = listener
        globalLayoutView?.viewTreeObserver?.addOnGlobalLayoutListener(listener)
    }

    private fun isFirstItem(holder: RecyclerView.ViewHolder): Boolean {
        return (holder.adapterPosition == 1)
    }

    private fun isLastItem(holder: RecyclerView.ViewHolder): Boolean {
        // True when the holder sits at position faqList.size, which is the last entry because the
        // header shifts every entry by one.
        return (holder.adapterPosition - faqList.size) == 0
    }

    // view binding method
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (getItemViewType(holder.adapterPosition)) {
            TYPE_FAQ_ITEM -> onBindViewHolderItem(holder, position)
        }
    }

    // on bind viewHolder - cast VH to one of item holder, bind the DO
    private fun onBindViewHolderItem(holder: RecyclerView.ViewHolder, position: Int) {
        // Entries are read at position - 1 to skip the header; the isNotEmpty check keeps an empty
        // list from being indexed.
        if (holder is FaqItemViewHolder && faqList.isNotEmpty()) {
            val item = faqList[position - 1]
            holder.bind(item)

            // A sole entry is both first and last and only gets the fill listener; the first of
            // several gets the first-item style; the last of several gets both the global and root
            // layout listeners; middle entries reset their margins and may be recycled.
            if (isFirstItem(holder) && isLastItem(holder)) {
                applyLayoutHeight(holder)
                holder.setIsRecyclable(false)
            } else if (holder.bindingAdapterPosition == 1 ) {
                holder.applyFirstItemStyle()
                holder.setIsRecyclable(false)
            } else if (isLastItem(holder)) {
                applyGlobalLayoutHeight(holder)
                applyRootLayoutHeight(holder)
                holder.setIsRecyclable(false)
            } else {
                holder.resetMargins()
                holder.setIsRecyclable(true)
            }
        }
    }

    // view holder init method
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            TYPE_FAQ_ITEM -> {
                val binding = FaqListItemBinding.inflate(inflater, parent, false)
                binding.viewModel = viewModel
                FaqItemViewHolder(binding)
            }
            TYPE_HEADER -> HeightAdjustedViewHolder(
                inflater.inflate(
                    R.layout.recycler_item_transparent_header,
                    parent,
                    false
                )
            )
            else -> HeightAdjustedViewHolder(inflater.inflate(R.layout.item_generic_detail, parent, false))
        }
    }

    /**
     * Set the height of the recyclerview
     *
     * @param height Height of the recyclerview
     */
    fun setHeaderHeight(height: Int) {
        headerHeight = height
    }

    /**
     * Constants
     */
    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_FAQ_ITEM = 1
    }
}
