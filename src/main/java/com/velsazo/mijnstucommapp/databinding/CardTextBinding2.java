/*
 * Abstract data-binding base for a card holding one text view; its constructor only forwards the
 * component, root view and observed-field count to ViewDataBinding.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardTextBinding2 extends ViewDataBinding {

    protected CardTextBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cardView
        , TextView text
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
