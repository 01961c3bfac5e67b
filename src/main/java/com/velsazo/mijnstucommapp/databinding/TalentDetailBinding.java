/*
 * Gives typed access to three buttons, title, avatar, subtitle, description and tab strip of a
 * talent match detail screen, with protected slots for its TalentDetailViewModel and the Match
 * shown. The match arrives through the abstract setMatch.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.velsazo.mijnstucommapp.controller.screens.talent.detail.TalentDetailViewModel;
import com.velsazo.mijnstucommapp.models.talent.Match;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;

public abstract class TalentDetailBinding extends ViewDataBinding {
  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  public final MaterialButton tertiaryButton;

  public final TextView titleText;

  public final ImageView avatarImage;

  public final TextView subtitleText;

  public final TextView descriptionText;

  public final TabLayout tabLayout;

  protected TalentDetailViewModel mViewModel;

  protected Match mMatch;

  /**
   * The header scroll view and the two TabItem arguments are not stored. TabItem views serve only
   * as layout placeholders that TabLayout turns into tabs, so the tabs are reached through
   * tabLayout.
   */
  protected TalentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton primaryButton, MaterialButton secondaryButton, MaterialButton tertiaryButton,
      NestedScrollViewWithTransparentHeader header, TextView titleText, ImageView avatarImage,
      TextView subtitleText, TextView descriptionText, TabItem firstTab, TabItem secondTab,
      TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.titleText = titleText;
    this.avatarImage = avatarImage;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.tabLayout = tabLayout;
  }

  /**
   * Abstract, so the concrete binding decides how the match is stored in mMatch and pushed to the
   * text and image views.
   */
  public abstract void setMatch(Match match);
}
