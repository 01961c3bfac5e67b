/*
 * Shows news items as a paged, snapping horizontal carousel inside a dashboard card. init wires
 * the adapter, the snap helper and a scroll listener, and scrolls to viewModel.selectedPosition.
 * When scrolling stops, the listener writes the current page back to the view model, so a newly
 * created holder reopens on the same item. Two LiveData observers supply the adapter's items and
 * add or remove a page indicator depending on whether there is more than one item.
 */
package com.velsazo.mijnstucommapp.controller.screens.dashboard.viewholders

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.velsazo.mijnstucommapp.basescreen.GenericAdapter
import com.velsazo.mijnstucommapp.controller.screens.dashboard.DashboardViewModel
import com.velsazo.mijnstucommapp.databinding.NewsBinding
import com.velsazo.mijnstucommapp.models.news.News
import com.velsazo.mijnstucommapp.views.PageIndicatorDecoration
import com.velsazo.mijntio.R

class NewsViewHolder(
    private val binding: NewsBinding,
    private val viewModel: DashboardViewModel,
    private val lifecycleOwner: LifecycleOwner
): RecyclerView.ViewHolder(binding.root) {

    /**
     * One instance is kept so updateDecoration can remove exactly the decoration it added.
     */
    private val decoration =
        PageIndicatorDecoration(
            viewModel.getPageIndexIndicatorColor()
        )

    init {
        binding.lifecycleOwner = lifecycleOwner

        // Setup data binding
        val adapter =
            GenericAdapter<News>(
                R.layout.dashboard_news_recycler_card_item
            )

        // Set the variables needed for the data binding (58 is the binding variable id)
        adapter.setExtraVariable(58, viewModel)

        binding.rvDashboardNews.adapter = adapter
        binding.rvDashboardNews.isNestedScrollingEnabled = false

        // Each swipe settles on a single item, so the first fully visible position normally equals
        // the page shown.
        PagerSnapHelper().attachToRecyclerView(binding.rvDashboardNews)
        attachScrollListener(binding, viewModel)
        // Restores the page saved in the view model from a previous holder.
        scrollTo(viewModel.selectedPosition)

        observeViewModel()

        binding.executePendingBindings()
    }

    private fun attachScrollListener(newsBinding: NewsBinding,
                                     model: DashboardViewModel) {
        newsBinding.rvDashboardNews.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Starting a drag calls triggerRetry; coming to rest calls publishVisibility and
                // saves the position.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {

                    model.triggerRetry()

                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    model.publishVisibility()

                    // Store the current scroll position in the view model
                    var position = (recyclerView.layoutManager as LinearLayoutManager?)?.findFirstCompletelyVisibleItemPosition()

                    // If no item is fully visible, for example while resting between pages, the
                    // first partly visible item is used instead.
                    if (position == RecyclerView.NO_POSITION) {
                        position = (recyclerView.layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition()
                    }

                    // position is null only when there is no layout manager; selectedPosition then
                    // keeps its old value.
                    position?.let {
                        model.selectedPosition = it
                    }
                }
            }
        })
    }

    private fun updateDecoration(hasMultiple: Boolean) {
        // The count check keeps repeated true emissions from adding the indicator twice; it counts
        // every decoration on the list, not only this one.
        if (hasMultiple && binding.rvDashboardNews.itemDecorationCount == 0) {
            binding.rvDashboardNews.addItemDecoration(decoration)
        } else if (!hasMultiple) {
            // A false emission takes the indicator away, so a single item shows no page dots.
            binding.rvDashboardNews.removeItemDecoration(decoration)
        }
    }

    private fun scrollTo(position: Int) {
        binding.rvDashboardNews.scrollToPosition(position)
    }

    private fun observeViewModel() {
        viewModel.hasMultipleNewsItems().observe(lifecycleOwner) {
            updateDecoration(it)
        }
        viewModel.newsLiveData.observe(lifecycleOwner) {
            setData(it)
        }
    }

    fun setData(list: List<News>?) {
        (binding.rvDashboardNews.adapter as GenericAdapter<News>?)?.setItems(list)
    }
}
