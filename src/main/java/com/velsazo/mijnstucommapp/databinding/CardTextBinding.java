/*
 * Exposes a layout's card and its title text view to callers as final fields set once in the
 * constructor. Putting a string into those views is left to a subclass through the abstract
 * setText.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardTextBinding extends ViewDataBinding {
  public final CardView card;

  public final TextView titleView;

  protected String mText;

  protected CardTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.titleView = titleView;
  }

  public abstract void setText(String text);
}
