package com.velsazo.mijnstucommapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for no_config_overlay. The layout has the views of deprecated_overlay, so the binding of
 * FullscreenOverlayBinding2 applies unchanged.
 */
public class NoConfigOverlayBinding extends FullscreenOverlayBinding2 {

    public NoConfigOverlayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
