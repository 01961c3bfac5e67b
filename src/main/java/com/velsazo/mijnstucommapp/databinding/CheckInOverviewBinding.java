/*
 * Holds typed references to the header, loading bar, list and swipe-to-refresh layout of a
 * check-in overview screen, plus a protected slot for its CheckInOverviewViewModel.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.controller.screens.check_in.overview.CheckInOverviewViewModel;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.RecyclerViewWithTransparentHeader;

public abstract class CheckInOverviewBinding extends ViewDataBinding {
  public final CustomHeader header;

  public final ProgressBar loadingBar;

  public final RecyclerViewWithTransparentHeader list;

  public final SwipeRefreshLayout refreshLayout;

  /**
   * No setter is declared in this class, so only subclasses can assign mViewModel; it stays null
   * until they do.
   */
  protected CheckInOverviewViewModel mViewModel;

  protected CheckInOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomHeader header, ProgressBar loadingBar, RecyclerViewWithTransparentHeader list,
      SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.loadingBar = loadingBar;
    this.list = list;
    this.refreshLayout = refreshLayout;
  }
}
