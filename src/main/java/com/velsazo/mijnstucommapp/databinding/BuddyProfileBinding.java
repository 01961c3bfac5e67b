package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velsazo.mijnstucommapp.controller.screens.buddy.master.BuddyProfileViewModel;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;

/**
 * Base for the buddy profile layout. A subclass supplies the views and binds them against
 * viewModel.
 */
public abstract class BuddyProfileBinding extends ViewDataBinding {

    public final Button saveButton;

    public final TextView titleText;

    public final LinearLayout formContainer;

    public final CustomHeader header;

    public final ConstraintLayout rootLayout;

    public final ImageView avatarImage;

    public final ImageView logoImage;

    public final TextInputEditText nameInput;

    public final TextInputEditText emailInput;

    public final TextInputEditText phoneInput;

    public final TextInputEditText addressInput;

    public final TextInputEditText postcodeInput;

    public final TextInputEditText cityInput;

    public final TextInputLayout nameLayout;

    public final TextInputLayout emailLayout;

    public final TextInputLayout phoneLayout;

    public final TextInputLayout addressLayout;

    public final View divider;

    public final TextView subtitleText;

    /**
     * The subclass sets this. Binding expressions read it.
     */
    protected BuddyProfileViewModel viewModel;

    /**
     * Views are matched by position, and many share a type. Swapping two TextInputEditText or
     * TextInputLayout arguments still compiles but wires the wrong field. localFieldCount goes to
     * ViewDataBinding as the number of observable fields the subclass tracks.
     */
    protected BuddyProfileBinding(Object component, View view, int localFieldCount
    , Button button
    , TextView titleText
    , LinearLayout formContainer
    , CustomHeader header
    , ConstraintLayout rootLayout
    , Guideline topGuideline
    , Guideline bottomGuideline
    , ImageView avatarImage
    , ImageView logoImage
    , NestedScrollViewWithTransparentHeader scrollView
    , TextInputEditText nameInput
    , TextInputEditText emailInput
    , TextInputEditText phoneInput
    , TextInputEditText addressInput
    , TextInputEditText postcodeInput
    , TextInputEditText cityInput
    , TextInputLayout nameLayout
    , TextInputLayout emailLayout
    , TextInputLayout postcodeLayout
    , TextInputLayout phoneLayout
    , TextInputLayout cityLayout
    , TextInputLayout addressLayout
    , View divider
    , TextView subtitleText
    ) {
        super(component, view, localFieldCount);
        // The first Button argument is exposed as saveButton.
        this.saveButton = button;
        this.titleText = titleText;
        this.formContainer = formContainer;
        this.header = header;
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.logoImage = logoImage;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.postcodeInput = postcodeInput;
        this.cityInput = cityInput;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.phoneLayout = phoneLayout;
        this.addressLayout = addressLayout;
        this.divider = divider;
        this.subtitleText = subtitleText;
    }

}
