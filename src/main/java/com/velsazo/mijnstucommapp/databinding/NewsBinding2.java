/*
 * Gives typed access to the header, loading bar, list and swipe-to-refresh layout of a news
 * screen, with a protected slot for its NewsViewModel.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.controller.screens.news.NewsViewModel;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.RecyclerViewWithTransparentHeader;

public abstract class NewsBinding2 extends ViewDataBinding {
  public final CustomHeader header;

  public final ProgressBar loadingBar;

  public final RecyclerViewWithTransparentHeader list;

  public final SwipeRefreshLayout refreshLayout;

  /**
   * No setter for mViewModel is declared in this class, so only subclasses assign it; it stays
   * null until they do.
   */
  protected NewsViewModel mViewModel;

  protected NewsBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      CustomHeader header, ProgressBar loadingBar, RecyclerViewWithTransparentHeader list,
      SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.loadingBar = loadingBar;
    this.list = list;
    this.refreshLayout = refreshLayout;
  }
}
