/*
 * Holds the three views of the PIN layout and the view model field that a concrete binding fills.
 * setViewModel is left to that subclass, and getViewModel just returns the last value it stored.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.passcode.passcode_enter.PassCodeStartupViewModel;

/**
 * Views of the startup PIN screen: the card, its four dots and the hidden PIN field.
 */
public abstract class ActivityPassCodeBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout dotsContainer;

    @NonNull
    public final CardView pinCard;

    @NonNull
    public final EditText pinInput;

    @Bindable
    protected PassCodeStartupViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable fields the subclass watches, passed to the base
     * class unchanged.
     */
    protected ActivityPassCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout dotsContainer, CardView pinCard, EditText pinInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dotsContainer = dotsContainer;
        this.pinCard = pinCard;
        this.pinInput = pinInput;
    }

    public abstract void setViewModel(@Nullable PassCodeStartupViewModel viewModel);

    @Nullable
    public PassCodeStartupViewModel getViewModel() {
        return mViewModel;
    }
}
