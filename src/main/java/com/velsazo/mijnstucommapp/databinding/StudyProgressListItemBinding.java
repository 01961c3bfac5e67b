/*
 * Describes a study progress list row that shows an icon, a pie chart, a title and a score inside
 * a container. A row is created through the static inflate methods, which inflate the
 * study_progress_list_item_row layout. It then receives a course, a test and a view model through
 * the abstract setters. The getters return the protected fields mCourse, mTest and mViewModel as
 * they stand, so they give null until those fields are set.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.studyprogress.detail.StudyProgressDetailPieChart;
import com.velsazo.mijnstucommapp.controller.screens.studyprogress.detail.StudyProgressDetailViewModel;
import com.velsazo.mijnstucommapp.models.studyprogress.Course;
import com.velsazo.mijnstucommapp.models.studyprogress.Test;
import com.velsazo.mijntio.R;

public abstract class StudyProgressListItemBinding extends ViewDataBinding {
  public final StudyProgressDetailPieChart chart;

  public final LinearLayout container;

  public final ImageView icon;

  public final TextView score;

  public final TextView title;

  protected Course mCourse;

  protected Test mTest;

  protected StudyProgressDetailViewModel mViewModel;

  protected StudyProgressListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, LinearLayout container, StudyProgressDetailPieChart chart, TextView title,
      TextView score) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.container = container;
    this.chart = chart;
    this.title = title;
    this.score = score;
  }

  public abstract void setCourse(Course course);

  public abstract void setTest(Test test);

  public abstract void setViewModel(StudyProgressDetailViewModel viewModel);

  public Course getCourse() {
    return mCourse;
  }

  public Test getTest() {
    return mTest;
  }

  public StudyProgressDetailViewModel getViewModel() {
    return mViewModel;
  }

  public static StudyProgressListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component from DataBindingUtil, which is null when none
    // has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StudyProgressListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates the row layout, attaching it to root only when attachToRoot is
    // true, and returns its binding. The result fails with ClassCastException if that layout is
    // bound to another binding class.
    return ViewDataBinding.inflateInternal(inflater, R.layout.study_progress_list_item_row, root, attachToRoot, component);
  }
}
