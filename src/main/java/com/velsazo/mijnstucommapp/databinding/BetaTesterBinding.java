/*
 * Declares the five views of the beta tester layout and the view model slot that the generated
 * subclass fills and reads.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.beta_tester.BetaTesterViewModel;
import com.velsazo.mijnstucommapp.views.CustomHeader;

/**
 * Base of the binding for the beta tester screen (beta_tester_activity): header, image, title,
 * description and the button that opens the beta test page.
 */
public abstract class BetaTesterBinding extends ViewDataBinding {
  @NonNull
  public final CustomHeader customHeader;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final Button joinButton;

  /**
   * Stays null until setViewModel runs; the subclass reads it both when binding and at click time.
   */
  @Nullable
  protected BetaTesterViewModel mViewModel;

  /**
   * The subclass passes the views it pulled out of the mapped layout and the number of observables
   * it watches, which is 0 for this layout.
   */
  protected BetaTesterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomHeader customHeader, ImageView image, TextView titleText, TextView descriptionText,
      Button joinButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customHeader = customHeader;
    this.image = image;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.joinButton = joinButton;
  }

  public abstract void setViewModel(@Nullable BetaTesterViewModel viewModel);
}
