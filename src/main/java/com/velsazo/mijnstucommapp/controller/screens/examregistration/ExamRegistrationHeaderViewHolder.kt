/*
 * Holds one section header row: bind puts the String into the binding's title variable, and the
 * layout displays it.
 */
package com.velsazo.mijnstucommapp.controller.screens.examregistration

import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.ExamRegistrationHeaderBinding

internal class ExamRegistrationHeaderViewHolder(private val binding: ExamRegistrationHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(s: String) {
        binding.title = s
    }
}
