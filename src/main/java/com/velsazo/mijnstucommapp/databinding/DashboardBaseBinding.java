/*
 * Holds the views of one enrollment progress item in the dashboard card. It also holds three
 * variables, the enrollment progress, the dashboard view model and a status formatter, which a
 * concrete binding fills through the abstract setters. The concrete constructor hands the views in
 * after the layout has been mapped, and inflate returns the binding for the layout.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.dashboard.DashboardViewModel;
import com.velsazo.mijnstucommapp.controller.screens.dashboard.viewholders.EnrollmentProgressPieChart;
import com.velsazo.mijnstucommapp.controller.screens.registration.ProgressStatusFormatter;
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress;
import com.velsazo.mijntio.R;

/**
 * Base of the binding for one enrollment progress in the dashboard card
 * (dashboard_enrollment_progress_card_item_layout): pie chart, icon, name, summary and the
 * container the status rows are added to.
 */
public abstract class DashboardBaseBinding extends ViewDataBinding {
  @NonNull
  public final EnrollmentProgressPieChart progressChart;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout progressItemsContainer;

  @NonNull
  public final RelativeLayout chartLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView summaryText;

  /**
   * These fields have no getters here, so only subclasses read them. Each is nullable and may
   * still be null if its setter has not run.
   */
  @Nullable
  protected EnrollmentProgress enrollmentProgress;

  @Nullable
  protected DashboardViewModel viewModel;

  @Nullable
  protected ProgressStatusFormatter registrationStatus;

  protected DashboardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EnrollmentProgressPieChart progressChart, ImageView icon, LinearLayout progressItemsContainer,
      RelativeLayout chartLayout, TextView nameText, TextView summaryText) {
    // _localFieldCount sets how many observed fields the base class can track for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.progressChart = progressChart;
    this.icon = icon;
    this.progressItemsContainer = progressItemsContainer;
    this.chartLayout = chartLayout;
    this.nameText = nameText;
    this.summaryText = summaryText;
  }

  public abstract void setEnrollmentProgress(@Nullable EnrollmentProgress enrollmentProgress);

  public abstract void setViewModel(@Nullable DashboardViewModel viewModel);

  public abstract void setRegistrationStatus(@Nullable ProgressStatusFormatter registrationStatus);

  @NonNull
  public static DashboardBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding built for it. The explicit type
    // argument fixes the return type as DashboardBaseBinding.
    return ViewDataBinding.<DashboardBaseBinding>inflateInternal(inflater, R.layout.dashboard_enrollment_progress_card_item_layout, root, attachToRoot, component);
  }
}
