/*
 * Binds one Result into a card and changes its margins and corners to match where
 * ResultsOverviewAdapter places it in the stack of cards. Each style method edits the LayoutParams
 * of the card's first child (the content) or of the card itself, then assigns them back. The
 * adapter uses applyLastCardStyle for the first result when more follow and applyMiddleCardStyle,
 * after layout, when it is the only result. It uses applyContentMargin from its layout listeners
 * and resetMargins for recyclable items in between.
 */
package com.velsazo.mijnstucommapp.controller.screens.results.overview

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.FragmentResultsListItemBinding
import com.velsazo.mijnstucommapp.models.results.Result
import com.velsazo.mijnstucommapp.util.GeneralUtils
import com.velsazo.mijntio.R

class ResultItemViewHolder(private val binding: FragmentResultsListItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * 30dp converted to pixels; applyContentMargin sets it as the content's bottom margin.
         */
        private val itemMargin = GeneralUtils.dpToPx(30)
    }

    /**
     * The adapter attaches layout listeners to this root view and reads its bottom and measured
     * height.
     */
    val containerView: View
        get() = binding.root

    fun applyContentMargin() =
            with(binding.cvResultItem.getChildAt(0)) {
                val adjustedLayoutParams = layoutParams as FrameLayout.LayoutParams

                with(adjustedLayoutParams) {
                    // Keeps start and end, sets the top to zero and adds itemMargin below, so any
                    // top margin set earlier is dropped.
                    setMargins(marginStart, 0, marginEnd, itemMargin)
                }

                // Assigning the mutated params back makes the view lay out again with the new
                // margins.
                layoutParams = adjustedLayoutParams
            }

    fun applyMiddleCardStyle() =
            with(binding) {
                cvResultItem.getChildAt(0).also {
                    val adjustedLayoutParams = it.layoutParams as FrameLayout.LayoutParams

                    with(adjustedLayoutParams) {
                        // Leaves 30dp above and below the content of a result that stands alone.
                        setMargins(
                            marginStart,
                            GeneralUtils.dpToPx(30),
                            marginEnd,
                            GeneralUtils.dpToPx(30)
                        )
                    }

                    it.layoutParams = adjustedLayoutParams
                }

                cvResultItem.apply {
                    // The actual RecyclerView item is a RecyclerViewLayoutParams pointing to a card
                    val adjustedLayoutParams = layoutParams as RecyclerView.LayoutParams

                    with(adjustedLayoutParams) {
                        // A negative bottom margin of 5dp pulls the next item up so that it
                        // overlaps this card.
                        setMargins(marginStart, 0, marginEnd, GeneralUtils.dpToPx(-5))
                    }

                    layoutParams = adjustedLayoutParams
                }

                // Replaces the card's own background with one that rounds only the top corners.
                cvResultItem.setBackgroundResource(R.drawable.card_view_top_corners_rounded)
            }

    /**
     * Sets the top margin of the content and rounds the corners of the card.
     */
    fun applyLastCardStyle() =
            with(binding) {
                cvResultItem.getChildAt(0).also {
                    val adjustedLayoutParams = it.layoutParams as FrameLayout.LayoutParams

                    with(adjustedLayoutParams) {
                        // Unlike applyMiddleCardStyle, the content gets no bottom margin, so the
                        // next card joins this one directly.
                        setMargins(marginStart, GeneralUtils.dpToPx(30), marginEnd, 0)
                    }

                    it.layoutParams = adjustedLayoutParams
                }

                cvResultItem.apply {
                    // The actual RecyclerView item is a RecyclerViewLayoutParams pointing to a card
                    val adjustedLayoutParams = layoutParams as RecyclerView.LayoutParams

                    with(adjustedLayoutParams) {
                        setMargins(marginStart, 0, marginEnd, GeneralUtils.dpToPx(-5))
                    }

                    layoutParams = adjustedLayoutParams

                    // 5dp converted to pixels rounds the corners of this card.
                    radius = GeneralUtils.dpToPx(5).toFloat()
                }
            }

    fun resetMargins() =
            with(binding.cvResultItem.getChildAt(0)) {
                val adjustedLayoutParams = layoutParams as FrameLayout.LayoutParams

                with(adjustedLayoutParams) {
                    // Resets only the content's top and bottom margins; the card's margins, radius
                    // and background are left unchanged.
                    setMargins(marginStart, 0, marginEnd, 0)
                }

                layoutParams = adjustedLayoutParams
            }

    fun bindResult(result: Result) {
        // The data-binding layout reads its fields from this variable.
        binding.result = result
    }
}
