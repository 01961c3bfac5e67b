/*
 * Declares the views that the update card binding adds on top of DashboardBinding, and provides
 * inflate entry points that return the binding created for the update card layout. Subclasses
 * supply setViewModel and the binding logic.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.dashboard.DashboardViewModel;
import com.velsazo.mijntio.R;

/**
 * Base of the binding for the dashboard's app update card (dashboard_update_notification_card):
 * icon and title from DashboardBinding, the update text, and the dismiss and update buttons.
 */
public abstract class DashboardUpdateNotificationBinding extends DashboardBinding {
  /**
   * Text view the subclass fills with the view model's update text.
   */
  @NonNull
  public final TextView updateText;

  /**
   * Button that the subclass wires to its index 1 click.
   */
  @NonNull
  public final Button dismissButton;

  /**
   * Button that the subclass wires to its index 2 click.
   */
  @NonNull
  public final Button updateButton;

  protected DashboardUpdateNotificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView image, TextView title, TextView updateText,
      Button dismissButton, Button updateButton) {
    // The icon and title go to DashboardBinding; the three card-specific views are stored here.
    super(_bindingComponent, _root, _localFieldCount, image, title);
    this.updateText = updateText;
    this.dismissButton = dismissButton;
    this.updateButton = updateButton;
  }

  /**
   * Each concrete binding decides which dirty bit a new model sets.
   */
  public abstract void setViewModel(@Nullable DashboardViewModel viewModel);

  @NonNull
  public static DashboardUpdateNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardUpdateNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the update card layout and returns the binding created for it,
    // typed as this base class.
    return ViewDataBinding.<DashboardUpdateNotificationBinding>inflateInternal(inflater, R.layout.dashboard_update_notification_card, root, attachToRoot, component);
  }
}
