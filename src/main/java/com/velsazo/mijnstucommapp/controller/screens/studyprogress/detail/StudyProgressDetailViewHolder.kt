/*
 * Fills one course row and lets the user expand or collapse it. bindCourse resets the row to
 * collapsed, then rebuilds the expansion container from the course's tests: a header when the view
 * model reports a percentage unit for the course type, then one inflated row per test. Tapping
 * expand flips the expanded flag, then turns both arrows, swaps the two labels' visibility,
 * recolours the container and shows or hides it, in that order.
 */
package com.velsazo.mijnstucommapp.controller.screens.studyprogress.detail

import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.StudyProgressDetailListItemBinding
import com.velsazo.mijnstucommapp.databinding.StudyProgressListItemHeaderBinding
import com.velsazo.mijnstucommapp.databinding.StudyProgressListItemRowBinding
import com.velsazo.mijnstucommapp.models.studyprogress.Course
import com.velsazo.mijntio.R

class StudyProgressDetailViewHolder(private val binding: StudyProgressDetailListItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Reset to false on every bind because RecyclerView reuses holders for other courses.
     */
    private var expanded = false
    private val inflater = LayoutInflater.from(itemView.context)

    init {
        // Set once per holder rather than per bind, so it acts on whichever course is currently
        // bound.
        binding.setOnExpandClick {
            expanded = !expanded
            rotateArrows()
            toggleLabelVisibility()
            setExpansionBackground(expanded)
            setExpansionVisible(expanded)
        }
    }

    fun bindCourse(course: Course, viewModel: StudyProgressDetailViewModel) {
        binding.course = course
        expanded = false
        binding.llStudyProgressExpansion.visibility = View.GONE
        // Without start() the ViewPropertyAnimator still begins on the next frame, turning both
        // arrows back to 0 over 250 ms.
        binding.btnExpand.animate().rotation(0f).setDuration(250)
        binding.btnExpandMbo.animate().rotation(0f).setDuration(250)
        // Clearing first keeps a reused holder from keeping the previous course's test rows.
        binding.llStudyProgressExpansion.removeAllViews()
        val testResults = course.tests
        // Courses without tests get no expand buttons and keep both labels visible; with tests,
        // the labels start hidden and reappear once the row is expanded.
        if (testResults.isNullOrEmpty()) {
            binding.btnExpand.visibility = View.GONE
            binding.btnExpandMbo.visibility = View.GONE
            binding.tvStudyProgressDetailListItemStarter.visibility = View.VISIBLE
            binding.tvStudyProgressDetailListItemProfessional.visibility = View.VISIBLE
        } else {
            binding.btnExpand.visibility = View.VISIBLE
            binding.btnExpandMbo.visibility = View.VISIBLE
            binding.tvStudyProgressDetailListItemStarter.visibility = View.GONE
            binding.tvStudyProgressDetailListItemProfessional.visibility = View.GONE
            if (viewModel.isPercentageUnit(course.type)) {
                val headerBinding = StudyProgressListItemHeaderBinding.inflate(inflater, null, false)
                binding.llStudyProgressExpansion.addView(headerBinding.root)
            }
            for (testResult in testResults) {
                val itemBinding = StudyProgressListItemRowBinding.inflate(inflater, null, false)
                itemBinding.test = testResult
                itemBinding.course = course
                itemBinding.viewModel = viewModel
                // The chart is filled only for percentage types, matching the header added above.
                if (viewModel.isPercentageUnit(course.type)) {
                    itemBinding.chart.setStudyProgressCompleted(testResult.result)
                }
                binding.llStudyProgressExpansion.addView(itemBinding.root)
            }
        }
        // Applies the pending binding values now instead of on the next frame, so the row shows
        // this course when it is laid out.
        binding.executePendingBindings()
    }

    private fun setExpansionVisible(visible: Boolean) {
        binding.llStudyProgressExpansion.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Each label is flipped from its current visibility; bindCourse gives both the same state, so
     * they change together.
     */
    private fun toggleLabelVisibility() {
        binding.tvStudyProgressDetailListItemStarter.visibility =
            if (binding.tvStudyProgressDetailListItemStarter.visibility == View.GONE)
                View.VISIBLE else View.GONE
        binding.tvStudyProgressDetailListItemProfessional.visibility =
            if (binding.tvStudyProgressDetailListItemProfessional.visibility == View.GONE)
                View.VISIBLE else View.GONE
    }

    private fun setExpansionBackground(expanded: Boolean) {
        val bg = if (expanded) R.color.bg_light_gray else R.color.bg_white
        val background = ContextCompat.getColor(binding.root.context, bg)
        binding.llStudyProgressExpansion.setBackgroundColor(background)
    }

    private fun rotateArrows() {
        // Aims for 180 when the arrow is at rest and back to 0 otherwise: a first tap goes 0 to
        // 180, the next 180 to 0.
        val startRotation = if (binding.btnExpand.rotation == 0f) 180f else 0f
        binding.btnExpand.animate().rotation(startRotation).setDuration(250).start()
        val startRotationMbo = if (binding.btnExpandMbo.rotation == 0f) 180f else 0f
        binding.btnExpandMbo.animate().rotation(startRotationMbo).setDuration(250).start()
    }
}
