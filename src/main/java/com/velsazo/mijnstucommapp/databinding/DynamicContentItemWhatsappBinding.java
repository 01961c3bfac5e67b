/*
 * Inflates the dynamic_content_item_whatsapp layout into a binding that carries a
 * DynamicContentViewModel and a DynamicContentItem. Subclasses implement the abstract setters, and
 * the getters read back the protected fields.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.dynamiccontent.DynamicContentViewModel;
import com.velsazo.mijnstucommapp.models.content.DynamicContentItem;
import com.velsazo.mijntio.R;

public abstract class DynamicContentItemWhatsappBinding extends ViewDataBinding {
  protected DynamicContentViewModel mViewModel;

  protected DynamicContentItem mItem;

  protected DynamicContentItemWhatsappBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(DynamicContentViewModel viewModel);

  /**
   * The getters read the protected fields directly, so they return a setter's value only if the
   * subclass's setter stores it in those fields; before that they return null.
   */
  public DynamicContentViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setItem(DynamicContentItem item);

  public DynamicContentItem getItem() {
    return mItem;
  }

  public static DynamicContentItemWhatsappBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil, so callers without their own component
    // can inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DynamicContentItemWhatsappBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast succeeds only if the binding that inflateInternal creates for this layout extends
    // this class.
    return (DynamicContentItemWhatsappBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dynamic_content_item_whatsapp, root, attachToRoot, component);
  }
}
