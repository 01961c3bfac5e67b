/*
 * Styles a CardView inside a RecyclerView item so that stacked cards overlap and read as one
 * block. Each method edits the layout params of the card's first child, which must be FrameLayout
 * params. The top and middle styles also edit the card's own params, so the card must sit directly
 * in the RecyclerView. The spacing values are converted from dp once and shared by all holders.
 */
package com.velsazo.mijnstucommapp.basescreen

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.util.GeneralUtils
import com.velsazo.mijntio.R

abstract class BaseViewHolder<B : ViewDataBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Gives the card's content a bottom margin of cardSpacing and clears its top margin. The start
     * and end margins are kept.
     */
    fun applyFirstChildBottomSpacing(viewGroup: CardView) {
        val childParams = viewGroup.getChildAt(0).layoutParams as FrameLayout.LayoutParams
        childParams.setMargins(childParams.marginStart, 0, childParams.marginEnd, cardSpacing)
        viewGroup.getChildAt(0).layoutParams = childParams
    }

    fun applyTopCardStyle(viewGroup: CardView) {
        val childParams = viewGroup.getChildAt(0).layoutParams as FrameLayout.LayoutParams
        childParams.setMargins(childParams.marginStart, cardSpacing, childParams.marginEnd, cardSpacing)
        viewGroup.getChildAt(0).layoutParams = childParams
        val cardViewParams = viewGroup.layoutParams as RecyclerView.LayoutParams
        // A negative bottom margin pulls the next item up by cardOverlap, so it overlaps this
        // card's lower edge.
        cardViewParams.setMargins(cardViewParams.marginStart, 0, cardViewParams.marginEnd, -cardOverlap)
        viewGroup.layoutParams = cardViewParams
        viewGroup.setBackgroundResource(R.drawable.card_view_top_corners_rounded)
    }

    fun applyMiddleCardStyle(cardView: CardView, topMargin: Int) {
        val childParams = cardView.getChildAt(0).layoutParams as FrameLayout.LayoutParams
        childParams.setMargins(childParams.marginStart, topMargin, childParams.marginEnd, 0)
        cardView.getChildAt(0).layoutParams = childParams
        val cardViewParams = cardView.layoutParams as RecyclerView.LayoutParams
        cardViewParams.setMargins(cardViewParams.marginStart, 0, cardViewParams.marginEnd, -cardOverlap)
        cardView.layoutParams = cardViewParams
        // The corner radius is cardOverlap, in px.
        cardView.radius = cardOverlap.toFloat()
    }

    /**
     * Clears the content's top and bottom margins that the other methods set. The card's own
     * margins and background are left unchanged.
     */
    fun resetCardMargins(viewGroup: CardView) {
        val childParams = viewGroup.getChildAt(0).layoutParams as FrameLayout.LayoutParams
        childParams.setMargins(childParams.marginStart, 0, childParams.marginEnd, 0)
        viewGroup.getChildAt(0).layoutParams = childParams
    }

    companion object {
        private val cardSpacing = GeneralUtils.dpToPx(30)
        private val cardOverlap = GeneralUtils.dpToPx(5)
    }
}
