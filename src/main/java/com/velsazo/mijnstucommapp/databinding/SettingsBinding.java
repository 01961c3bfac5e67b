/*
 * Stores every view its constructor receives for the settings screen (header, scroll view,
 * container, list and divider) and adds a SettingsViewModel slot. The constructor must hand the
 * binding component, root and local field count to ViewDataBinding before any field is set,
 * because Java requires the super call first.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.controller.screens.settings.main.SettingsViewModel;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;

public abstract class SettingsBinding extends ViewDataBinding {

  public final CustomHeader header;

  public final NestedScrollViewWithTransparentHeader scrollView;

  public final RelativeLayout container;

  public final RecyclerView recyclerView;

  public final View divider;

  /**
   * Null until assigned; no setter is declared here.
   */
  protected SettingsViewModel viewModel;

  protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomHeader header, NestedScrollViewWithTransparentHeader scrollView,
      RelativeLayout container, RecyclerView recyclerView, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.scrollView = scrollView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.divider = divider;
  }
}
