/*
 * Declares the binding for one login-code tile: a single TextView showing a digit, whose value a
 * subclass writes through setDigit.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijntio.R;

/**
 * One letter tile of a login code (follow_function_image_view_login_code).
 */
public abstract class LoginCodeDigitBinding extends ViewDataBinding {
    @NonNull
    public final TextView digitText;

    /**
     * Holds the digit last given to setDigit, and is null until one is set.
     */
    @Nullable
    protected String mDigit;

    protected LoginCodeDigitBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView digitText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.digitText = digitText;
    }

    /**
     * Implementations store the value and request a rebind that writes it into digitText.
     */
    public abstract void setDigit(@Nullable String digit);

    @NonNull
    public static LoginCodeDigitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so any binding adapters come from DataBindingUtil's
        // global setting.
        return ViewDataBinding.inflateInternal(inflater, R.layout.follow_function_image_view_login_code, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
