/*
 * Holds one answer row: the view model is set on the binding once, when the holder is created, and
 * each bind swaps only the answer.
 */
package com.velsazo.mijnstucommapp.controller.screens.talent.wizard.steptypes.interests

import androidx.recyclerview.widget.RecyclerView

import com.velsazo.mijnstucommapp.databinding.TalentWizardStepInterestItemBinding
import com.velsazo.mijnstucommapp.models.talent.Answer

class AnswerViewHolder(private val binding: TalentWizardStepInterestItemBinding, viewModel: TalentWizardStepInterestsViewModel) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        binding.setViewModel(viewModel)
    }

    fun bind(answer: Answer) {
        binding.setAnswer(answer)
    }
}
