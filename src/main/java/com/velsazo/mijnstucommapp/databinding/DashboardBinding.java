/*
 * Keeps the dashboard's image view and a DashboardViewModel slot on top of ViewDataBinding.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.dashboard.DashboardViewModel;

public abstract class DashboardBinding extends ViewDataBinding {

  public final ImageView image;

  protected DashboardViewModel viewModel;

  /**
   * The title view is accepted but not stored, so only image is reachable through this class.
   */
  protected DashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }
}
