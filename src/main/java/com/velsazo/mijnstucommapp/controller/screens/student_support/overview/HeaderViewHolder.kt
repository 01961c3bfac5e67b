/*
 * View holder for the header card row. The adapter calls applyCardMargins on every bind to reset
 * the card's vertical spacing.
 */
package com.velsazo.mijnstucommapp.controller.screens.student_support.overview

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.StudentSupportHeaderBinding
import com.velsazo.mijnstucommapp.util.GeneralUtils

class HeaderViewHolder(private val binding: StudentSupportHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

    fun applyCardMargins() {
        val cardContainer = binding.card.getChildAt(0)
        // Keeps the inner container's own start and end margins and zeroes its top and bottom.
        cardContainer.layoutParams = (cardContainer.layoutParams as FrameLayout.LayoutParams).apply {
            this.setMargins(marginStart, GeneralUtils.dpToPx(0), marginEnd, GeneralUtils.dpToPx(0))
        }
        // The negative bottom margin pulls the following row 5dp up so that it overlaps this card.
        binding.card.layoutParams = (binding.card.layoutParams as RecyclerView.LayoutParams).apply {
            this.setMargins(marginStart, 0, marginEnd, GeneralUtils.dpToPx(-5))
        }
    }
}
