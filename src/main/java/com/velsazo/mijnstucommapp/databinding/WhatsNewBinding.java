/*
 * Exposes the what's-new screen's continue button, image, RecyclerView and title as final fields
 * set once in the constructor. The what's-new view model is kept in mViewModel for subclasses to
 * bind; this type declares no setter for it.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.controller.screens.whats_new.WhatsNewViewModel;

public abstract class WhatsNewBinding extends ViewDataBinding {
  public final Button continueButton;

  public final ImageView image;

  public final RecyclerView recyclerView;

  public final TextView title;

  protected WhatsNewViewModel mViewModel;

  protected WhatsNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button continueButton, ImageView image, RecyclerView recyclerView, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continueButton = continueButton;
    this.image = image;
    this.recyclerView = recyclerView;
    this.title = title;
  }
}
