/*
 * Shows a single support issue. The issue is read from the fragment arguments, stored in the view
 * model, and then handed to the layout binding.
 */
package com.velsazo.mijnstucommapp.controller.screens.student_support.detail

import android.os.Bundle
import android.view.View
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.databinding.StudentSupportDetailBinding
import com.velsazo.mijnstucommapp.models.student_support.Issue
import com.velsazo.mijntio.R

class StudentSupportDetailFragment : BaseFragment<StudentSupportDetailBinding, StudentSupportDetailViewModel>() {

    private fun loadIssue() {
        // A missing bundle or key gives null, and that null still goes to the view model and the
        // binding. A stored value of another type makes the cast throw.
        val issue: Issue? = arguments
            ?.getSerializable("student_support_issue_item")
                as Issue?

        viewModel.selectedIssue.value = issue
        binding
            .setIssue(issue)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadIssue()
    }

    override fun getLayoutId() = R.layout.student_support_detail_fragment
}
