/*
 * Declares the four views of the survey overview layout and the slot for its view model. A
 * concrete subclass maps the views and passes them in through the constructor, so they are fixed
 * from then on. The view model can be stored and replaced later.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.controller.screens.survey.overview.SurveyOverviewViewModel;

/**
 * Binding type of survey_overview_fragment as SurveyOverviewFragment names it.
 */
public abstract class SurveyOverviewFragmentBinding extends ViewDataBinding {
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView surveyList;

    /**
     * Stays null until a subclass stores a view model, so code that reads it has to handle null,
     * as the refresh listener in the concrete binding does.
     */
    @Nullable
    protected SurveyOverviewViewModel mViewModel;

    protected SurveyOverviewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            SwipeRefreshLayout swipeRefresh, NestedScrollView scrollView, ProgressBar progressBar,
            RecyclerView surveyList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.swipeRefresh = swipeRefresh;
        this.scrollView = scrollView;
        this.progressBar = progressBar;
        this.surveyList = surveyList;
    }
}
