/*
 * Stands for a header-style layout whose constructor receives an arrow, an icon, header labels, a
 * sub label and a container. Of these views, callers can reach only the LinearLayout container
 * through this type.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ContainerBinding extends ViewDataBinding {
  public final LinearLayout container;

  protected ContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, ImageView icon, LinearLayout headerLabels, LinearLayout container,
      TextView label, TextView subLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
