/*
 * Adjusts one contacts-overview card to its place in the list and binds a contact into it. Each
 * style method casts the card's first child to FrameLayout.LayoutParams, and sometimes the card
 * itself to RecyclerView.LayoutParams. It then edits the vertical margins and assigns the params
 * back. Each method overwrites only the properties it touches, so a recycled holder keeps whatever
 * earlier calls set.
 */
package com.velsazo.mijnstucommapp.controller.screens.contacts

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.ContactsOverviewItemBinding
import com.velsazo.mijnstucommapp.models.contacts.Contact
import com.velsazo.mijnstucommapp.util.GeneralUtils
import com.velsazo.mijntio.R

/**
 * This viewholder is applied to a contact card in the contacts overview.
 */
class ContactViewHolder(private val binding: ContactsOverviewItemBinding) : RecyclerView.ViewHolder(binding.root) {

    val view: View = binding.root

    /**
     * When the item is the last item in the list
     */
    fun applyBottomCorners() {
        // Requires the card's first child to hold FrameLayout.LayoutParams; otherwise the cast
        // throws a ClassCastException.
        var layoutParams =
            binding.card.getChildAt(0).layoutParams as FrameLayout.LayoutParams

        layoutParams.setMargins(
            layoutParams.marginStart,
            0,
            layoutParams.marginEnd,
            GeneralUtils.dpToPx(30)
        )

        // Reassigning the params is what makes the view lay out again with the new margins.
        binding.card.getChildAt(0).layoutParams = layoutParams
        binding.card.setBackgroundResource(R.drawable.card_view_bottom_corners_rounded)
    }

    /**
     * When the item is the first item in the list
     */
    fun applyTopCorners() {
        var layoutParams =
            binding.card.getChildAt(0).layoutParams as FrameLayout.LayoutParams

        layoutParams.setMargins(
            layoutParams.marginStart,
            GeneralUtils.dpToPx(30),
            layoutParams.marginEnd,
            GeneralUtils.dpToPx(30)
        )

        binding.card.getChildAt(0).layoutParams = layoutParams

        var layoutParamsRecycler =
            binding.card.layoutParams as RecyclerView.LayoutParams

        // A bottom margin of -5dp moves the next item up by 5dp, so it overlaps this card's bottom
        // edge.
        layoutParamsRecycler.setMargins(
            layoutParamsRecycler.marginStart,
            0,
            layoutParamsRecycler.marginEnd,
            GeneralUtils.dpToPx(-5)
        )

        binding.card.layoutParams = layoutParamsRecycler

        binding.card.setBackgroundResource(R.drawable.card_view_top_corners_rounded)
    }

    /**
     * Turns the item in to a normal card
     */
    fun applyLastItemStyle() {
        var layoutParams =
            binding.card.getChildAt(0).layoutParams as FrameLayout.LayoutParams

        layoutParams.setMargins(
            layoutParams.marginStart,
            GeneralUtils.dpToPx(30),
            layoutParams.marginEnd,
            0
        )

        binding.card.getChildAt(0).layoutParams = layoutParams

        var layoutParamsRecycler =
            binding.card.layoutParams as RecyclerView.LayoutParams

        layoutParamsRecycler.setMargins(
            layoutParamsRecycler.marginStart,
            0,
            layoutParamsRecycler.marginEnd,
            GeneralUtils.dpToPx(-5)
        )

        binding.card.layoutParams = layoutParamsRecycler

        // Rounds the card through its corner radius, 5dp converted to pixels, rather than through
        // a background drawable.
        binding.card.radius = GeneralUtils.dpToPx(5).toFloat()
    }

    /**
     * Sets the margins back to normal.
     */
    fun resetMargins() {
        // Clears only the inner child's top and bottom margins. The card's outer margins,
        // background and radius set by the other methods stay as they were.
        var layoutParams =
            binding.card.getChildAt(0).layoutParams as FrameLayout.LayoutParams

        layoutParams.setMargins(
            layoutParams.marginStart,
            0,
            layoutParams.marginEnd,
            0
        )

        binding.card.getChildAt(0).layoutParams = layoutParams
    }

    /**
     * Binds the contact with the Xml file.
     */
    fun bind(contact: Contact?, selected: Boolean) {
        // The contact is passed through as is, so a null contact reaches the layout's binding
        // expressions as null.
        binding.setContact(contact)
        binding.setSelected(selected)
    }
}
