/*
 * Holds the containers, the two switches and the divider of a passcode settings screen, which is
 * tied to a SettingsPassCodeViewModel and a SettingsViewModel2 kept in protected fields.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.settings.SettingsViewModel2;
import com.velsazo.mijnstucommapp.controller.screens.passcode.passcode_settings.SettingsPassCodeViewModel;

public abstract class PasscodeSettingsBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final RelativeLayout secondaryContainer;

  public final SwitchCompat primarySwitch;

  public final SwitchCompat derivedSwitch;

  public final View divider;

  protected SettingsPassCodeViewModel mViewModel;

  protected SettingsViewModel2 mSettings;

  /**
   * The info icon, the shared card and the shared layout arrive as arguments but are not kept, so
   * they are reachable only through the root view.
   */
  protected PasscodeSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView infoIcon, LinearLayout container, RelativeLayout secondaryContainer,
      CardView sharedCard, LinearLayout sharedLayout, SwitchCompat primarySwitch,
      SwitchCompat derivedSwitch, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.secondaryContainer = secondaryContainer;
    this.primarySwitch = primarySwitch;
    this.derivedSwitch = derivedSwitch;
    this.divider = divider;
  }

  /**
   * Abstract, so each concrete binding decides how the settings object is stored in mSettings and
   * bound to the views.
   */
  public abstract void setSettings(SettingsViewModel2 settings);
}
