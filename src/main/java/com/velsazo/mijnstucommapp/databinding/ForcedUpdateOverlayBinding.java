package com.velsazo.mijnstucommapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for forced_update_overlay. The layout has the views of deprecated_overlay, so the binding of
 * FullscreenOverlayBinding2 applies unchanged.
 */
public class ForcedUpdateOverlayBinding extends FullscreenOverlayBinding2 {

    public ForcedUpdateOverlayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
