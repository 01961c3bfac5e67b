/*
 * View holder for one issue row. bindIssue hands the Issue to the layout's data binding. The two
 * margin methods let the adapter switch the inner card between a 60dp bottom margin (for the last
 * row) and no bottom margin.
 */
package com.velsazo.mijnstucommapp.controller.screens.student_support.overview

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.StudentSupportIssueBinding
import com.velsazo.mijnstucommapp.models.student_support.Issue
import com.velsazo.mijnstucommapp.util.GeneralUtils

class IssueViewHolder(private val binding: StudentSupportIssueBinding) : RecyclerView.ViewHolder(binding.root) {

    fun applyExpandedMargins() {
        val cardContainer = binding.card.getChildAt(0)
        cardContainer.layoutParams = (cardContainer.layoutParams as FrameLayout.LayoutParams).apply {
            // 30dp doubled gives 60dp of space under the card.
            this.setMargins(marginStart, 0, marginEnd, GeneralUtils.dpToPx(30) * 2)
        }
    }

    /**
     * The adapter calls this on every non-last row so that no leftover bottom margin remains on a
     * reused holder.
     */
    fun clearMargins() {
        val cardContainer = binding.card.getChildAt(0)
        cardContainer.layoutParams = (cardContainer.layoutParams as FrameLayout.LayoutParams).apply {
            this.setMargins(marginStart, 0, marginEnd, 0)
        }
    }

    fun bindIssue(issue: Issue) {
        binding.setIssue(issue)
    }
}
