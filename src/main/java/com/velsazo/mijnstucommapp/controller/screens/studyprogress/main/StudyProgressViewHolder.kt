/*
 * Binds one study progress entry to a card layout and fills its charts. The main and tertiary
 * charts show points against the minimum, and the secondary chart shows the average result, each
 * only when the view model's checks allow it.
 */
package com.velsazo.mijnstucommapp.controller.screens.studyprogress.main

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.StudyProgressProgramCardBinding
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress

class StudyProgressViewHolder(
        val binding: StudyProgressProgramCardBinding,
        private val viewModel: StudyProgressOverviewViewModel,
        private val lifecycleOwner: LifecycleOwner) : RecyclerView.ViewHolder(
        binding.root) {

    init {
        binding.viewModel = viewModel
    }

    fun bind(item: StudyProgress) {
        binding.progress = item
        if (viewModel.hasPointsOrMinimum(item)) {
            with(binding) {
                // An empty or non-numeric string leaves the charts unset instead of throwing.
                val points = item.points?.toFloatOrNull()
                val minimumPoints = item.minimumPoints?.toFloatOrNull()

                if (points != null && minimumPoints != null) {
                    mainChart.setPointsAndMinimum(points, minimumPoints)
                    tertiaryChart.setPointsProgress(points, minimumPoints)
                }
            }
        }

        if (viewModel.isAverageResultChartVisible(item)) {
            // A decimal comma is turned into a dot before parsing, so "7,5" draws 7.5.
            val averageResult = item.averageResult?.replace(",", ".")

            averageResult?.let {
                binding.secondaryChart.setStudyProgressAverage(averageResult.toFloat())
            }
        }
        // executePendingBindings applies the new values right away instead of on the next frame,
        // so the card shows this item when it is laid out.
        binding.lifecycleOwner = lifecycleOwner
        binding.executePendingBindings()
    }

}
