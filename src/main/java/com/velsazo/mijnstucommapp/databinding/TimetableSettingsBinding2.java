/*
 * Binds the timetable settings screen: header, scroll view, progress bar, list, pull-to-refresh
 * wrapper, an optional card and divider, and two variables, a TimetableSettingsViewModel and a
 * Subscription. Only setSubscription is declared as an abstract setter here; viewModel has none.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.controller.screens.timetable.settings.TimetableSettingsViewModel;
import com.velsazo.mijnstucommapp.models.timetable.Subscription;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;

public abstract class TimetableSettingsBinding2 extends ViewDataBinding {

  public final CustomHeader header;

  public final NestedScrollViewWithTransparentHeader scrollView;

  public final ProgressBar progress;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefresh;

  /**
   * card and divider are nullable and may be absent, so check them before use.
   */
  @Nullable
  public final CardView card;

  @Nullable
  public final View divider;

  protected TimetableSettingsViewModel viewModel;

  /**
   * Null until assigned, because the constructor leaves it unset.
   */
  protected Subscription subscription;

  /**
   * buttons is accepted but not stored; the other seven views are kept.
   */
  protected TimetableSettingsBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      CustomHeader header, NestedScrollViewWithTransparentHeader scrollView, ProgressBar progress,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, CardView card,
      LinearLayout buttons, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.scrollView = scrollView;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.card = card;
    this.divider = divider;
  }

  public abstract void setSubscription(Subscription subscription);
}
