/*
 * Declares the abstract binding for a campus map list item. It holds the views callers need to
 * reach: the divider, the details section, the clickable container and the two text views. It also
 * holds the bindable building, view model, click action and expanded flag. A subclass supplies the
 * setters and turns these values into text, visibility and a click listener during its rebind
 * pass.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.campus_map.CampusMapViewModel;
import com.velsazo.mijnstucommapp.models.campus_map.Building;
import com.velsazo.mijnstucommapp.views.DashDividerLine;

public abstract class BaseCampusMapItemBinding extends ViewDataBinding {

  @NonNull
  public final DashDividerLine divider;

  @NonNull
  public final LinearLayout detailsLayout;

  /**
   * No abstract setter exists for this flag on the base type; only the concrete subclass declares
   * setExpanded, so code holding the base type sets it through setVariable.
   */
  @Bindable
  protected Boolean mExpanded;

  @Bindable
  protected Runnable mAction;

  @Bindable
  protected Building mBuilding;

  @Bindable
  protected CampusMapViewModel mViewModel;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  /**
   * Views arrive already found by the caller; llContainer is stored as container and
   * llDetailsLayout as detailsLayout, and the other views are not kept as fields.
   */
  protected BaseCampusMapItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnExpand, DashDividerLine divider, ImageView ivBuildingIcon,
      ImageView ivBuildingIconBackground, LinearLayout llBuilding, LinearLayout llContainer,
      LinearLayout llDetailsLayout, RelativeLayout rlCampusMapItemMain,
      RelativeLayout rlCollapseContainer, RelativeLayout rlResultsBadge, TextView titleView,
      TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.detailsLayout = llDetailsLayout;
    this.container = llContainer;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public abstract void setAction(@Nullable Runnable action);

  public abstract void setBuilding(@Nullable Building building);

  public abstract void setViewModel(@Nullable CampusMapViewModel viewModel);
}
