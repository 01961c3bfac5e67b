/*
 * Shows the student's study programmes in a RecyclerView, with a dropdown dialog for jumping
 * between them. onViewCreated creates the adapter, page indicator and dialog before observing the
 * view model, because the observers use pageIndicator and dropdownDialog. One observed index opens
 * the dialog with that item selected. Another scrolls the list to the chosen item and closes it.
 * The page indicator appears only while the view model reports multiple programmes, and the
 * submitProgrammes binding adapter passes the list to the adapter.
 */
package com.velsazo.mijnstucommapp.controller.screens.studyprogress.main

import android.os.Bundle
import android.view.View
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.databinding.StudyProgressOverviewFragmentBinding
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijnstucommapp.views.DropdownDialog
import com.velsazo.mijnstucommapp.views.PageIndicatorDecoration
import com.velsazo.mijntio.R

class StudyProgressOverviewFragment : BaseFragment<StudyProgressOverviewFragmentBinding, StudyProgressOverviewViewModel>() {

    private lateinit var pageIndicator: PageIndicatorDecoration
    private lateinit var dropdownDialog: DropdownDialog<StudyProgress>

    private fun closeDropdownDialog(index: Int?) {
        // A null index only closes the dialog; an IllegalArgumentException from scrolling is
        // logged to the tracker, and the dialog is dismissed either way.
        try {
            index?.let { binding.recyclerView.smoothScrollToPosition(it) }
        } catch (e: IllegalArgumentException) {
            viewModel.tracker.logError("${tag}_closeDropdownDialog() - something went wrong: ${e.message}", Exception(e))
        }
        dropdownDialog.dismiss()
    }

    private fun openDropdownDialog(index: Int?) {
        dropdownDialog.setSelectedIndex(index)
        dropdownDialog.show()
    }

    private fun updateItemDecoration(visible: Boolean) {
        // Any decoration on the list counts, so repeated true values add the indicator only once.
        if (visible && binding.recyclerView.itemDecorationCount == 0)
            binding.recyclerView.addItemDecoration(pageIndicator)
        else if (!visible)
            binding.recyclerView.removeItemDecoration(pageIndicator)
    }

    private fun observeViewModel() {
        viewModel.hasMultiplePrograms().observe(viewLifecycleOwner) { updateItemDecoration(it) }
        viewModel.getDetailItemIndexValue().observe(viewLifecycleOwner) { openDropdownDialog(it) }
        viewModel.getIndexItemInRecyclerValue().observe(viewLifecycleOwner) { closeDropdownDialog(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = StudyProgressAdapter(viewModel, viewLifecycleOwner)
        pageIndicator = PageIndicatorDecoration(viewModel.getPageIndexIndicatorColor())
        binding.recyclerView.adapter = adapter
        UiUtils.applyRefreshColors(binding.swipeRefresh)
        UiUtils.setProgressBarColor(binding.progress, viewModel.getIconColor())
        dropdownDialog = DropdownDialog(context)
        dropdownDialog.setup(viewModel.studyProgressList, R.layout.studyprogress_dropdown_dialog_list_item, viewModel)
        // Observing comes last, so a value delivered right away finds the dialog and indicator
        // ready.
        observeViewModel()
    }

    override fun onCustomEventReceived() {
        // Returns the outer scroll view to its top.
        binding.scrollView.smoothScrollTo(0, 0)
    }

    override fun getLayoutId() = R.layout.study_progress_overview_fragment

    companion object {
        // Hands the programmes list to the RecyclerView's adapter once it has been attached
        @JvmStatic
        @BindingAdapter(value = ["submitProgrammes"])
        fun setProgrammes(recyclerView: RecyclerView, list: List<StudyProgress>?) {
            // While no adapter is attached the list is ignored; otherwise it goes to setItems as
            // is, null included.
            if (recyclerView.adapter != null) {
                val adapter = recyclerView.adapter as StudyProgressAdapter?
                adapter?.setItems(list)
            }
        }
    }
}
