/*
 * Declares an empty binding base for an expandable item; its constructor forwards the component,
 * root and field count to ViewDataBinding and keeps no view references.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class ExpandableItemBinding extends ViewDataBinding {

  protected ExpandableItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, ExpandableLayout expandableLayout) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
