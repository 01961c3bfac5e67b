package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.views.fullscreen_overlay.FullscreenOverlayState;
import com.velsazo.mijnstucommapp.views.fullscreen_overlay.FullscreenOverlayViewModel;

/**
 * Binding for a full-screen overlay with an image, title, message and button. The view model and
 * overlay state are bindable inputs with no public setters declared here.
 */
public abstract class FullscreenOverlayBinding extends ViewDataBinding {

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView messageView;

  @Bindable
  protected FullscreenOverlayViewModel mViewModel;

  @Bindable
  protected FullscreenOverlayState mOverlayState;

  protected FullscreenOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, ImageView image, TextView titleView, TextView messageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.image = image;
    this.titleView = titleView;
    this.messageView = messageView;
  }
}
