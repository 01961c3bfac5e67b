/*
 * Row holder for the search card that gives its binding a lifecycle owner, so LiveData bound in
 * the layout updates while that owner is active.
 */
package com.velsazo.mijnstucommapp.controller.screens.room_availability.main

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.RoomAvailabilitySearchCardBinding

class RoomAvailabilityLifecycleViewHolder(
    binding: RoomAvailabilitySearchCardBinding,
    lifecycleOwner: LifecycleOwner
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.lifecycleOwner = lifecycleOwner
    }
}
