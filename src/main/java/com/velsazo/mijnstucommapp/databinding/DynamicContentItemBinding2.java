/*
 * Gives typed access to the card, image and text views of one dynamic content row. It also holds
 * the view model, an expanded flag and the content item that a subclass binds into those views.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.dynamiccontent.DynamicContentViewModel;
import com.velsazo.mijnstucommapp.models.content.DynamicContent;

public abstract class DynamicContentItemBinding2 extends ViewDataBinding {
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textView;
    /**
     * These fields are protected and have no setters here; the expanded flag is a boxed Boolean,
     * so it can be null.
     */
    protected DynamicContentViewModel mViewModel;
    protected Boolean mExpanded;
    protected DynamicContent mContent;

    protected DynamicContentItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout contentContainer
        , androidx.cardview.widget.CardView cardView
        , ImageView imageView
        , TextView textView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.imageView = imageView;
        this.textView = textView;
    }

}
