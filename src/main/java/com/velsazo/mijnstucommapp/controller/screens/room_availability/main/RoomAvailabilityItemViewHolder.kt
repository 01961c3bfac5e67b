/*
 * Styles a room-availability list row and binds its room data through data binding. The three
 * styling methods let adjacent rows be shaped as the top or bottom of a shared card. Each method
 * edits the margins of the card's first child, held in a FrameLayout, and the corner styles also
 * edit the card's own RecyclerView margins and its background or radius. The methods only set
 * values, so a recycled row keeps whatever the last call set until another call changes it.
 */
package com.velsazo.mijnstucommapp.controller.screens.room_availability.main

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.RoomAvailabilityOverviewListItemBinding
import com.velsazo.mijnstucommapp.models.roomavailability.RoomNameAndId
import com.velsazo.mijnstucommapp.util.GeneralUtils
import com.velsazo.mijntio.R

class RoomAvailabilityItemViewHolder(private val binding: RoomAvailabilityOverviewListItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun applyBottomSpacing() {
        with(binding.cvRoomAvailabilityItem.getChildAt(0)) {
            (layoutParams as FrameLayout.LayoutParams).apply {
                // Start and end margins are kept, the top is zeroed and 30dp of space goes under
                // the content.
                setMargins(marginStart, 0, marginEnd, GeneralUtils.dpToPx(30))
                // Reassigning layoutParams makes the view request a new layout, so the edited
                // margins take effect.
                layoutParams = this
            }
        }
    }

    fun applyTopCornerStyle() {
        with(binding.cvRoomAvailabilityItem.getChildAt(0)) {
            (layoutParams as FrameLayout.LayoutParams).apply {
                setMargins(
                    marginStart,
                    GeneralUtils.dpToPx(30),
                    marginEnd,
                    GeneralUtils.dpToPx(30)
                )
                layoutParams = this
            }
        }

        with(binding.cvRoomAvailabilityItem) {
            (layoutParams as RecyclerView.LayoutParams).apply {
                // A negative bottom margin of -5dp makes the next row overlap this card's bottom
                // edge by 5dp.
                setMargins(marginStart, 0, marginEnd, GeneralUtils.dpToPx(-5))
                layoutParams = this
            }
        }

        with(binding.cvRoomAvailabilityItem) {
            setBackgroundResource(R.drawable.card_view_top_corners_rounded)
        }
    }

    fun applyBottomCornerStyle() {
        with(binding.cvRoomAvailabilityItem.getChildAt(0)) {
            (layoutParams as FrameLayout.LayoutParams).apply {
                setMargins(marginStart, GeneralUtils.dpToPx(30), marginEnd, 0)
                layoutParams = this
            }
        }

        with(binding.cvRoomAvailabilityItem) {
            (layoutParams as RecyclerView.LayoutParams).apply {
                setMargins(marginStart, 0, marginEnd, GeneralUtils.dpToPx(-5))
                layoutParams = this
            }
        }

        with(binding.cvRoomAvailabilityItem) {
            // CardView takes its radius in pixels as a float, so the 5dp value is converted before
            // use.
            radius = GeneralUtils.dpToPx(5).toFloat()
        }
    }

    /**
     * Resets only the child's top and bottom margins; card margins, background and radius set by
     * the corner styles stay.
     */
    fun clearSpacing() {
        with(binding.cvRoomAvailabilityItem.getChildAt(0)) {
            (layoutParams as FrameLayout.LayoutParams).apply {
                setMargins(marginStart, 0, marginEnd, 0)
                layoutParams = this
            }
        }
    }

    fun bind(roomNameAndId: RoomNameAndId) {
        binding.roomNameAndId = roomNameAndId
    }
}
