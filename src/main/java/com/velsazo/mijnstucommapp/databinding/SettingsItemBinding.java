/*
 * Exposes one settings row's icon and label as final fields. It keeps the row's ThemeMode item, a
 * Boolean selected flag that may be null, and the settings view model as protected state for
 * subclasses to bind.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.settings.main.SettingsViewModel;
import com.velsazo.mijnstucommapp.util.ThemeUtils.ThemeMode;

public abstract class SettingsItemBinding extends ViewDataBinding {
  public final ImageView icon;

  public final TextView label;

  protected ThemeMode mItem;

  protected Boolean mSelected;

  protected SettingsViewModel mViewModel;

  protected SettingsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
  }
}
