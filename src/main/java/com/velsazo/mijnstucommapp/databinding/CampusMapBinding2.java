/*
 * Holds direct references to the campus map screen's views so screen code can reach them without
 * looking them up by id, and adds a slot for the CampusMapViewModel. The constructor passes the
 * binding component, root view and local field count to ViewDataBinding, then stores five of the
 * views it is handed.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.controller.screens.campus_map.CampusMapViewModel;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;

public abstract class CampusMapBinding2 extends ViewDataBinding {

  public final CustomHeader header;

  public final ImageView image;

  public final NestedScrollViewWithTransparentHeader scrollView;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Null until a subclass assigns it, because this class declares no setter for it.
   */
  protected CampusMapViewModel viewModel;

  /**
   * headerContainer and filterPromptText are accepted but not stored, so only the five views above
   * are reachable through this class.
   */
  protected CampusMapBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      CustomHeader header, CardView headerContainer, ImageView image,
      TextView filterPromptText, NestedScrollViewWithTransparentHeader scrollView,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.image = image;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }
}
