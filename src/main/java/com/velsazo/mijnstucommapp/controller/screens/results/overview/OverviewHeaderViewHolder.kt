package com.velsazo.mijnstucommapp.controller.screens.results.overview

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.ResultsOverviewListHeaderBinding
import com.velsazo.mijnstucommapp.util.GeneralUtils
import org.joda.time.DateTime

class OverviewHeaderViewHolder(private val binding: ResultsOverviewListHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Converted to pixels once, when the companion object is first used.
         */
        private val cardMargin = GeneralUtils.dpToPx(5)
        private val cardPadding = GeneralUtils.dpToPx(15)
    }

    fun applyHeaderLayout() =
        with(binding) {
            val contentParams = rlResultOverviewHeader.layoutParams as FrameLayout.LayoutParams

            // Re-adjust margins of the entire layout
            with(contentParams) {
                // A 5dp bottom margin inside the card keeps the content clear of the overlapping
                // row below.
                setMargins(leftMargin, topMargin, rightMargin, cardMargin)
            }

            rlResultOverviewHeader.layoutParams = contentParams

            // Adjust height and margins to have the item be part of the card
            cvResultOverviewHeader.apply {
                // The actual RecyclerView item is a RecyclerViewLayoutParams pointing to a card
                val adjustedLayoutParams = layoutParams as RecyclerView.LayoutParams

                with(adjustedLayoutParams) {
                    // Negative value causes the item below it to be moved upwards
                    setMargins(marginStart, 0, marginEnd, -cardMargin)
                }

                layoutParams = adjustedLayoutParams
                radius = cardMargin.toFloat()
                // 15dp of bottom padding only, because the first header has no card above it.
                setContentPadding(0, 0, 0, cardPadding)
                requestLayout()
            }
        }

    /**
     * Undoes the top and bottom content margins so the header sits flush inside the card, with
     * 15dp padding above and below.
     */
    fun applyItemLayout() =
        with(binding) {
            cvResultOverviewHeader.apply {
                // Remove margins from the rlResultOverviewHeader of a previously bound holder
                val contentParams =
                    getChildAt(0).layoutParams as FrameLayout.LayoutParams
                with(contentParams) {
                    setMargins(marginStart, 0, marginEnd, 0)
                }
                getChildAt(0).layoutParams = contentParams

                setContentPadding(0, cardPadding, 0, cardPadding)

                // Re-layout the CardView
                requestLayout()
            }
        }

    fun bindDate(date: DateTime) {
        binding.date = date
    }
}
