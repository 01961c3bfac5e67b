/*
 * Gives typed access to the header, icon, loading bar, list and refresh layout of a room
 * availability detail screen, and takes the LocationDetails it shows through an abstract setter.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.controller.screens.room_availability.detail.RoomAvailabilityDetailViewModel;
import com.velsazo.mijnstucommapp.models.roomavailability.LocationDetails;
import com.velsazo.mijnstucommapp.views.CustomHeader;

public abstract class RoomAvailabilityDetailBinding extends ViewDataBinding {
  public final CustomHeader header;

  public final ImageView icon;

  public final ProgressBar loadingBar;

  public final RecyclerView list;

  public final SwipeRefreshLayout refreshLayout;

  /**
   * No setter for the view model is declared here; only setLocation is part of this class's public
   * binding surface.
   */
  protected RoomAvailabilityDetailViewModel mViewModel;

  protected LocationDetails mLocation;

  protected RoomAvailabilityDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomHeader header, ImageView icon, ProgressBar loadingBar,
      RecyclerView list, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.icon = icon;
    this.loadingBar = loadingBar;
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setLocation(LocationDetails location);
}
