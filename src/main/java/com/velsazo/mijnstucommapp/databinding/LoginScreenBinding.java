/*
 * Gives the login screen's code direct references to its containers, language spinner and nested
 * bindings, and holds a bindable login view model; a subclass supplies setViewModel, and
 * getViewModel returns whatever it stored.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.login.LoginViewModel;
import com.velsazo.mijnstucommapp.views.LoginBackgroundSliderView;

/**
 * Binding for the full login screen. It is built from four included bindings plus the background
 * slider, loading container and language spinner: header is the LDAP card, logo the SSO card,
 * slider the external-user card and form the demo form.
 */
public abstract class LoginScreenBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final LoginBackgroundSliderView backgroundSlider;

  @NonNull
  public final LoginBinding2 headerBinding;

  @NonNull
  public final ActivityLoginSsoBinding logoBinding;

  @NonNull
  public final LoginBinding3 sliderBinding;

  @NonNull
  public final LoginFormBinding formBinding;

  @NonNull
  public final RelativeLayout loadingContainer;

  @NonNull
  public final Spinner languageSpinner;

  @Bindable
  protected LoginViewModel mViewModel;

  /**
   * The parameter names differ from the field names: header, logo, slider and form become
   * headerBinding, logoBinding, sliderBinding and formBinding.
   */
  protected LoginScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout root, ImageView iconImage, LinearLayout formContainer,
      LoginBackgroundSliderView backgroundSlider, LoginBinding2 header, ActivityLoginSsoBinding logo,
      LoginBinding3 slider, LoginFormBinding form, RelativeLayout loadingContainer,
      Spinner languageSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.formContainer = formContainer;
    this.backgroundSlider = backgroundSlider;
    this.headerBinding = header;
    // Each included binding is registered right after its field is assigned, so a request to run
    // pending bindings on any of them is passed up to this screen binding.
    setContainedBinding(this.headerBinding);
    this.logoBinding = logo;
    setContainedBinding(this.logoBinding);
    this.sliderBinding = slider;
    setContainedBinding(this.sliderBinding);
    this.formBinding = form;
    setContainedBinding(this.formBinding);
    this.loadingContainer = loadingContainer;
    this.languageSpinner = languageSpinner;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  /**
   * Returns the protected field directly, null until a subclass setter stores a view model.
   */
  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }
}
