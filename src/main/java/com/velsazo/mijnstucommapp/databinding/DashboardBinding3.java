/*
 * Gives typed access to an icon, two rows and four text views of a dashboard item, with protected
 * slots for a DashboardViewModel and a Result.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.dashboard.DashboardViewModel;
import com.velsazo.mijnstucommapp.models.results.Result;

public abstract class DashboardBinding3 extends ViewDataBinding {
  public final ImageView icon;

  public final LinearLayout firstRow;

  public final LinearLayout secondRow;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView valueText;

  public final TextView unitText;

  /**
   * Neither mViewModel nor mResult has a setter or getter here, so assigning and reading them is
   * left to subclasses.
   */
  protected DashboardViewModel mViewModel;

  protected Result mResult;

  /**
   * The RelativeLayout argument is not kept as a field and stays reachable only through the root
   * view.
   */
  protected DashboardBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, RelativeLayout layout, LinearLayout firstRow, LinearLayout secondRow,
      TextView titleText, TextView subtitleText, TextView valueText, TextView unitText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.unitText = unitText;
  }
}
