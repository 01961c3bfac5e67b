/*
 * Shows one FAQ entry in a RecyclerView row through data binding. bind gives the layout the item
 * and a Runnable that, when run, turns the chevron between 0 and 180 degrees and switches the
 * description between gone and visible. Open or closed state lives only in those view properties,
 * and bind does not reset them, so it stays with the reused view. The spacing methods each read
 * the layout params of the card's first child, change its margins and assign them back so the next
 * layout uses them.
 */
package com.velsazo.mijnstucommapp.controller.screens.faq

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.FaqItemBinding
import com.velsazo.mijnstucommapp.models.content.DynamicContentItem
import com.velsazo.mijnstucommapp.util.GeneralUtils
import com.velsazo.mijntio.R

class FaqItemViewHolder(private val binding: FaqItemBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Both values are computed once by GeneralUtils.dpToPx when the companion is first used,
         * and every holder shares them.
         */
        private val TOP_MARGIN = GeneralUtils.dpToPx(15)
        private val EXPANDED_MARGIN = GeneralUtils.dpToPx(30)
    }

    private val root = binding.root

    fun bind(item: DynamicContentItem) {
        binding.item = item
        binding.expandAction = createExpandAction()
    }

    /**
     * A new Runnable is built on each bind and captures this holder, so it acts on the views of
     * the row it was bound with.
     */
    private fun createExpandAction(): Runnable = Runnable {
        animateChevron()
        toggleDescription()
    }

    private fun toggleDescription() {
        binding.tvFaqItemDescription.visibility = if (binding.tvFaqItemDescription.visibility == View.GONE) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun animateChevron() {
        // The target follows the current angle: at 0 it turns to 180, and at any other angle,
        // including partway through a turn, it goes back to 0.
        val rotation = if (binding.ivFaqItemChevron.rotation == 0f) 180f else 0f
        binding.ivFaqItemChevron.animate()
            .rotation(rotation)
            .setDuration(250)
            .start()
        val repeatedRotation = if (binding.ivFaqItemChevron.rotation == 0f) 180f else 0f
        binding.ivFaqItemChevron.animate()
            .rotation(repeatedRotation)
            .setDuration(250)
            .start()
    }

    fun getRoot(): View {
        return root
    }

    fun applyCollapsedSpacing() {
        // The cast needs the card's first child to carry FrameLayout params; any other kind throws
        // ClassCastException.
        val params = binding.cvFaqItem.getChildAt(0).layoutParams as FrameLayout.LayoutParams
        // Unchanged params are not set again: each set asks a layout that calls this again, without end.
        if (params.topMargin == 0 && params.bottomMargin == EXPANDED_MARGIN) return
        params.setMargins(
            params.marginStart,
            0,
            params.marginEnd,
            EXPANDED_MARGIN
        )
        binding.cvFaqItem.getChildAt(0).layoutParams = params
    }

    /**
     * Only the inner child's top and bottom margins go to 0; the card's own margins, background
     * and radius set by the style methods stay as they are.
     */
    fun resetMargins() {
        val params = binding.cvFaqItem.getChildAt(0).layoutParams as FrameLayout.LayoutParams
        params.setMargins(
            params.marginStart,
            0,
            params.marginEnd,
            0
        )
        binding.cvFaqItem.getChildAt(0).layoutParams = params
    }

    fun applyExpandedStyle() {
        val params = binding.cvFaqItem.getChildAt(0).layoutParams as FrameLayout.LayoutParams
        params.setMargins(
            params.marginStart,
            EXPANDED_MARGIN,
            params.marginEnd,
            EXPANDED_MARGIN
        )
        binding.cvFaqItem.getChildAt(0).layoutParams = params

        // The negative bottom margin lets the next row overlap the bottom of this card.
        val cardViewParams = binding.cvFaqItem.layoutParams as RecyclerView.LayoutParams
        cardViewParams.setMargins(
            cardViewParams.marginStart,
            0,
            cardViewParams.marginEnd,
            GeneralUtils.dpToPx(-5)
        )
        binding.cvFaqItem.layoutParams = cardViewParams
        binding.cvFaqItem.setBackgroundResource(R.drawable.card_view_top_corners_rounded)
    }

    fun applyFirstItemStyle() {
        val params = binding.cvFaqItem.getChildAt(0).layoutParams as FrameLayout.LayoutParams
        params.setMargins(
            params.marginStart,
            TOP_MARGIN,
            params.marginEnd,
            0
        )
        binding.cvFaqItem.getChildAt(0).layoutParams = params

        val cardViewParams = binding.cvFaqItem.layoutParams as RecyclerView.LayoutParams
        cardViewParams.setMargins(
            cardViewParams.marginStart,
            0,
            cardViewParams.marginEnd,
            GeneralUtils.dpToPx(-5)
        )
        binding.cvFaqItem.layoutParams = cardViewParams
        binding.cvFaqItem.radius = GeneralUtils.dpToPx(5).toFloat()
    }
}
