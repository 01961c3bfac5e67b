package com.velsazo.mijnstucommapp.controller.screens.studyprogress.detail

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.databinding.StudyProgressDetailBinding
import com.velsazo.mijnstucommapp.models.studyprogress.Course
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgram
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijnstucommapp.views.DropdownDialog
import com.velsazo.mijntio.R

/**
 * This fragment shows the detail of the tile 'studyprogress'.
 * Where the Study Progress detail is shown with the relevant information regarding the study
 * progress.
 */
class StudyProgressDetailFragment : BaseFragment<StudyProgressDetailBinding, StudyProgressDetailViewModel>() {
    /**
     * Assigned in onViewCreated, before the observers that use it are registered, so it is set
     * whenever they fire.
     */
    private lateinit var dropdownDialog: DropdownDialog<StudyProgram>

    /**
     * Ready this [androidx.fragment.app.Fragment] and [StudyProgressDetailViewModel].
     * @param savedInstanceState Bundle?
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup RecyclerView
        val adapter = StudyProgressDetailAdapter(viewModel)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isNestedScrollingEnabled = false

        // Setup refresh layout
        UiUtils.applyRefreshColors(binding.refreshLayout)

        // Setup progress bar
        UiUtils.setProgressBarColor(binding.progressBar, viewModel.getIconColor())

        // Setup dropdown dialog
        dropdownDialog = DropdownDialog<StudyProgram>(context)
        // Starts with no items; the list is filled in later by the componentsLiveData observer.
        dropdownDialog.setup(
                ArrayList(),
                R.layout.studyprogress_detail_dropdown_dialog_list_item,
                viewModel
        )

        // Read study progress from the fragment arguments
        readStudyProgressArgument()

        // Observe LiveData of the viewModel
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId() = R.layout.study_progress_detail_fragment

    /**
     * Shows a dropdown dialog for the given item
     * @param index Int
     */
    private fun showDropdownAt(index: Int?) {
        dropdownDialog.setSelectedIndex(index)
        dropdownDialog.show()
    }

    /**
     * Observe LiveData changes in the [StudyProgressDetailViewModel] and update the UI
     */
    private fun observeViewModel() {
        // These observers use dropdownDialog, so they must be registered after it is set up in
        // onViewCreated.
        viewModel.componentsLiveData.observe(viewLifecycleOwner) { newList -> dropdownDialog.setItems(newList) }
        viewModel.selectedIndexEvent.observe(viewLifecycleOwner) { integer -> showDropdownAt(integer) }
        // Any new selection closes the dialog, including index 0 being set automatically on the
        // first load.
        viewModel.selectedIndexLiveData.observe(viewLifecycleOwner) { integer -> dropdownDialog.dismiss() }
    }

    private fun readStudyProgressArgument() {
        val arguments = arguments
        if (arguments != null && arguments.containsKey("study_program")) {
            // Throws if the value under "study_program" is null or is not a StudyProgress.
            val studyProgress = arguments.get("study_program") as StudyProgress
            viewModel.setStudyProgress(studyProgress)
        } else {
            // Nothing is loaded in this case; the error is only logged.
            val error = "${tag}_setupStudyProgress(); could not get studyprogress. getArguments() null?"
            viewModel.tracker.logError(error, IllegalStateException())
        }
    }

    companion object AdapterUpdater {
        /**
         * Updates the [RecyclerView] with the given [Course] list
         * @param recyclerView RecyclerView
         * @param list List<Course>?
         */
        @JvmStatic
        fun setCourses(recyclerView: RecyclerView, list: List<Course?>?) {
            // The adapter is null until onViewCreated sets it. The cast assumes it is a
            // StudyProgressDetailAdapter.
            if (recyclerView.adapter != null) {
                val adapter: StudyProgressDetailAdapter? = recyclerView.adapter as StudyProgressDetailAdapter?
                adapter?.setCourses(list?.filterNotNull())
            }
        }
    }
}
