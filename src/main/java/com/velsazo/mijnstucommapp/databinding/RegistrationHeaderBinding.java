/*
 * Abstract binding for the registration screen header that exposes its card, progress chart, icon
 * and status text. It stores a completed flag, the enrollment progress and the view model, which a
 * subclass binds through the abstract setters. Callers create it with inflate, which ends in
 * inflating the registration_fragment_header layout.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.dashboard.viewholders.EnrollmentProgressPieChart;
import com.velsazo.mijnstucommapp.controller.screens.registration.RegistrationViewModel;
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress;
import com.velsazo.mijntio.R;

public abstract class RegistrationHeaderBinding extends ViewDataBinding {
  public final CardView card;

  public final EnrollmentProgressPieChart progressChart;

  public final ImageView icon;

  public final TextView statusText;

  /**
   * A boxed Boolean, so it is null until a completion state is set.
   */
  protected Boolean mCompleted;

  protected EnrollmentProgress mEnrollmentProgress;

  protected RegistrationViewModel mViewModel;

  protected RegistrationHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout header, CardView card, EnrollmentProgressPieChart progressChart,
      ImageView divider, ImageView icon, RelativeLayout ll_dashboard_enrollment_progress_icon,
      TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.progressChart = progressChart;
    this.icon = icon;
    this.statusText = statusText;
  }

  public abstract void setCompleted(Boolean completed);

  public abstract void setEnrollmentProgress(EnrollmentProgress enrollmentProgress);

  public abstract void setViewModel(RegistrationViewModel viewModel);

  public static RegistrationHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, then delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @SuppressWarnings("unchecked")
  public static RegistrationHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // inflateInternal inflates the layout and returns the binding created for it; attachToRoot has
    // the usual LayoutInflater meaning, so with false root only supplies layout parameters.
    return (RegistrationHeaderBinding)ViewDataBinding.<RegistrationHeaderBinding>inflateInternal(inflater, R.layout.registration_fragment_header, root, attachToRoot, bindingComponent);
  }
}
