/*
 * Abstract binding base for the login screen. It stores the form's input fields, containers,
 * progress bar, remember switch, scroll view and text views in public final fields, and declares
 * setViewModel for a subclass to implement.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.login.LoginViewModel;
import com.velsazo.mijnstucommapp.views.EditTextBackEvent;

public abstract class LoginBinding extends ViewDataBinding {

    /**
     * Six EditTextBackEvent inputs cover username, password, email, new password, repeated
     * password and a code.
     */
    public final EditTextBackEvent usernameField;
    public final EditTextBackEvent passwordField;
    public final EditTextBackEvent emailField;
    public final EditTextBackEvent newPasswordField;
    public final EditTextBackEvent repeatPasswordField;
    public final EditTextBackEvent codeField;
    /**
     * formContainer, footerContainer and buttonContainer group the form, the footer and the
     * buttons.
     */
    public final LinearLayout formContainer;
    public final LinearLayout footerContainer;
    public final ProgressBar progressBar;
    public final LinearLayout buttonContainer;
    public final SwitchCompat rememberSwitch;
    public final ScrollView scrollView;

    /**
     * Text views for title, subtitle, label, error, hint, link, helper and policy lines.
     */
    public final TextView title;

    public final TextView subtitle;

    public final TextView label;

    public final TextView errorText;

    public final TextView hintText;

    public final TextView linkText;

    public final TextView helperText;

    public final TextView policyText;

    /**
     * Protected, so only subclasses set and read the login view model.
     */
    protected LoginViewModel loginViewModel;

    /**
     * Arguments map to fields mostly by name; rememberMe becomes rememberSwitch, otpLink becomes
     * linkText and policyLink becomes policyText.
     */
    protected LoginBinding(Object root, View rowView, int viewType, CardView row
            , EditTextBackEvent username, EditTextBackEvent password, EditTextBackEvent email
            , EditTextBackEvent newPassword, EditTextBackEvent repeatPassword, EditTextBackEvent code
            , LinearLayout formContainer, LinearLayout footerContainer, CardView cardView, ProgressBar progressBar
            , RelativeLayout mainLayout, LinearLayout buttonContainer, SwitchCompat rememberMe, ScrollView scrollView
            , TextView title, TextView subtitle, TextView label, TextView errorText, TextView hintText
            , TextView otpLink, TextView loginLink, TextView infoText, TextView helperText, TextView policyLink
    ) {
        super(root, rowView, viewType);
        this.usernameField = username;
        this.passwordField = password;
        this.emailField = email;
        this.newPasswordField = newPassword;
        this.repeatPasswordField = repeatPassword;
        this.codeField = code;
        this.formContainer = formContainer;
        this.footerContainer = footerContainer;
        this.progressBar = progressBar;
        this.buttonContainer = buttonContainer;
        this.rememberSwitch = rememberMe;
        this.scrollView = scrollView;

        this.title = title;
        this.subtitle = subtitle;
        this.label = label;
        this.errorText = errorText;
        this.hintText = hintText;
        this.linkText = otpLink;
        this.helperText = helperText;
        this.policyText = policyLink;
    }

    /**
     * A subclass implements this to take the login view model.
     */
    public abstract void setViewModel(LoginViewModel viewModel);
}
