/*
 * Holds the views of a full-screen overlay: a close button, four icons, a ConstraintLayout
 * container and a title, plus FullscreenOverlayState and FullscreenOverlayViewModel slots. The
 * constructor forwards its first three arguments to ViewDataBinding and keeps seven of the twelve
 * views it receives.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.views.fullscreen_overlay.FullscreenOverlayState;
import com.velsazo.mijnstucommapp.views.fullscreen_overlay.FullscreenOverlayViewModel;

public abstract class FullscreenOverlayBinding4 extends ViewDataBinding {

  public final Button closeButton;

  public final ImageView iconOne;

  public final ImageView iconTwo;

  public final ImageView iconThree;

  public final ImageView iconFour;

  public final ConstraintLayout container;

  @NonNull
  public final TextView titleText;

  /**
   * state and viewModel start null, and this class has no setter for either.
   */
  protected FullscreenOverlayState state;

  protected FullscreenOverlayViewModel viewModel;

  /**
   * container1, icon5, iconFrame, text1 and text2 are accepted but not stored. The container field
   * holds the ConstraintLayout, not the CardView.
   */
  protected FullscreenOverlayBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      Button closeButton, CardView container1, ImageView iconOne, ImageView iconTwo,
      ImageView iconThree, ImageView iconFour, ImageView icon5, ConstraintLayout container,
      FrameLayout iconFrame, TextView text1, TextView text2, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.container = container;
    this.titleText = titleText;
  }
}
