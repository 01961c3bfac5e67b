/*
 * Backs a RecyclerView of answer rows. Each row is inflated from
 * TalentWizardStepInterestItemBinding and wrapped in an AnswerViewHolder that shares the one
 * interests view model. Rows are bound by position from the adapter's own answer list.
 */
package com.velsazo.mijnstucommapp.controller.screens.talent.wizard.steptypes.interests

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velsazo.mijnstucommapp.databinding.TalentWizardStepInterestItemBinding
import com.velsazo.mijnstucommapp.models.talent.Answer

import java.util.ArrayList

class AnswerAdapter(
        private val viewModel: TalentWizardStepInterestsViewModel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val answers = ArrayList<Answer>()

    /**
     * With one answer held, the only row is reported removed. Otherwise rows from index onward are
     * marked changed with a count of size minus one so they rebind. Example: index 1 and size 4
     * give notifyItemRangeChanged(1, 3).
     */
    fun onAnswerRemoved(index: Int) {
        if (answers.size == 1) {
            notifyItemRemoved(0)
        } else {
            notifyItemRangeChanged(index, answers.size - 1)
        }
    }

    override fun getItemCount(): Int {
        return answers.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AnswerViewHolder).bind(answers[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AnswerViewHolder(TalentWizardStepInterestItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), viewModel)
    }
}
