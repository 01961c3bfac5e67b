/*
 * Keeps the notification center's header, progress bar, list and pull-to-refresh wrapper, plus a
 * NotificationCenterViewModel slot. The list is typed as RecyclerViewWithTransparentHeader rather
 * than a plain RecyclerView, so code that needs its extra behaviour can use this field without a
 * cast.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.controller.screens.notificationcenter.NotificationCenterViewModel;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.RecyclerViewWithTransparentHeader;

public abstract class NotificationCenterBinding extends ViewDataBinding {

  public final CustomHeader header;

  public final ProgressBar progress;

  public final RecyclerViewWithTransparentHeader recyclerView;

  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Starts null, and this class offers no setter for it.
   */
  protected NotificationCenterViewModel viewModel;

  protected NotificationCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomHeader header, ProgressBar progress, RecyclerViewWithTransparentHeader recyclerView,
      SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }
}
