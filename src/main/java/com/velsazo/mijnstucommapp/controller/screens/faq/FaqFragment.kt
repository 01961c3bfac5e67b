/*
 * Hosts the FAQ list. It attaches a FaqAdapter to the RecyclerView, reports the RecyclerView's
 * height to the adapter on every layout change, styles the refresh and progress indicators, and
 * pushes the view model's FAQ content into the adapter through FaqItemsObserver. The custom event
 * scrolls back to the header row.
 */
package com.velsazo.mijnstucommapp.controller.screens.faq

import android.os.Bundle
import android.view.View
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.databinding.FaqFragmentBinding
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijntio.R

class FaqFragment : BaseFragment<FaqFragmentBinding, FaqViewModel>() {

    override fun getLayoutId(): Int =
        R.layout.faq_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup faq adapter
        val adapter = setupAdapter()

        UiUtils.applyRefreshColors(binding.refreshLayout)
        UiUtils.setProgressBarColor(binding.pbFaq, viewModel.getIconColor())

        observeItems(adapter)
    }

    private fun setupAdapter() : FaqAdapter {
        val adapter = FaqAdapter(viewModel)
        binding.rvwthFaq.adapter = adapter

        // Keeps the adapter's headerHeight equal to the RecyclerView's measured height, which the
        // entry stretching is measured against.
        binding.rvwthFaq.addOnLayoutChangeListener(FaqLayoutChangeListener(adapter))

        return adapter
    }

    private fun observeItems(adapter: FaqAdapter) {
        viewModel.getFaqItems().observe(viewLifecycleOwner, FaqItemsObserver(adapter))
    }

    override fun onCustomEventReceived() {
        with(binding.rvwthFaq) {
            smoothScrollToPosition(0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
