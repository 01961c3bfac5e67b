/*
 * Declares the binding for the registration screen. It exposes the custom header, progress bar,
 * content container, refresh layout and the recycler view with a transparent header, plus a
 * bindable registration view model.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.controller.screens.registration.RegistrationViewModel;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.RecyclerViewWithTransparentHeader;

public abstract class RegistrationScreenBinding extends ViewDataBinding {

  @NonNull
  public final CustomHeader header;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final RecyclerViewWithTransparentHeader recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * This type declares neither a setter nor a getter for the view model, so code holding it uses
   * setVariable.
   */
  @Bindable
  protected RegistrationViewModel mViewModel;

  /**
   * Each view parameter is stored under the same name, without being wrapped or checked here.
   */
  protected RegistrationScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomHeader header, ProgressBar progressBar, RelativeLayout contentContainer,
      RecyclerViewWithTransparentHeader recyclerView, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.progressBar = progressBar;
    this.contentContainer = contentContainer;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }
}
