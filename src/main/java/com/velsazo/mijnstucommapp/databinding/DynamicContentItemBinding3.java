/*
 * Abstract data-binding base for a list item with a title text view and a body text view, bound to
 * a nullable DynamicContentItem. Callers create it through inflate, which inflates the
 * dynamic_content_item_text layout and casts the result to this type, and then pass an item in
 * through bindItem.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.content.DynamicContentItem;
import com.velsazo.mijntio.R;

public abstract class DynamicContentItemBinding3 extends ViewDataBinding {

    // views
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView bodyText;
    // variables
    @Nullable
    protected DynamicContentItem mItem;

    protected DynamicContentItemBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , TextView bodyText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.bodyText = bodyText;
    }
    /**
     * The parameter is nullable, so every implementation has to cope with a missing item.
     */
    public abstract void bindItem(@Nullable DynamicContentItem item);
    @NonNull
    public static DynamicContentItemBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses DataBindingUtil's default component, so callers without a custom binding component
        // can use this shorter overload.
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DynamicContentItemBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // The cast holds only if the layout's binding class is this type or extends it.
        return (DynamicContentItemBinding3) ViewDataBinding.inflateInternal(inflater, R.layout.dynamic_content_item_text, parent, attachToParent, component);
    }
}
