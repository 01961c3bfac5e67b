/*
 * Declares a binding for one notification setting row, exposing its switch and holding the setting
 * and the settings view model as bindable values for a subclass to apply.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.settings.notifications.NotificationSettingsViewModel;
import com.velsazo.mijnstucommapp.models.notifications.NotificationSetting;

public abstract class NotificationSettingBinding extends ViewDataBinding {

  @NonNull
  public final SwitchCompat toggle;

  /**
   * No setter is declared on this type, so code holding it sets values through setVariable.
   */
  @Bindable
  protected NotificationSettingsViewModel mViewModel;

  @Bindable
  protected NotificationSetting mSetting;

  protected NotificationSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat toggle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toggle = toggle;
  }
}
