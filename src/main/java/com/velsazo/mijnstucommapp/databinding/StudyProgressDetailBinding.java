/*
 * Holds the views of a study progress detail screen: header, scroll view, progress bar, list,
 * refresh layout and three texts. It also holds a nested StudyProgressDetails binding for the
 * summary block. The summary is registered as a contained binding, so it belongs to this binding's
 * tree, and a protected slot holds the view model.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.controller.screens.studyprogress.detail.StudyProgressDetailViewModel;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;

public abstract class StudyProgressDetailBinding extends ViewDataBinding {

    public final CustomHeader header;

    public final NestedScrollViewWithTransparentHeader scrollView;

    public final ProgressBar progressBar;

    /**
     * A child binding, not a plain view; its own views are reached through it.
     */
    public final StudyProgressDetails summary;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout refreshLayout;

    public final TextView titleText;

    public final TextView valueText;

    public final TextView footerText;

    protected StudyProgressDetailViewModel viewModel;

    /**
     * Views are matched by position, so the three TextView arguments must arrive in title, value,
     * footer order.
     */
    protected StudyProgressDetailBinding(Object component, View view, int localFieldCount
    , CustomHeader header
    , CardView card
    , ImageView iconImage
    , ImageView arrowImage
    , LinearLayout headerLayout
    , NestedScrollViewWithTransparentHeader scrollView
    , ProgressBar progressBar
    , StudyProgressDetails summary
    , RecyclerView recyclerView
    , SwipeRefreshLayout refreshLayout
    , TextView titleText
    , TextView valueText
    , TextView footerText
    ) {
        super(component, view, localFieldCount);
        this.header = header;
        this.scrollView = scrollView;
        this.progressBar = progressBar;
        this.summary = summary;
        // Registers summary as contained by this binding, so rebind requests from the summary
        // binding are routed through this parent.
        setContainedBinding(summary);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.valueText = valueText;
        this.footerText = footerText;
    }

}
