/*
 * Holds an image and two text views for a talent overview, with a TalentOverviewViewModel and a
 * Match model as bound variables. Every view the constructor receives is stored, and both
 * variables start null because no setters are declared here.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.talent.overview.TalentOverviewViewModel;
import com.velsazo.mijnstucommapp.models.talent.Match;

public abstract class TalentOverviewBinding2 extends ViewDataBinding {

  public final ImageView image;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  protected TalentOverviewViewModel viewModel;

  protected Match match;

  protected TalentOverviewBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
