/*
 * View holder for the student-support questions card row, which needs no per-position binding.
 */
package com.velsazo.mijnstucommapp.controller.screens.student_support.overview

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.StudentSupportQuestionsCardBinding

class AssistanceViewHolder(binding: StudentSupportQuestionsCardBinding, lifecycleOwner: LifecycleOwner) :
        RecyclerView.ViewHolder(binding.root) {
    init {
        // Lets the card's data-bound expressions observe LiveData for this owner's lifecycle.
        binding.lifecycleOwner = lifecycleOwner
    }
}
