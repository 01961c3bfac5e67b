/*
 * Hosts a paged slide walkthrough: a ViewPager backed by WalkThroughPagerAdapter, with a page
 * indicator kept in step. The view model drives it through two LiveData streams. The slide list
 * resets the adapter and the indicator's page count, and the current page moves the pager and
 * highlights the indicator. onCreate installs the adapter before observing, so the first emissions
 * reach an adapter that already exists; the pager's scroller is swapped in between.
 */
package com.velsazo.mijnstucommapp.controller.screens.walkthrough

import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.velsazo.mijnstucommapp.basescreen.BaseActivity
import com.velsazo.mijnstucommapp.databinding.ActivityWalkThroughBinding
import com.velsazo.mijnstucommapp.views.ViewPagerScroller
import com.velsazo.mijntio.R
import java.lang.reflect.Field

class WalkThroughActivity : BaseActivity<ActivityWalkThroughBinding,WalkThroughViewModel>() {
    override fun getLayoutId(): Int = R.layout.walk_through_activity
    private var pagerAdapter: WalkThroughPagerAdapter? = null

    /**
     * A null page is ignored; otherwise the pager and the indicator get the same index, so the two
     * stay aligned.
     */
    private fun showPage(page: Int?) {

        if (page != null) {
            binding.walkthroughViewpager.setCurrentItem(page)
            binding.indicator.setHighlightedIndicator(page)
        }
    }

    private fun observeViewModel() {
        viewModel.currentPageData.observe(
            this,
            Observer<Int> { page: Int? -> showPage(page) })
        viewModel.slides.observe(
            this,
            Observer<ArrayList<WalkThroughSlide>> { slides: ArrayList<WalkThroughSlide>? ->
                updateSlides(slides)
            }
        )
    }

    // Replaces the ViewPager's private scroller field through reflection
    private fun setupViewPagerScroller() {
        // If the field lookup or assignment fails, the error goes to the tracker and the pager
        // keeps its stock scroller.
        try {
            val viewPagerScrollerField: Field = ViewPager::class.java.getDeclaredField("mScroller")
            viewPagerScrollerField.setAccessible(true)
            val scroller = ViewPagerScroller(
                binding.walkthroughViewpager.context
            )
            viewPagerScrollerField.set(binding.walkthroughViewpager, scroller)
        } catch (e: Exception) {
            val msg = "${tag}_setupViewPagerScroller() - something went wrong"
            viewModel.tracker.logError(msg, Throwable(e))
        }


    }

    /**
     * A null list is still passed to the adapter, but the indicator is set to zero pages.
     */
    private fun updateSlides(slides: ArrayList<WalkThroughSlide>?) {
        pagerAdapter?.setSlides(slides)
        binding.indicator.setAmountOfPages(
            if (slides != null) slides.size else 0
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter gets the view model and serves as both the pager's adapter and its
        // page-change listener.
        pagerAdapter = WalkThroughPagerAdapter(viewModel)
        pagerAdapter?.let {
            binding.walkthroughViewpager.addOnPageChangeListener(it)
            binding.walkthroughViewpager.setAdapter(it)
        }
        setupViewPagerScroller()
        observeViewModel()
    }

    override fun applyNavigationBarColor() {
        // Only dark mode sets the bar colour here; otherwise the window's colour is left
        // unchanged.
        if (viewModel.isDarkModeActive()) {
            window.navigationBarColor = Color.BLACK
        }
    }

}
