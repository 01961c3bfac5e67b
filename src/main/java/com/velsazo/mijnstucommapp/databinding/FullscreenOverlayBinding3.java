/*
 * Exposes a full-screen overlay's close button, icon and message as final fields set once in the
 * constructor. It also keeps a protected FullscreenOverlayState and view model for subclasses to
 * bind; this type declares no setters for either.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.views.fullscreen_overlay.FullscreenOverlayState;
import com.velsazo.mijnstucommapp.views.fullscreen_overlay.FullscreenOverlayViewModel;

public abstract class FullscreenOverlayBinding3 extends ViewDataBinding {
  public final Button closeButton;

  public final ImageView icon;

  public final TextView message;

  protected FullscreenOverlayState mState;

  protected FullscreenOverlayViewModel mViewModel;

  protected FullscreenOverlayBinding3(Object _bindingComponent, View _root,
      int _localFieldCount, Button closeButton, ImageView icon, TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.icon = icon;
    this.message = message;
  }
}
