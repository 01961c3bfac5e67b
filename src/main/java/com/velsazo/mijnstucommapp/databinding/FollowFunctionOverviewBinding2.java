/*
 * Gives the follow-function overview layout a protected mViewModel for subclasses, with the
 * abstract setViewModel as the way callers hand in the view model. The empty-text view goes only
 * to the constructor.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.followfunction.overview.FollowFunctionOverviewViewModel;

public abstract class FollowFunctionOverviewBinding2 extends ViewDataBinding {
  protected FollowFunctionOverviewViewModel mViewModel;

  protected FollowFunctionOverviewBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(FollowFunctionOverviewViewModel viewModel);
}
