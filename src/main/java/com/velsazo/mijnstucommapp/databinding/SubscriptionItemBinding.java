/*
 * Abstract binding for one subscription row in the timetable settings, exposing its icon and title
 * and holding the Subscription and view model for a subclass to bind.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.timetable.settings.TimetableSettingsViewModel;
import com.velsazo.mijnstucommapp.models.timetable.Subscription;

public abstract class SubscriptionItemBinding extends ViewDataBinding {
  public final ImageView icon;

  public final TextView title;

  protected Subscription mSubscription;

  protected TimetableSettingsViewModel mViewModel;

  protected SubscriptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
  }
}
