/*
 * Hosts the exam registration screen: a tab bar, a swipe-refresh layout and a RecyclerView fed
 * from the view model's examRegistrationItems LiveData. onViewCreated wires up the adapter, the
 * colors, the tab listener and the list observer. onResume restores the selected tab from
 * viewModel.tabIndex and reloads the exams each time the screen returns. Every use of viewModel
 * asserts non-null, so it must be set before these callbacks run.
 */
package com.velsazo.mijnstucommapp.controller.screens.examregistration

import android.os.Bundle
import android.view.View
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.databinding.ExamRegistrationFragmentBinding
import com.velsazo.mijnstucommapp.tabs.TabSelectionListener
import com.velsazo.mijnstucommapp.util.applyRefreshColors
import com.velsazo.mijnstucommapp.util.setProgressBarColor
import com.velsazo.mijntio.R

class ExamRegistrationFragment : BaseFragment<ExamRegistrationFragmentBinding, ExamRegistrationViewModel>() {

    override fun getLayoutId(): Int =
        R.layout.exam_registration_fragment

    private fun observeItems(examRegistrationAdapter: ExamRegistrationAdapter) {
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, and a
        // recreated view registers a fresh observer.
        viewModel!!.examRegistrationItems.observe(viewLifecycleOwner, ListObserver(examRegistrationAdapter))
    }

    private fun setupTabs() {
        binding.tabLayout.addOnTabSelectedListener(TabSelectionListener(viewModel!!))
    }

    override fun onResume() {
        super.onResume()

        // getTabAt returns null for an index out of range, and in that case no tab is selected.
        val tab = binding.tabLayout.getTabAt(viewModel!!.tabIndex)
        tab?.select()
        viewModel!!.reloadExams()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val examRegistrationAdapter = ExamRegistrationAdapter(viewModel!!, viewLifecycleOwner)
        binding.rvExamRegistrations.adapter = examRegistrationAdapter
        // With nested scrolling turned off, the list moves with the enclosing scrollView, which
        // onCustomEventReceived scrolls back to the top.
        binding.rvExamRegistrations.isNestedScrollingEnabled = false

        applyRefreshColors(binding.swipeRefreshLayout)
        setProgressBarColor(binding.pbExamRegistration, viewModel!!.getIconColor())

        setupTabs()
        observeItems(examRegistrationAdapter)
    }

    override fun onCustomEventReceived() {
        binding.scrollView.smoothScrollTo(0, 0)
    }
}
