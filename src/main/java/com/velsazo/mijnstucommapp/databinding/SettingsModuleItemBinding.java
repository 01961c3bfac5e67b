/*
 * Abstract binding for one module row in settings, exposing the icon, toggle switch, title and
 * subtitle views. It holds the Module and SettingsViewModel for a subclass to bind; the
 * constructor only forwards the base arguments and stores the four views.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.settings.main.SettingsViewModel;
import com.velsazo.mijnstucommapp.models.config.Module;

public abstract class SettingsModuleItemBinding extends ViewDataBinding {
  public final ImageView icon;

  public final SwitchCompat toggle;

  public final TextView title;

  public final TextView subtitle;

  protected Module mModule;

  protected SettingsViewModel mViewModel;

  protected SettingsModuleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, SwitchCompat toggle, TextView title, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.toggle = toggle;
    this.title = title;
    this.subtitle = subtitle;
  }
}
