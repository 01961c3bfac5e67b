/*
 * Holds the registration screen's image and title, plus three bound variables: an enabled flag,
 * the EnrollmentProgress model and a RegistrationViewModel.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.registration.RegistrationViewModel;
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress;

public abstract class RegistrationBinding extends ViewDataBinding {

  public final ImageView image;

  @NonNull
  public final TextView titleText;

  /**
   * A boxed Boolean that starts null, so unboxing it without a null check throws a
   * NullPointerException.
   */
  protected Boolean isEnabled;

  protected EnrollmentProgress enrollmentProgress;

  protected RegistrationViewModel viewModel;

  protected RegistrationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.titleText = titleText;
  }
}
