/*
 * Row holder for one check-in: bind hands the registration to the generated binding, whose layout
 * expressions fill the row.
 */
package com.velsazo.mijnstucommapp.controller.screens.check_in.overview

import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.CheckInListItemBinding
import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration

class CheckInViewHolder(private val binding: CheckInListItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(checkIn: SpaceRegistration) {
        binding.registration = checkIn
    }
}
