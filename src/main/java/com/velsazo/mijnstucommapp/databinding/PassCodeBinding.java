/*
 * Declares the three views and the two bindable variables shared by bindings of the PIN screen
 * layout, and leaves all update logic to subclasses. A subclass passes its mapped views up through
 * the constructor and implements both setters.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.passcode.passcode_crud.PassCodeViewModel;
import com.velsazo.mijnstucommapp.settings.SettingsViewModel2;

/**
 * Views of the screen that creates, changes or removes the PIN: the screen's container, the four
 * dots and the hidden PIN field.
 */
public abstract class PassCodeBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final LinearLayout dotsContainer;

    @NonNull
    public final EditText pinInput;

    @Bindable
    protected PassCodeViewModel mViewModel;

    @Bindable
    protected SettingsViewModel2 mSharedViewModel;

    /**
     * _localFieldCount tells the base class how many observable registration slots the subclass
     * will use.
     */
    protected PassCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout container, LinearLayout dotsContainer, EditText pinInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.dotsContainer = dotsContainer;
        this.pinInput = pinInput;
    }

    /**
     * Implementations store the model and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable PassCodeViewModel viewModel);

    public abstract void setSharedViewModel(@Nullable SettingsViewModel2 sharedViewModel);
}
