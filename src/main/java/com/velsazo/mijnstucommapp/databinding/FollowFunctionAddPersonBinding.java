/*
 * Abstract data-binding base for a form layout that exposes a submit button, a text input, a
 * relative form layout and a divider, plus a nullable view-model slot. A concrete subclass passes
 * in the views found in the inflated layout and is responsible for connecting the view model to
 * them.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.followfunction.add_person.FollowFunctionAddPersonViewModel;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;

public abstract class FollowFunctionAddPersonBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button submitButton;
    @NonNull
    public final EditText nameInput;
    @NonNull
    public final RelativeLayout formLayout;
    @NonNull
    public final View divider;
    // variables
    @Nullable
    protected FollowFunctionAddPersonViewModel mViewModel;

    protected FollowFunctionAddPersonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button submitButton
        , CardView fullCard
        , CardView emailCard
        , EditText nameInput
        , NestedScrollViewWithTransparentHeader scrollView
        , RelativeLayout formLayout
        , View divider
        , TextView label
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.nameInput = nameInput;
        this.formLayout = formLayout;
        this.divider = divider;
    }
}
