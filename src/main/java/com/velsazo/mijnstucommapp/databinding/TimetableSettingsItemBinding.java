/*
 * Declares a binding for one timetable settings row, exposing a switch and a label, and holding a
 * subscription and the settings view model as bindable values for a subclass to apply.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.timetable.settings.TimetableSettingsViewModel;
import com.velsazo.mijnstucommapp.models.timetable.Subscription;

public abstract class TimetableSettingsItemBinding extends ViewDataBinding {

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final TextView label;

  @Bindable
  protected TimetableSettingsViewModel mViewModel;

  @Bindable
  protected Subscription mSubscription;

  /**
   * The toggle and label are stored as passed, and no listener is attached here.
   */
  protected TimetableSettingsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat toggle, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toggle = toggle;
    this.label = label;
  }
}
