/*
 * Exposes the card, image and title views of a card list item and declares nullable setters for
 * its icon, label, count and position. A concrete subclass implements those setters to push the
 * values into the views.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class CardItemBinding extends ViewDataBinding {
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleView;
    protected Drawable mIcon;
    protected String mLabel;
    protected Integer mCount;
    protected Boolean mSelected;
    protected Integer mPosition;

    protected CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cardView
        , ImageView imageView
        , TextView titleView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.imageView = imageView;
        this.titleView = titleView;
    }
    public abstract void setIcon(@Nullable Drawable Icon);
    public abstract void setLabel(@Nullable String Label);
    public abstract void setCount(@Nullable Integer Count);
    public abstract void setPosition(@Nullable Integer Position);

}
