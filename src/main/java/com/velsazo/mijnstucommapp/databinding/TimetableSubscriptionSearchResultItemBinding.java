/*
 * Declares the abstract binding for the timetable subscription search result layout. It exposes
 * the card and image views and keeps the search result and view model for a subclass to bind. It
 * inflates the layout through ViewDataBinding.inflateInternal, and subclasses supply
 * setSearchResult.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.timetable.subscriptions_search.TimetableSubscriptionSearchViewModel;
import com.velsazo.mijnstucommapp.models.timetable.SearchResult;
import com.velsazo.mijntio.R;

public abstract class TimetableSubscriptionSearchResultItemBinding extends ViewDataBinding {
  public final CardView cardView;

  public final ImageView imageView;

  /**
   * Written by the subclass setter and read when views are bound; null until set.
   */
  protected SearchResult mSearchResult;

  protected TimetableSubscriptionSearchViewModel mViewModel;

  protected TimetableSubscriptionSearchResultItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardView, ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.imageView = imageView;
  }

  public abstract void setSearchResult(SearchResult searchResult);

  public static TimetableSubscriptionSearchResultItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated; the three-argument overload passes the default component instead.
   */
  @Deprecated
  public static TimetableSubscriptionSearchResultItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (TimetableSubscriptionSearchResultItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.timetable_subscription_search_result_item, root, attachToRoot, component);
  }
}
