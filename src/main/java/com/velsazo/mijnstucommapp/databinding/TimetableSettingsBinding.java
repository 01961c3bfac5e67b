/*
 * Exposes the timetable settings screen's views as final fields assigned once in the constructor.
 * These are a custom header, a pull-to-refresh area with a progress bar and a RecyclerView, a
 * time-notice switch, and two card rows, each made of a layout, an icon and a label, separated by
 * a divider. The timetable settings view model is kept in mViewModel for subclasses to bind.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.controller.screens.timetable.settings.TimetableSettingsViewModel;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;

public abstract class TimetableSettingsBinding extends ViewDataBinding {
  public final CustomHeader header;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  public final SwitchCompat timeNoticeToggle;

  public final SwipeRefreshLayout refreshLayout;

  public final LinearLayout firstItemLayout;

  public final ImageView firstItemIcon;

  public final TextView firstLabel;

  public final CardView firstCard;

  public final LinearLayout secondItemLayout;

  public final ImageView secondItemIcon;

  public final TextView secondLabel;

  public final View divider;

  protected TimetableSettingsViewModel mViewModel;

  /**
   * The first and second rows take the same types in the same order (LinearLayout, ImageView,
   * TextView, CardView). A caller that swaps them still compiles but binds the rows the wrong way
   * round, so the argument order must follow the layout.
   */
  protected TimetableSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomHeader header, NestedScrollViewWithTransparentHeader scrollView,
      ProgressBar progressBar, RecyclerView recyclerView, SwitchCompat timeNoticeToggle,
      SwipeRefreshLayout refreshLayout, LinearLayout firstItemLayout, ImageView firstItemIcon,
      TextView firstLabel, CardView firstCard, LinearLayout secondItemLayout,
      ImageView secondItemIcon, TextView secondLabel, CardView secondCard, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.timeNoticeToggle = timeNoticeToggle;
    this.refreshLayout = refreshLayout;
    this.firstItemLayout = firstItemLayout;
    this.firstItemIcon = firstItemIcon;
    this.firstLabel = firstLabel;
    this.firstCard = firstCard;
    this.secondItemLayout = secondItemLayout;
    this.secondItemIcon = secondItemIcon;
    this.secondLabel = secondLabel;
    this.divider = divider;
  }
}
