/*
 * Wraps an expandable item layout whose header is an included ExpandableItemBinding, exposed to
 * callers as includedHeader.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class ExpandableItemBinding2 extends ViewDataBinding {
    @NonNull
    public final ExpandableItemBinding includedHeader;

    protected ExpandableItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , View divider
        , ExpandableLayout expandableLayout
        , RecyclerView recyclerView
        , CardView cardView
        , RelativeLayout containerLayout
        , NestedScrollViewWithTransparentHeader header
        , ExpandableItemBinding includedHeader
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includedHeader = includedHeader;
        // setContainedBinding links the included header binding to this binding, so rebind
        // requests from the header are routed through this one instead of scheduling on their own.
        setContainedBinding(this.includedHeader);
    }

}
