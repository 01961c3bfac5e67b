package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.login.LoginViewModel;
import com.velsazo.mijnstucommapp.views.EditTextBackEvent;

/**
 * Binding for the login form. It holds the credential fields, the password visibility toggle, the
 * login and register buttons, and a loading container.
 */
public abstract class LoginFormBinding extends ViewDataBinding {

  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final ImageButton togglePasswordButton;

  @NonNull
  public final EditTextBackEvent usernameField;

  @NonNull
  public final EditTextBackEvent passwordField;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout loadingContainer;

  @Bindable
  protected LoginViewModel mViewModel;

  /**
   * The card view is accepted but not stored. Several views are exposed under names that differ
   * from their parameters, for example loginButton for btnLogin.
   */
  protected LoginFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLogin, Button btnRegister, ImageButton togglePasswordButton, CardView card,
      EditTextBackEvent edTxtUsername, EditTextBackEvent edTxtPassword, ImageView ivMainLogo,
      ImageView loginIcon, ProgressBar progressBar, RelativeLayout rlLoginLoadingContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = btnLogin;
    this.registerButton = btnRegister;
    this.togglePasswordButton = togglePasswordButton;
    this.usernameField = edTxtUsername;
    this.passwordField = edTxtPassword;
    this.logoImage = ivMainLogo;
    this.iconImage = loginIcon;
    this.progressBar = progressBar;
    this.loadingContainer = rlLoginLoadingContainer;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);
}
