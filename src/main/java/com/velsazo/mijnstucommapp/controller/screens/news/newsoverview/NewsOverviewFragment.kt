package com.velsazo.mijnstucommapp.controller.screens.news.newsoverview

import android.os.Bundle
import android.view.View
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.controller.screens.news.NewsViewModel
import com.velsazo.mijnstucommapp.databinding.NewsOverviewFragmentBinding
import com.velsazo.mijnstucommapp.models.news.News
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijntio.R

/**
 * The screen which shows the list of available news items.
 */
class NewsOverviewFragment() : BaseFragment<NewsOverviewFragmentBinding, NewsViewModel>() {
    // Read lazily, the arguments are not attached yet while the fragment is constructed.
    private val contentItemId: Int by lazy {
        // A push message puts "content_item_id" as an int; a missing one gives -1.
        if (arguments?.get("content_item_id") is Int) {
            arguments?.getInt("content_item_id")!!
        } else {
            -1
        }
    }
    // The adapter for the news items.
    private var adapter: NewsOverviewAdapter? = null

    /**
     * Track the height of the recycler view to apply offsets.
     */
    private fun trackListHeight() = binding.rvwthNewsOverview.addOnLayoutChangeListener { view: View, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int ->
        adapter?.bottomOffset = view.measuredHeight
    }

    /**
     * Check if a specific news item has been requested.
     */
    private fun hasContentItemId(): Boolean {
        // A missing arguments bundle counts as no request; -1 counts as no request.
        return arguments?.containsKey("content_item_id") == true && arguments?.getInt("content_item_id") != -1
    }

    /**
     * Show the available news items.
     */
    private fun showNews(news: List<News>?) {
        // Null or empty lists are skipped, so the item request waits until news actually arrives.
        if (news != null && news.isNotEmpty()) {
            adapter?.addNews(news)
            viewModel.handleNewsIdArgument(hasContentItemId(), contentItemId)
            // After removal hasContentItemId() returns false, so later list updates do not repeat
            // the request; contentItemId keeps its cached value.
            arguments?.remove("content_item_id")
        }
    }

    /**
     * Listen for changes to the news items.
     */
    private fun observeNews() {
        viewModel.newsItems.observe(viewLifecycleOwner) { showNews(it) }
    }


    /**
     * Setup the screen.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created before observeNews() so the first emission reaches a non-null adapter.
        adapter = NewsOverviewAdapter(viewModel)
        binding.rvwthNewsOverview.adapter = adapter
        trackListHeight()
        UiUtils.applyRefreshColors(binding.swipeRefresh)
        UiUtils.setProgressBarColor(binding.pbNewsOverview, viewModel.getIconColor())
        observeNews()
    }
    override fun onCustomEventReceived() {
        binding.rvwthNewsOverview.scrollToPosition(0)
    }

    override fun getLayoutId() = R.layout.news_overview_fragment

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
