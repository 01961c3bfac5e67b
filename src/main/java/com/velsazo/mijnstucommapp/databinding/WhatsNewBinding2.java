/*
 * Holds the image, title and body views of a what's new page, with a WhatsNewViewModel and a
 * FeatureHighlight as bound variables.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.whats_new.WhatsNewViewModel;
import com.velsazo.mijnstucommapp.models.whats_new.FeatureHighlight;

public abstract class WhatsNewBinding2 extends ViewDataBinding {

  public final ImageView image;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView bodyText;

  protected WhatsNewViewModel viewModel;

  /**
   * highlight and viewModel start null, and no setters are declared here.
   */
  protected FeatureHighlight highlight;

  /**
   * The Guideline parameter is not stored, so it cannot be reached from this class.
   */
  protected WhatsNewBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, ImageView image, TextView titleText, TextView bodyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.titleText = titleText;
    this.bodyText = bodyText;
  }
}
