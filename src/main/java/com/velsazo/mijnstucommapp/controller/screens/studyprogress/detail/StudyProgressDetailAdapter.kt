/*
 * Shows one row per course: setCourses copies the given list into the adapter's own list and
 * redraws, and binding a row hands that course and the shared view model to the view holder.
 */
package com.velsazo.mijnstucommapp.controller.screens.studyprogress.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.StudyProgressDetailListItemBinding
import com.velsazo.mijnstucommapp.models.studyprogress.Course

class StudyProgressDetailAdapter(
    private val viewModel: StudyProgressDetailViewModel
) : RecyclerView.Adapter<StudyProgressDetailViewHolder>() {

    private val studyCourses = ArrayList<Course>()

    override fun onBindViewHolder(holder: StudyProgressDetailViewHolder, position: Int) {
        holder.bindCourse(studyCourses[position], viewModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudyProgressDetailViewHolder {
        val binding = StudyProgressDetailListItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        // The view model is set once, when the row is created; binding only changes the course.
        binding.viewModel = viewModel
        return StudyProgressDetailViewHolder(binding)
    }

    fun setCourses(list: List<Course>?) {
        // A null list is ignored, so the courses already on screen stay as they are
        // instead of being cleared.
        if (list == null) return
        studyCourses.clear()
        studyCourses.addAll(list)
        // No diff is computed, so every visible row is rebound even if only one course changed.
        notifyDataSetChanged()
    }

    override fun getItemCount() = studyCourses.size
}
