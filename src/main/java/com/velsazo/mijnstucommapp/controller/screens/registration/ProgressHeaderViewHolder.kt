/*
 * Wraps the registration header binding. bind stores the progress in the binding, setMultipleItems
 * writes its flag into the binding's completed variable, and adjustHeaderMargins zeroes the top
 * and bottom margins of the card's first child.
 */
package com.velsazo.mijnstucommapp.controller.screens.registration

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.RegistrationFragmentHeaderBinding
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress

class ProgressHeaderViewHolder(private val binding: RegistrationFragmentHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun setMultipleItems(isMultiple: Boolean) {
        binding.completed = isMultiple
    }

    fun adjustHeaderMargins() {
        val frameLayout = binding.card.getChildAt(0)
        // The cast needs the card's child to carry FrameLayout params; any other kind throws
        // ClassCastException.
        val layoutParams = frameLayout.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(
            layoutParams.marginStart,
            0,
            layoutParams.marginEnd,
            0
        )
        // Assigning layoutParams again requests a layout, so the new margins take effect.
        binding.card.getChildAt(0).layoutParams = layoutParams

    }

    fun bind(enrollmentProgress: EnrollmentProgress) {
        binding.enrollmentProgress = enrollmentProgress
    }
}
