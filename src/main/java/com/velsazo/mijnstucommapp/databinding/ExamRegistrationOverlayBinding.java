package com.velsazo.mijnstucommapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for exam_registration_overlay, the result of a registration or deregistration. The
 * layout has the views of deprecated_overlay, so the binding of FullscreenOverlayBinding2 applies
 * unchanged.
 */
public class ExamRegistrationOverlayBinding extends FullscreenOverlayBinding2 {

    public ExamRegistrationOverlayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
