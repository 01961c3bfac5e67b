/*
 * Binds the dropdown card layout by keeping its image and three linear layouts. Static inflate
 * methods build the views from R.layout.dropdown_card and return this binding for them, and the
 * short inflate overload forwards to the long one with the default binding component.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijntio.R;

public abstract class DropdownCardBinding extends ViewDataBinding {

  public final LinearLayout firstLayout;

  public final ImageView image;

  public final LinearLayout secondLayout;

  public final LinearLayout thirdLayout;

  protected DropdownCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, LinearLayout firstLayout, LinearLayout secondLayout,
      LinearLayout thirdLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
  }

  /**
   * root may be null; when attachToRoot is true, the inflated view is added to root.
   */
  public static DropdownCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DropdownCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the given layout id and returns the binding instance created for
    // it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dropdown_card, root, attachToRoot, component);
  }
}
