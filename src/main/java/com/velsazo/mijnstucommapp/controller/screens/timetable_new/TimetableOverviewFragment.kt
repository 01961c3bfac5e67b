/*
 * Drives the timetable overview screen: a month pager and an expandable calendar sit above a
 * RecyclerView of events inside one NestedScrollView. onViewCreated wires the pager first, because
 * scrollToDate needs pagerAdapter, then the header, the scroll listeners and the recycler, and
 * attaches the view-model observers last. The view model holds the shared state: calendar
 * visibility, selected date, pager and list positions, events and the go-back flag arrive through
 * LiveData, and pager swipes and scrolls are reported back to it. The transparent header height
 * follows the expandable calendar's bottom edge.
 */
package com.velsazo.mijnstucommapp.controller.screens.timetable_new

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.controller.screens.timetable_new.calendar_manager.MonthPagerAdapter
import com.velsazo.mijnstucommapp.databinding.TimetableOverviewBinding3
import com.velsazo.mijnstucommapp.util.GeneralUtils
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijnstucommapp.util.logError
import com.velsazo.mijntio.R

import org.joda.time.DateTime

class TimetableOverviewFragment : BaseFragment<TimetableOverviewBinding3, TimetableOverviewViewModel>() {

    /**
     * Created in setupRecycler; receives event lists from the eventsByPage observer.
     */
    private var timetableAdapter: TimetableOverviewAdapter? = null
    /**
     * Created in setupPager; scrollToDate dereferences it with !!, so it must exist before any
     * path reaches scrollToDate.
     */
    private var pagerAdapter: MonthPagerAdapter? = null
    /**
     * Base height of the transparent top spacer, read from the view model in onViewCreated and
     * restored in onResume.
     */
    private var transparentHeaderHeight = 0 // in px
    /**
     * Start delay in ms for the return button's show animation; raised to 250 when the button
     * hides while the calendar is open, and set back to 100 after the next show.
     */
    private var returnButtonDelay = 100

    //region VIEW INITIALIZATION
    private fun setupTransparentHeader() {
        // Transparent header
        binding.expandableLayout.addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
            // Resizes the top divider and the scroll view's transparent header by the distance the
            // expandable layout's bottom edge moved.
            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                var changeInBottom = bottom - oldBottom
                // On the first layout oldBottom is 0, so the whole bottom would count as growth;
                // subtracting HEADER_OFFSET (20 dp in px) reduces it.
                if (oldBottom == 0) {
                    changeInBottom -= HEADER_OFFSET
                }
                val previousHeight = binding.topDivider.height
                if (changeInBottom > 0) { // Calendar expanded by changeInBottom
                    // While the header has no height yet, a change below 200 also gets the transparent header height
                    val previousDelta = previousHeight
                    // Example: with a divider height of 0, a change of 150 adds 150 +
                    // transparentHeaderHeight, while a change of 300 adds just 300.
                    val updateBy = if (previousDelta == 0 && changeInBottom < 200) changeInBottom + transparentHeaderHeight else changeInBottom
                    // Add change
                    val newHeight = previousHeight + updateBy
                    binding.topDivider.layoutParams.height = newHeight
                    binding.scrollView.setTransparentHeaderHeight(newHeight)
                } else { // Calendar collapsed
                    // changeInBottom is zero or negative here, so this equals previousHeight +
                    // changeInBottom; for example, 400 with a change of -250 gives 150.
                    val newHeight = previousHeight - changeInBottom * -1
                    binding.topDivider.layoutParams.height = newHeight
                    binding.scrollView.setTransparentHeaderHeight(newHeight)
                }
                // Assigning layoutParams.height alone does not re-measure the view, so a layout
                // pass is requested.
                binding.topDivider.requestLayout()
            }
        })
    }
    //endregion

    //region CALENDAR
    private fun setupRecyclerScroll() {
        binding.recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Once the list stops, and after 100 ms, the outer view smooth-scrolls to the
                // list's scrollX and to y 0, which is the top.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Reset the scroll view horizontally after a short delay
                    Handler(Looper.getMainLooper()).postDelayed(object: Runnable {
                        override fun run() {
                            binding.scrollView.smoothScrollTo(recyclerView.scrollX, 0)
                        }
                    }, 100)
                }
            }
        })
    }

    private fun setupCalendarScroll() {
        // Collapse the calendar once the page is scrolled
        binding.scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(view: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // More than 10 px of vertical scroll sets the flag to false, and the
                // isCalendarVisible observer then collapses the calendar; this listener never
                // re-expands it.
                if (true == viewModel.isCalendarVisible.value && scrollY > 10) {
                    viewModel.isCalendarVisible.setValue(false)
                }
            }
        })
    }

    /**
     * Called from the isCalendarVisible observer; expand and collapse are both animated.
     */
    private fun updateCalendarExpanded(isExpanded: Boolean) {
        val expanding = true == isExpanded
        if (expanding) { binding.expandableLayout.expand(true) }
        else { binding.expandableLayout.collapse(true) }
        if (expanding) { // Open calendar
            binding.header.animateExpandIcon(true)
        } else { // Close calendar and stay at the selected month
            binding.header.animateExpandIcon(false)
            // Collapsing moves the pager back to the selected date, so a month browsed while the
            // calendar was open does not stay on screen.
            scrollToDate(viewModel.selectedDate.value)
        }

        binding.topDivider.requestLayout()
    }

    /**
     * selectMonth maps the date to a pager index, and both the pager and the view model's target
     * are set to that same index.
     */
    private fun scrollToDate(dateTime: DateTime?) {
        val month = pagerAdapter!!.selectMonth(dateTime)
        binding.pager.currentItem = month
        viewModel.setTargetDate(month)
    }
    //endregion

    //region TIMETABLE
    private fun setupRecycler() {
        timetableAdapter = TimetableOverviewAdapter(viewModel, viewLifecycleOwner)
        // The outer NestedScrollView does the vertical scrolling, so the list's own nested
        // scrolling is switched off.
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.adapter = timetableAdapter
        setupRecyclerScroll()
    }
    //endregion

    //region OBSERVE
    private fun observeViewModel2() {
        viewModel.isCalendarVisible.observe(viewLifecycleOwner) {
            updateCalendarExpanded(it)
        }
        viewModel.adapterPosition.observe(viewLifecycleOwner) {
            // Scroll the timetable to the given position
            binding.recyclerView.scrollToPosition(it!!)
            // Make the timetable views reachable for accessibility services
            val newView = binding.recyclerView.rootView
            newView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }
        // Moves the pager with animation, unlike the instant jump in scrollToDate.
        viewModel.pagerPosition.observe(viewLifecycleOwner) {
            // Scroll to target date
            binding.pager.setCurrentItem(it!!, true)
        }
        viewModel.eventsByPage.observe(viewLifecycleOwner) {
            timetableAdapter?.updateEvents(it)
        }
        // The go-back flag shows or hides the return card, and each change also scrolls the pager
        // to the selected date inside updateReturnButton.
        viewModel.shouldShowGoBack().observe(viewLifecycleOwner) { showGoBack ->
            updateReturnButton(showGoBack)
        }
    }
    //endregion

    //region VIEWPAGER
    @SuppressLint("ClickableViewAccessibility")
    private fun setupPager() {
        // Must run before scrollToDate below, which dereferences pagerAdapter.
        pagerAdapter = MonthPagerAdapter(context, viewModel, viewLifecycleOwner)
        binding.pager.adapter = pagerAdapter
        // Select target month
        val targetDate = viewModel.selectedDate.value
        // The month range is added before scrollToDate, so the selected month is looked up in the
        // filled adapter.
        pagerAdapter?.addMonthRange(targetDate)
        scrollToDate(targetDate)
        // Prevent parent scroll view from capturing left/right swipe
        binding.pager.setOnTouchListener(object: View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent?): Boolean {
                // Offset of the content inside the current page; for example, a width of 1000 and
                // a scrollX of 2300 give 300, meaning a swipe is in progress.
                val scrollOffset = view.scrollX % view.width
                // Only during a swipe, more than 5 px from either page edge, is the parent told
                // not to intercept; returning false keeps the pager's normal touch handling.
                if (scrollOffset > 5 && scrollOffset < view.width - 5) {
                    binding.scrollView.requestDisallowInterceptTouchEvent(true)
                }
                return false
            }
        })
        // Report page changes to view model
        binding.pager.addOnPageChangeListener(object: ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Each selected page index goes to setTargetDate, the same call scrollToDate
                // makes.
                viewModel.setTargetDate(position)
            }
        })
    }
    //endregion

    //region PAGE LOGIC
    /**
     * @param show Show the button or not
     */
    private fun updateReturnButton(show: Boolean) {
        // Every call, whether it shows or hides the button, ends by scrolling the pager to the
        // selected date.
        val button = binding.card
        if (true == show) {
            button.visibility = View.VISIBLE
            // Showing slides the card back to its laid-out position after returnButtonDelay.
            button.animate().translationY(0f).setStartDelay(returnButtonDelay.toLong()).setDuration(325).start()
            // Reset delay to default
            returnButtonDelay = 100
        } else {
            // Hiding moves the card down by the sum of its height, its bottom margin and the
            // bottom navigation height.
            val translation: Float = resources.getDimension(R.dimen.timetable_return_button_height) +
                    resources.getDimension(R.dimen.timetable_return_button_margin_bottom) +
                    resources.getDimension(R.dimen.bottom_navigation_height)
            // Use a longer delay next time while the calendar is expanded
            if (true == viewModel.isCalendarVisible.value) {
                returnButtonDelay = 250
            }
            button.animate().translationY(translation).setStartDelay(0L).setDuration(325).start()
        }
        // Scroll back to the selected date
        scrollToDate(viewModel.selectedDate.value)
    }
    //endregion

    //region LIFECYCLE
    override fun getLayoutId(): Int {
        return R.layout.timetable_overview_fragment
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen closes any open date picker.
        viewModel.hideDatePicker()
    }

    override fun onResume() {
        super.onResume()
        // Resets the divider to the base transparent height, dropping any growth added by the
        // layout listener.
        binding.topDivider.layoutParams.height = transparentHeaderHeight
        binding.topDivider.requestLayout()
        viewModel.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UiUtils.applyRefreshColors(binding.refreshLayout)
        UiUtils.setProgressBarColor(binding.progressBar, viewModel.getIconColor())
        // Read before setupTransparentHeader, whose listener adds this height on the first small
        // expansion.
        transparentHeaderHeight = viewModel.getEndSpacing(R.dimen.header_large_transparent_header_overlay)
        setupPager()
        setupTransparentHeader()
        setupCalendarScroll()
        setupRecycler()
        // Observers are attached after the adapters they update exist.
        observeViewModel2()
    }

    /**
     * Resets the view model to today and scrolls the page back to its top-left corner.
     */
    override fun onCustomEventReceived() {
        viewModel.resetToToday()
        binding.scrollView.smoothScrollTo(0,0)
    }
    //endregion

    companion object {
        /**
         * 20 dp converted to pixels once, when the companion object is initialised.
         */
        private val HEADER_OFFSET = GeneralUtils.dpToPx(20)

        /**
         * Tints the view's background with SRC_IN; both branches build the filter from the given
         * color, so 0 gives a transparent tint and does not remove the filter.
         */
        @JvmStatic
        fun setBackgroundTint(view: View, color: Int) {
            val sampleDrawable = view.background
            if (color == 0) {
                sampleDrawable.setColorFilter(PorterDuffColorFilter(0, PorterDuff.Mode.SRC_IN))
            } else {
                sampleDrawable.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
            }
        }

        /**
         * A nonzero color loads a fresh ic_circle_timetable drawable and tints it; 0 clears any
         * filter on the current drawable and does not replace it.
         */
        @JvmStatic
        fun setIndicatorTint(imageView: ImageView, color: Int) {
            // Set color
            if (color != 0) {
                val drawable = ContextCompat.getDrawable(imageView.context, R.drawable.ic_circle_timetable)
                // A missing drawable is logged, and the image is left unchanged.
                if (drawable == null) {
                    val message = "TimetableOverviewFragment_setIndicatorImage(ImageView, Integer) - drawable is null."
                    logError(message, NullPointerException(message))
                    return
                }
                drawable.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
                imageView.setImageDrawable(drawable)
            } else if (imageView.drawable != null) {
                imageView.drawable.clearColorFilter()
            }
        }
    }
}
