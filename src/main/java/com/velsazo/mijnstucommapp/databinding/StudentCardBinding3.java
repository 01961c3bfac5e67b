/*
 * Exposes the views of a student card screen: a header, a container, a card, a frame, a scroll
 * view, a progress bar, a page indicator, a list, a pull-to-refresh container, a tab layout and a
 * divider. It also keeps a protected slot for the student card view model. A subclass provides all
 * views through the protected constructor, which stores each one in a final field after calling
 * ViewDataBinding.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.velsazo.mijnstucommapp.controller.screens.student_card.StudentCardViewModel;
import com.velsazo.mijnstucommapp.controller.screens.student_card.main.StudentCardPageIndicator;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;

public abstract class StudentCardBinding3 extends ViewDataBinding {

    public final CustomHeader header;

    public final LinearLayout container;

    public final CardView card;

    public final FrameLayout frame;

    public final NestedScrollViewWithTransparentHeader scrollView;

    public final ProgressBar progressBar;

    /**
     * A StudentCardPageIndicator held next to the tab layout and list.
     */
    public final StudentCardPageIndicator pageIndicator;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout refreshLayout;

    public final TabLayout tabLayout;

    public final View divider;

    protected StudentCardViewModel viewModel;

    /**
     * Parameter order is the contract with subclasses: the order in which views are passed decides
     * which field each one lands in.
     */
    protected StudentCardBinding3(Object component, View view, int localFieldCount
    , CustomHeader header
    , LinearLayout container
    , CardView card
    , FrameLayout frame
    , NestedScrollViewWithTransparentHeader scrollView
    , ProgressBar progressBar
    , StudentCardPageIndicator pageIndicator
    , RecyclerView recyclerView
    , SwipeRefreshLayout refreshLayout
    , TabLayout tabLayout
    , View divider
    ) {
        // Must come first, as Java requires; the eleven field assignments follow.
        super(component, view, localFieldCount);
        this.header = header;
        this.container = container;
        this.card = card;
        this.frame = frame;
        this.scrollView = scrollView;
        this.progressBar = progressBar;
        this.pageIndicator = pageIndicator;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
        this.divider = divider;
    }

}
