package com.velsazo.mijnstucommapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for obsolete_overlay. The layout has the views of deprecated_overlay, so the binding of
 * FullscreenOverlayBinding2 applies unchanged.
 */
public class ObsoleteOverlayBinding extends FullscreenOverlayBinding2 {

    public ObsoleteOverlayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
