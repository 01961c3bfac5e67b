/*
 * Exposes the views of a timetable overview screen: a swipe-to-refresh layout, header, card,
 * expandable layout, frame, month view, scroll view, progress bar, list, top and bottom dividers,
 * and a wrap-content view pager. It also has a protected view model slot. A subclass passes all
 * views into the protected constructor, which calls ViewDataBinding first and then stores the kept
 * views in final fields by argument position.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.controller.screens.timetable_new.TimetableOverviewViewModel;
import com.velsazo.mijnstucommapp.controller.screens.timetable_new.calendar_manager.MonthView;
import com.velsazo.mijnstucommapp.views.AccurateSwipeToRefreshLayout;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.mijnstucommapp.views.calendar_manager.WrapContentViewPager;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class TimetableOverviewBinding3 extends ViewDataBinding {

    /**
     * An AccurateSwipeToRefreshLayout from the app's own views package, not the plain
     * SwipeRefreshLayout used on other screens.
     */
    public final AccurateSwipeToRefreshLayout refreshLayout;

    public final CustomHeader header;

    public final CardView card;

    /**
     * An ExpandableLayout from the net.cachapa library, kept next to the month view and pager.
     */
    public final ExpandableLayout expandableLayout;

    public final FrameLayout frame;

    public final MonthView monthView;

    public final NestedScrollViewWithTransparentHeader scrollView;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    public final View topDivider;

    public final View bottomDivider;

    /**
     * A WrapContentViewPager from the calendar_manager views package.
     */
    public final WrapContentViewPager pager;

    protected TimetableOverviewViewModel viewModel;

    /**
     * Argument order is the contract: with three LinearLayout, two RelativeLayout and two View
     * arguments, a reordered call still compiles but stores the wrong views, for example
     * exchanging the top and bottom dividers.
     */
    protected TimetableOverviewBinding3(Object component, View view, int localFieldCount
    , AccurateSwipeToRefreshLayout refreshLayout
    , CustomHeader header
    , CardView card
    , ExpandableLayout expandableLayout
    , FrameLayout frame
    , LinearLayout infoLayout
    , LinearLayout mainLayout
    , LinearLayout detailLayout
    , MonthView monthView
    , NestedScrollViewWithTransparentHeader scrollView
    , ProgressBar progressBar
    , RelativeLayout rootLayout
    , RelativeLayout regularContent
    , RecyclerView recyclerView
    , View topDivider
    , View bottomDivider
    , WrapContentViewPager pager
    ) {
        super(component, view, localFieldCount);
        this.refreshLayout = refreshLayout;
        this.header = header;
        this.card = card;
        this.expandableLayout = expandableLayout;
        this.frame = frame;
        this.monthView = monthView;
        this.scrollView = scrollView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.pager = pager;
    }

}
