package com.velsazo.mijnstucommapp.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding type of the included full-screen placeholder (card_placeholder_full_screen_no_margin):
 * an icon with its colour, a text resource and a top margin.
 */
public abstract class StudyProgressDetails extends ViewDataBinding {

    protected StudyProgressDetails(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setIcon(@Nullable Drawable Icon);

    public abstract void setIconColor(@Nullable Integer IconColor);

    public abstract void setTextRes(@Nullable Integer TextRes);

    public abstract void setMargin(@Nullable Float Margin);
}
