/*
 * Holds direct references to the views of a buddy profile form: a save button, text inputs for
 * name, email, telephone, education, hobbies and remarks, wrapping input layouts for the first
 * four, a header, two images, title and subtitle texts and a divider. A concrete subclass passes
 * every view into the protected constructor. That constructor first hands the component, root view
 * and local field count to ViewDataBinding, then stores the views in final fields, so callers read
 * them directly. The view model is kept in a protected field for subclasses to bind against.
 */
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

    public final TextInputEditText telephoneInput;

    public final TextInputEditText educationInput;

    public final TextInputEditText hobbiesInput;

    public final TextInputEditText remarksInput;

    public final TextInputLayout nameLayout;

    public final TextInputLayout emailLayout;

    public final TextInputLayout telephoneLayout;

    public final TextInputLayout educationLayout;

    public final View divider;

    public final TextView subtitleText;

    /**
     * Not assigned anywhere in this class, so it stays null until a subclass sets it.
     */
    protected BuddyProfileViewModel mViewModel;

    /**
     * Arguments are matched by position, not by type. Swapping two views of the same type, such as
     * any two of the six TextInputEditText inputs, still compiles but puts the wrong view in a
     * field.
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
    , TextInputEditText remarksInput
    , TextInputEditText educationInput
    , TextInputEditText emailInput
    , TextInputEditText hobbiesInput
    , TextInputEditText nameInput
    , TextInputEditText telephoneInput
    , TextInputLayout educationLayout
    , TextInputLayout emailLayout
    , TextInputLayout hobbiesLayout
    , TextInputLayout nameLayout
    , TextInputLayout remarksLayout
    , TextInputLayout telephoneLayout
    , View divider
    , TextView subtitleText
    ) {
        // ViewDataBinding's constructor has to run before any field is assigned, as Java requires
        // for super calls.
        super(component, view, localFieldCount);
        // The argument named button is published under the field name saveButton, and callers must
        // use that name.
        this.saveButton = button;
        this.titleText = titleText;
        this.formContainer = formContainer;
        this.header = header;
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.logoImage = logoImage;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.telephoneInput = telephoneInput;
        this.educationInput = educationInput;
        this.hobbiesInput = hobbiesInput;
        this.remarksInput = remarksInput;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.telephoneLayout = telephoneLayout;
        this.educationLayout = educationLayout;
        this.divider = divider;
        this.subtitleText = subtitleText;
    }

}
