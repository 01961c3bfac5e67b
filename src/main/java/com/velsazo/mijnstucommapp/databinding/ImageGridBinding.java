/*
 * Holds references to four image views and the constraint layout root of a grid of images. A
 * subclass supplies these views from the inflated layout.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageGridBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageFirst;
    @NonNull
    public final ImageView imageSecond;
    @NonNull
    public final ImageView imageThird;
    @NonNull
    public final ImageView imageFourth;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    /**
     * The constructor receives nine views but stores only the four images and the root layout. The
     * other views can still be reached through the view tree.
     */
    protected ImageGridBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageFirst
        , ImageView imageSecond
        , ImageView imageThird
        , ImageView imageFourth
        , ImageView first
        , androidx.constraintlayout.widget.ConstraintLayout root
        , android.widget.FrameLayout firstContainer
        , TextView placeholderLabel
        , TextView placeholderLabelSecond
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
        this.root = root;
    }

}
