/*
 * Lists support issues in a RecyclerViewWithTransparentHeader backed by
 * StudentSupportOverviewAdapter. onViewCreated builds the adapter first, then attaches the layout
 * listener and styles the refresh and progress views. onResume asks the view model to reload the
 * issues each time the screen comes back. The static setIssues pushes a list into whatever adapter
 * the view currently holds.
 */
package com.velsazo.mijnstucommapp.controller.screens.student_support.overview

import android.os.Bundle
import android.view.View
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.databinding.StudentSupportOverviewBinding
import com.velsazo.mijnstucommapp.models.student_support.Issue
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijnstucommapp.views.RecyclerViewWithTransparentHeader
import com.velsazo.mijntio.R

class StudentSupportOverviewFragment : BaseFragment<StudentSupportOverviewBinding, StudentSupportOverviewViewModel>() {

    /**
     * Set in setupAdapter; reading it before that throws because the lateinit property is not yet
     * initialized.
     */
    private lateinit var adapter: StudentSupportOverviewAdapter

    private fun setupAdapter() {
        adapter = StudentSupportOverviewAdapter(viewModel, viewLifecycleOwner)
        binding.recyclerView.apply {
            this.adapter = this@StudentSupportOverviewFragment.adapter
            setNestedScrollingEnabled(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including right after the first view creation, and loads without
        // forcing a refresh.
        viewModel.refreshIssues()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapter()
        // Depends on setupAdapter having run on the line above.
        attachLayoutListener(adapter)
        UiUtils.applyRefreshColors(binding.refreshLayout)
        UiUtils.setProgressBarColor(binding.progressBar, viewModel.getIconColor())
    }

    override fun onCustomEventReceived() {
        // Scrolls the outer scroll view back to the top, not the list itself.
        binding.scrollView.smoothScrollTo(0, 0)
    }

    private fun attachLayoutListener(adapter: StudentSupportOverviewAdapter?) {
        // On every layout change, the list's measured height is passed to the adapter as its
        // header height.
        binding.recyclerView.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            adapter?.setHeaderHeight(view.measuredHeight)
        }
    }

    override fun getLayoutId() = R.layout.student_support_overview_fragment

    companion object {
        @JvmStatic
        fun setIssues(recyclerViewWithTransparentHeader: RecyclerViewWithTransparentHeader, issues: List<Issue>?) {
            // A null adapter skips the update, while an adapter of another type makes the cast
            // throw.
            val adapter = recyclerViewWithTransparentHeader.adapter as StudentSupportOverviewAdapter?
            adapter?.setIssues(issues)
        }
    }
}
