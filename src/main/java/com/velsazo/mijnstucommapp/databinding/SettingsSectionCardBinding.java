/*
 * Declares the binding for a settings section card, exposing the card, icon, title and a
 * RecyclerView, and holding a settings view model and a module as bindable values. Callers inflate
 * the settings_section_card layout through inflate and set both values through the abstract
 * setters.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.controller.screens.settings.main.SettingsViewModel;
import com.velsazo.mijnstucommapp.models.config.Module;
import com.velsazo.mijntio.R;

public abstract class SettingsSectionCardBinding extends ViewDataBinding {

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @Bindable
  protected SettingsViewModel mViewModel;

  /**
   * Both bindable values start null and change only through the abstract setters or setVariable.
   */
  @Bindable
  protected Module mModule;

  protected SettingsSectionCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, ImageView icon, RecyclerView recyclerView, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.icon = icon;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

  public abstract void setModule(@Nullable Module module);

  @NonNull
  public static SettingsSectionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachImmediately) {
    // Delegates with the default binding component taken from DataBindingUtil.
    return inflate(inflater, root, attachImmediately, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsSectionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachImmediately, @Nullable Object component) {
    // Inflates the card layout through inflateInternal and returns its binding cast to this type;
    // attachImmediately true adds the view to root.
    return ViewDataBinding.<SettingsSectionCardBinding>inflateInternal(inflater, R.layout.settings_section_card, root, attachImmediately, component);
  }
}
