package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.controller.screens.dashboard.DashboardViewModel;

/**
 * Base of the binding for the dashboard's news card (dashboard_news_recycler): a header that opens the
 * news, the list NewsViewHolder fills, a placeholder for an empty list and a loading bar.
 */
public abstract class NewsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RecyclerView rvDashboardNews;

  @NonNull
  public final TextView placeholderText;

  @NonNull
  public final ProgressBar pbDashboardNews;

  @Nullable
  protected DashboardViewModel mViewModel;

  protected NewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout headerLayout, ImageView iconImage, TextView title, RecyclerView rvDashboardNews,
      TextView placeholderText, ProgressBar pbDashboardNews) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.iconImage = iconImage;
    this.rvDashboardNews = rvDashboardNews;
    this.placeholderText = placeholderText;
    this.pbDashboardNews = pbDashboardNews;
  }

  public abstract void setViewModel(@Nullable DashboardViewModel viewModel);
}
