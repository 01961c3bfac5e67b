/*
 * Binds the study progress overview screen, keeping eight views, two nested bindings (summary and
 * details) and a StudyProgressOverviewViewModel slot. Each nested binding is stored and then
 * registered with setContainedBinding, which links it to this binding as its container. summary
 * and details are marked nullable, so code using them should check for null first.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.velsazo.mijnstucommapp.controller.screens.studyprogress.main.StudyProgressOverviewViewModel;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;

public abstract class StudyProgressOverviewBinding extends ViewDataBinding {

  public final MaterialButton button;

  public final CustomHeader header;

  public final LinearLayout container;

  public final NestedScrollViewWithTransparentHeader scrollView;

  public final ProgressBar progress;

  @Nullable
  public final CardItemBinding summary;

  @Nullable
  public final StudyProgressDetails details;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView titleText;

  protected StudyProgressOverviewViewModel viewModel;

  /**
   * Every argument passed in is stored, and this constructor is the only place the final fields
   * are set.
   */
  protected StudyProgressOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton button, CustomHeader header, LinearLayout container,
      NestedScrollViewWithTransparentHeader scrollView, ProgressBar progress,
      CardItemBinding summary, StudyProgressDetails details, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefresh, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.header = header;
    this.container = container;
    this.scrollView = scrollView;
    this.progress = progress;
    this.summary = summary;
    // The call comes right after the assignment so the child knows this binding as its containing
    // binding; without it, the included layout would not be linked to its parent.
    setContainedBinding(this.summary);
    this.details = details;
    setContainedBinding(this.details);
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.titleText = titleText;
  }
}
