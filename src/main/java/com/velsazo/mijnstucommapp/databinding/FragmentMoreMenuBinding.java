/*
 * Holds the typed view references of the More menu layout and the three bound variables. A
 * subclass passes the views into the constructor and implements the three setters, which are the
 * only way the protected fields can be given values from outside. The views are public and final,
 * so fragment code can reach them directly without findViewById. The variables are protected and
 * have no getters here, so only subclasses can read them.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.controller.screens.moremenu.MoreMenuAboutSection;
import com.velsazo.mijnstucommapp.controller.screens.moremenu.MoreMenuViewModel;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;

/**
 * Base of the binding for the More menu (more_menu_fragment): header, menu list card, about
 * section card with its four entries, and the footer with the app version. Variables: the view
 * model, the about section (which entries show) and the footer's click callback.
 */
public abstract class FragmentMoreMenuBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvBetaTest;

  @NonNull
  public final ImageView buttonLogoVelsazo;

  @NonNull
  public final CustomHeader customHeader;

  @NonNull
  public final TextView tvGiveFeedback;

  @NonNull
  public final LinearLayout llFooterContent;

  @NonNull
  public final ImageView ivHeaderImage;

  @NonNull
  public final LinearLayout llContainerMoreMenuAboutHeading;

  @NonNull
  public final LinearLayout llFragmentContainerAboutSection;

  @NonNull
  public final LinearLayout llNsContainer;

  @NonNull
  public final CardView cvAboutSection;

  @NonNull
  public final CardView cvMenuItems;

  @NonNull
  public final NestedScrollViewWithTransparentHeader scrollView;

  @NonNull
  public final TextView tvRateApp;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final RecyclerView rvMenuItems;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final TextView tvShareApp;

  @NonNull
  public final TextView tvCardContentHeader;

  @NonNull
  public final TextView tvCopyright;

  /**
   * No getter is declared, so the value can only be read from within subclasses.
   */
  @Nullable
  protected MoreMenuViewModel mViewModel;

  /**
   * Written through setMoreMenuUiState. It is nullable, so whatever reads it must allow for no
   * value.
   */
  @Nullable
  protected MoreMenuAboutSection mMoreMenuUiState;

  /**
   * Nullable: any code that runs it must check for null first.
   */
  @Nullable
  protected Runnable mDismissCallback;

  protected FragmentMoreMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAppVersion, TextView tvBetaTest, ImageView buttonLogoVelsazo,
      CustomHeader customHeader, TextView tvGiveFeedback, LinearLayout llFooterContent,
      ImageView ivHeaderImage, LinearLayout llContainerMoreMenuAboutHeading,
      LinearLayout llFragmentContainerAboutSection, LinearLayout llNsContainer,
      CardView cvAboutSection, CardView cvMenuItems, NestedScrollViewWithTransparentHeader scrollView,
      TextView tvRateApp, RelativeLayout rlRoot, RecyclerView rvMenuItems, LinearLayout llFooter,
      TextView tvShareApp, TextView tvCardContentHeader, TextView tvCopyright) {
    // _localFieldCount is the number of observable slots the subclass will use; the base class
    // sizes its listener storage from it.
    super(_bindingComponent, _root, _localFieldCount);
    // The values are assigned in parameter order. Several parameters share a type, such as the six
    // TextViews, so a caller that swaps two of them still compiles but wires the wrong view.
    this.tvAppVersion = tvAppVersion;
    this.tvBetaTest = tvBetaTest;
    this.buttonLogoVelsazo = buttonLogoVelsazo;
    this.customHeader = customHeader;
    this.tvGiveFeedback = tvGiveFeedback;
    this.llFooterContent = llFooterContent;
    this.ivHeaderImage = ivHeaderImage;
    this.llContainerMoreMenuAboutHeading = llContainerMoreMenuAboutHeading;
    this.llFragmentContainerAboutSection = llFragmentContainerAboutSection;
    this.llNsContainer = llNsContainer;
    this.cvAboutSection = cvAboutSection;
    this.cvMenuItems = cvMenuItems;
    this.scrollView = scrollView;
    this.tvRateApp = tvRateApp;
    this.rlRoot = rlRoot;
    this.rvMenuItems = rvMenuItems;
    this.llFooter = llFooter;
    this.tvShareApp = tvShareApp;
    this.tvCardContentHeader = tvCardContentHeader;
    this.tvCopyright = tvCopyright;
  }

  /**
   * Abstract so callers can set the variable through this base type without knowing the concrete
   * binding class.
   */
  public abstract void setViewModel(@Nullable MoreMenuViewModel viewModel);

  public abstract void setMoreMenuUiState(@Nullable MoreMenuAboutSection moreMenuUiState);

  public abstract void setDismissCallback(@Nullable Runnable dismissCallback);
}
