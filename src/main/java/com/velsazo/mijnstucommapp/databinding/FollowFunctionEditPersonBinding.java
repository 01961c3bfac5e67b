/*
 * Exposes the save button, name input, form container and divider of a form for editing a followed
 * person, with a protected slot for its FollowFunctionEditPersonViewModel.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.followfunction.edit_person.FollowFunctionEditPersonViewModel;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;

public abstract class FollowFunctionEditPersonBinding extends ViewDataBinding {
  public final Button saveButton;

  public final EditText nameInput;

  public final RelativeLayout formContainer;

  public final View divider;

  protected FollowFunctionEditPersonViewModel mViewModel;

  /**
   * Of the views passed in, only the four assigned below are kept; the two cards, the header and
   * the title text stay reachable only through the root view.
   */
  protected FollowFunctionEditPersonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button saveButton, CardView card1, CardView card2, EditText nameInput,
      NestedScrollViewWithTransparentHeader header, RelativeLayout formContainer, View divider,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveButton = saveButton;
    this.nameInput = nameInput;
    this.formContainer = formContainer;
    this.divider = divider;
  }
}
