/*
 * Holds the dashboard results card's views as final fields, handed in by a subclass that found
 * them in the inflated layout, with the view model a subclass's setViewModel stores; binding code
 * reads these fields to fill the header, list, placeholder and progress bar.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.controller.screens.dashboard.DashboardViewModel;

/**
 * Base of the binding for the dashboard's results card (dashboard_results_card): a header that opens the
 * results, the list ResultsViewHolder fills, a placeholder for an empty list and a loading bar.
 */
public abstract class ResultsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RecyclerView dashboardResultCardRecycler;

  @NonNull
  public final TextView placeholderText;

  @NonNull
  public final ProgressBar pbDashboardResults;

  /**
   * Stays null until a subclass stores a view model here.
   */
  @Nullable
  protected DashboardViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable values the subclass tracks; the
   * views arrive already looked up.
   */
  protected ResultsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout headerLayout, ImageView iconImage, TextView title, RecyclerView dashboardResultCardRecycler,
      TextView placeholderText, ProgressBar pbDashboardResults) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.iconImage = iconImage;
    this.dashboardResultCardRecycler = dashboardResultCardRecycler;
    this.placeholderText = placeholderText;
    this.pbDashboardResults = pbDashboardResults;
  }

  public abstract void setViewModel(@Nullable DashboardViewModel viewModel);
}
