/*
 * Declares the binding for the dashboard enrollment progress card. It exposes the card, icon,
 * header and body layouts, the progress bar and a nested CardItemBinding for the header, plus a
 * bindable dashboard view model whose setter a subclass supplies. Callers get an instance through
 * inflate, which inflates the dashboard_enrollment_progress_card layout and returns its binding.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.dashboard.DashboardViewModel;
import com.velsazo.mijntio.R;

public abstract class DashboardEnrollmentProgressCardBinding extends ViewDataBinding {

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CardItemBinding header;

  @Bindable
  protected DashboardViewModel mViewModel;

  protected DashboardEnrollmentProgressCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardView, ImageView icon, LinearLayout headerLayout,
      TextView text, LinearLayout bodyLayout, ProgressBar progressBar, CardItemBinding header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.icon = icon;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.progressBar = progressBar;
    this.header = header;
    // Links the included header binding to this parent, so a request to execute the header's
    // pending bindings is passed up to this binding.
    setContainedBinding(this.header);
  }

  public abstract void setViewModel(@Nullable DashboardViewModel viewModel);

  @NonNull
  public static DashboardEnrollmentProgressCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachImmediately) {
    // Delegates with the default binding component set on DataBindingUtil, which is null when none
    // was set.
    return inflate(inflater, root, attachImmediately, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardEnrollmentProgressCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachImmediately, @Nullable Object component) {
    // Inflates the card layout and returns its binding; with attachImmediately true the inflated
    // view is added to root.
    return ViewDataBinding.<DashboardEnrollmentProgressCardBinding>inflateInternal(inflater, R.layout.dashboard_enrollment_progress_card, root, attachImmediately, component);
  }
}
