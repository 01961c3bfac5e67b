/*
 * Exposes the login screen's views: the login, register and back buttons, the username and
 * password fields, logo, icon, form layout, progress bar and card. A LoginViewModel is the single
 * bound variable, set through the abstract setViewModel that concrete subclasses implement.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.login.LoginViewModel;
import com.velsazo.mijnstucommapp.views.EditTextBackEvent;

public abstract class LoginBinding3 extends ViewDataBinding {

  public final Button loginButton;

  public final Button registerButton;

  public final ImageButton backButton;

  /**
   * Both input fields are EditTextBackEvent, the project's own edit text type, rather than a plain
   * EditText.
   */
  public final EditTextBackEvent usernameField;

  public final EditTextBackEvent passwordField;

  public final ImageView logo;

  public final ImageView icon;

  public final LinearLayout form;

  public final ProgressBar progress;

  @NonNull
  public final CardView card;

  /**
   * Null until assigned, because the constructor leaves it unset.
   */
  protected LoginViewModel viewModel;

  /**
   * Eleven views are passed in and all but container are stored, so the outer RelativeLayout is
   * not reachable from this class.
   */
  protected LoginBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      Button loginButton, Button registerButton, ImageButton backButton,
      EditTextBackEvent usernameField, EditTextBackEvent passwordField, ImageView logo,
      ImageView icon, LinearLayout form, ProgressBar progress, CardView card,
      RelativeLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
    this.registerButton = registerButton;
    this.backButton = backButton;
    this.usernameField = usernameField;
    this.passwordField = passwordField;
    this.logo = logo;
    this.icon = icon;
    this.form = form;
    this.progress = progress;
    this.card = card;
  }

  public abstract void setViewModel(LoginViewModel viewModel);
}
