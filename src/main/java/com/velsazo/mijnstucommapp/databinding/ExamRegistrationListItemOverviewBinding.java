/*
 * Declares the binding for an exam registration list item. It exposes the button, container,
 * title, date and status texts, the divider, and the details and actions layouts. The registration
 * and the view model are held as bindable values, each with a getter here and an abstract setter
 * for a subclass. Callers create it through inflate with the exam_registration_list_item_overview
 * layout and then set both values so the subclass can fill the views.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.examregistration.ExamRegistrationViewModel;
import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistration;
import com.velsazo.mijnstucommapp.views.DashDividerLine;
import com.velsazo.mijntio.R;

public abstract class ExamRegistrationListItemOverviewBinding extends ViewDataBinding {

  @NonNull
  public final Button button;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final DashDividerLine divider;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final TextView statusView;

  @Bindable
  protected ExamRegistration mRegistration;

  @Bindable
  protected ExamRegistrationViewModel mViewModel;

  /**
   * The layout's llDetailsLayout view is stored as the detailsLayout field; the other views keep
   * their parameter names.
   */
  protected ExamRegistrationListItemOverviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button button, ConstraintLayout container, TextView titleView,
      TextView dateView, DashDividerLine divider, ImageView imgIcon, LinearLayout llDetailsLayout,
      LinearLayout actionsLayout, TextView statusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.container = container;
    this.titleView = titleView;
    this.dateView = dateView;
    this.divider = divider;
    this.detailsLayout = llDetailsLayout;
    this.actionsLayout = actionsLayout;
    this.statusView = statusView;
  }

  public abstract void setRegistration(@Nullable ExamRegistration registration);

  public abstract void setViewModel(@Nullable ExamRegistrationViewModel viewModel);

  /**
   * Returns the protected field directly, so it is null until a subclass setter stores a
   * registration.
   */
  @Nullable
  public ExamRegistration getRegistration() {
    return mRegistration;
  }

  /**
   * Returns the protected field directly, null until a subclass setter stores a view model.
   */
  @Nullable
  public ExamRegistrationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ExamRegistrationListItemOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachImmediately) {
    // Delegates with the default binding component taken from DataBindingUtil.
    return inflate(inflater, root, attachImmediately, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExamRegistrationListItemOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachImmediately, @Nullable Object component) {
    // Inflates the list item layout through inflateInternal and returns its binding cast to this
    // type; attachImmediately true adds it to root.
    return ViewDataBinding.<ExamRegistrationListItemOverviewBinding>inflateInternal(inflater, R.layout.exam_registration_list_item_overview, root, attachImmediately, component);
  }
}
