/*
 * Exposes the login screen's views to callers as final fields assigned once in the constructor.
 * These are the email and password fields, which use the custom back-event edit text, the login,
 * secondary and icon buttons, the logo and image, the form layout, the progress bar and the card.
 * The view model is handed in through the abstract setViewModel and kept in mViewModel for
 * subclasses.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.login.LoginViewModel;
import com.velsazo.mijnstucommapp.views.EditTextBackEvent;

public abstract class LoginBinding2 extends ViewDataBinding {
  public final CardView card;

  public final EditTextBackEvent emailField;

  public final LinearLayout form;

  public final ImageButton iconButton;

  public final ImageView image;

  public final ImageView logo;

  public final Button loginButton;

  public final EditTextBackEvent passwordField;

  public final ProgressBar progressBar;

  public final Button secondaryButton;

  protected LoginViewModel mViewModel;

  /**
   * The two Buttons and the two EditTextBackEvents arrive as same-typed pairs. A caller that swaps
   * either pair still compiles but binds the wrong views, so the argument order must match the
   * layout.
   */
  protected LoginBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Button loginButton, Button secondaryButton, ImageButton iconButton,
      EditTextBackEvent emailField, EditTextBackEvent passwordField, ImageView logo,
      ImageView image, LinearLayout form, ProgressBar progressBar, CardView card,
      RelativeLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
    this.secondaryButton = secondaryButton;
    this.iconButton = iconButton;
    this.emailField = emailField;
    this.passwordField = passwordField;
    this.logo = logo;
    this.image = image;
    this.form = form;
    this.progressBar = progressBar;
    this.card = card;
  }

  public abstract void setViewModel(LoginViewModel viewModel);
}
