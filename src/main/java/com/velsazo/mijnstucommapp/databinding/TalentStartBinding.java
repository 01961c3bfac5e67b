/*
 * Declares a binding for the talent start screen that exposes an image view and holds a talent
 * start view model as a bindable value; no setter is declared on this type.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.talent.start.TalentStartViewModel;

public abstract class TalentStartBinding extends ViewDataBinding {

  @NonNull
  public final ImageView image;

  @Bindable
  protected TalentStartViewModel mViewModel;

  protected TalentStartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }
}
