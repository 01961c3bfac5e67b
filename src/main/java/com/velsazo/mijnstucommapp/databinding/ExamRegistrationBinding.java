/*
 * Gives the exam registration screen typed access to its button, header, list, divider and two
 * text views. It carries two bound variables, the ExamRegistration model and its
 * ExamRegistrationViewModel. Subclasses implement the two setters, and the getters return the
 * protected fields.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.controller.screens.examregistration.ExamRegistrationViewModel;
import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistration;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;

public abstract class ExamRegistrationBinding extends ViewDataBinding {

  public final Button button;

  public final CustomHeader header;

  public final RecyclerView recyclerView;

  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  protected ExamRegistration examRegistration;

  protected ExamRegistrationViewModel viewModel;

  /**
   * Twelve views are passed in and six are stored; image, backgroundImage, cornerDecoration,
   * highlights, scrollView and iconLayout are not kept.
   */
  protected ExamRegistrationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, CustomHeader header, ImageView image, ImageView backgroundImage,
      ImageView cornerDecoration, LinearLayout highlights,
      NestedScrollViewWithTransparentHeader scrollView, RelativeLayout iconLayout,
      RecyclerView recyclerView, View divider, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.header = header;
    this.recyclerView = recyclerView;
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setExamRegistration(ExamRegistration examRegistration);

  public abstract void setViewModel(ExamRegistrationViewModel viewModel);

  /**
   * Returns null until examRegistration has been assigned, because the constructor never sets it.
   */
  public ExamRegistration getExamRegistration() {
    return examRegistration;
  }

  /**
   * Like the getter above, this returns null until viewModel is assigned.
   */
  public ExamRegistrationViewModel getViewModel() {
    return viewModel;
  }
}
