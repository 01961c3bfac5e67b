/*
 * Exposes the talent overview screen's views as final fields. These are a card with an image and a
 * scroll view holding a pull-to-refresh RecyclerView, a divider and an empty-state text. The
 * talent overview view model is kept in mViewModel for subclasses.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.controller.screens.talent.overview.TalentOverviewViewModel;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;

public abstract class TalentOverviewBinding extends ViewDataBinding {
  public final CardView card;

  public final View divider;

  public final TextView emptyText;

  public final ImageView image;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout refreshLayout;

  public final NestedScrollViewWithTransparentHeader scrollView;

  protected TalentOverviewViewModel mViewModel;

  /**
   * Two CardView parameters come first and only the second is stored as card. Passing them in the
   * other order compiles but exposes the placeholder instead.
   */
  protected TalentOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardPlaceholderBottom, CardView card, ImageView image,
      NestedScrollViewWithTransparentHeader scrollView, RecyclerView recyclerView,
      SwipeRefreshLayout refreshLayout, View divider, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.image = image;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.divider = divider;
    this.emptyText = emptyText;
  }
}
