/*
 * Abstract attendance-screen binding that keeps typed references to the main views and a protected
 * slot for the AttendanceViewModel. The constructor receives every view the layout binds and
 * passes the binding component, root and local field count up to ViewDataBinding. It then stores a
 * subset of those views as public final fields that callers read directly.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.controller.screens.attendance.AttendanceViewModel;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;

public abstract class AttendanceFragmentBinding extends ViewDataBinding {
  /**
   * Holds the TextView passed in as the amount argument; no parameter is named title.
   */
  public final TextView title;

  public final CustomHeader header;

  public final LinearLayout containerTop;

  public final LinearLayout containerMiddle;

  public final LinearLayout containerBottom;

  public final CardView summaryCard;

  public final ImageView summaryIcon;

  public final NestedScrollViewWithTransparentHeader scrollView;

  public final ProgressBar loadingBar;

  public final CardView footerCard;

  public final ImageView footerIcon;

  public final RecyclerView list;

  public final SwipeRefreshLayout refreshLayout;

  public final View emptyView;

  /**
   * Protected so a subclass can keep the current view model for its bindings; nothing in this
   * class assigns it.
   */
  protected AttendanceViewModel mViewModel;

  protected AttendanceFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amount, CustomHeader header, ImageView divider1, ImageView downloadIcon,
      ImageView helpIcon, ImageView imageView, LinearLayout action,
      LinearLayout action_points_wrapper, LinearLayout containerTop, LinearLayout containerMiddle,
      LinearLayout containerBottom, CardView summaryCard, TextView summaryTitle,
      LinearLayout summaryWrapper, ImageView summaryIcon,
      NestedScrollViewWithTransparentHeader scrollView, ProgressBar loadingBar,
      CardView footerCard, ImageView footerIcon, TextView footerTitle, TextView footerText,
      LinearLayout relativeFooter, RecyclerView list, SwipeRefreshLayout refreshLayout,
      View emptyView) {
    // Java requires this call first, so ViewDataBinding has the root and field count before any
    // view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.title = amount;
    this.header = header;
    this.containerTop = containerTop;
    this.containerMiddle = containerMiddle;
    this.containerBottom = containerBottom;
    this.summaryCard = summaryCard;
    this.summaryIcon = summaryIcon;
    this.scrollView = scrollView;
    this.loadingBar = loadingBar;
    this.footerCard = footerCard;
    this.footerIcon = footerIcon;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.emptyView = emptyView;
  }
}
