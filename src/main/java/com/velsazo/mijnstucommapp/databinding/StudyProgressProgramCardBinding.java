/*
 * Declares the binding for a study progress program card. It exposes the icon, the header and
 * details layouts, a chart container with three StudyProgressPieChart views, and the title,
 * subtitle and value texts. The view model, the progress and the expanded flag are bindable, each
 * with a getter here and an abstract setter for a subclass. Callers create it through inflate with
 * the study_progress_program_card layout.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.studyprogress.main.StudyProgressOverviewViewModel;
import com.velsazo.mijnstucommapp.controller.screens.studyprogress.main.StudyProgressPieChart;
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress;
import com.velsazo.mijntio.R;

public abstract class StudyProgressProgramCardBinding extends ViewDataBinding {

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final RelativeLayout chartContainer;

  @NonNull
  public final StudyProgressPieChart mainChart;

  @NonNull
  public final StudyProgressPieChart secondaryChart;

  @NonNull
  public final StudyProgressPieChart tertiaryChart;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView valueView;

  @Bindable
  protected StudyProgressOverviewViewModel mViewModel;

  @Bindable
  protected StudyProgress mProgress;

  /**
   * A boxed Boolean, so getExpanded returns null before a value is set, and unboxing that result
   * directly throws a NullPointerException.
   */
  @Bindable
  protected Boolean mExpanded;

  /**
   * Parameters map one to one onto fields of the same name, and the three charts are kept as
   * separate references.
   */
  protected StudyProgressProgramCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, LinearLayout headerLayout, LinearLayout detailsLayout,
      RelativeLayout chartContainer, StudyProgressPieChart mainChart,
      StudyProgressPieChart secondaryChart, StudyProgressPieChart tertiaryChart, TextView titleView,
      TextView subtitleView, TextView valueView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.headerLayout = headerLayout;
    this.detailsLayout = detailsLayout;
    this.chartContainer = chartContainer;
    this.mainChart = mainChart;
    this.secondaryChart = secondaryChart;
    this.tertiaryChart = tertiaryChart;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
  }

  public abstract void setViewModel(@Nullable StudyProgressOverviewViewModel viewModel);

  public abstract void setProgress(@Nullable StudyProgress progress);

  public abstract void setExpanded(@Nullable Boolean expanded);

  /**
   * The getters read the protected fields directly, so they reflect whatever a subclass setter
   * last stored.
   */
  @Nullable
  public StudyProgressOverviewViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public StudyProgress getProgress() {
    return mProgress;
  }

  /**
   * Returns the field as stored, without turning null into false.
   */
  @Nullable
  public Boolean getExpanded() {
    return mExpanded;
  }

  @NonNull
  public static StudyProgressProgramCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachImmediately) {
    // Delegates with the default binding component taken from DataBindingUtil.
    return inflate(inflater, root, attachImmediately, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StudyProgressProgramCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachImmediately, @Nullable Object component) {
    // Inflates the card layout through inflateInternal and returns its binding cast to this type;
    // attachImmediately true adds the view to root.
    return ViewDataBinding.<StudyProgressProgramCardBinding>inflateInternal(inflater, R.layout.study_progress_program_card, root, attachImmediately, component);
  }
}
