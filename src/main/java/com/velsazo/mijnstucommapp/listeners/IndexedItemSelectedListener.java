/*
 * Implements the data binding item-selected callback and passes each selection, with a fixed index
 * prepended, to one shared handler, so several adapter views can be bound to the same handler and
 * told apart.
 */
package com.velsazo.mijnstucommapp.listeners;

import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.adapters.AdapterViewBindingAdapter;

public final class IndexedItemSelectedListener
        implements AdapterViewBindingAdapter.OnItemSelected {
    final ItemSelectedHandler callback;
    final int index;

    public IndexedItemSelectedListener(final ItemSelectedHandler callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    public interface ItemSelectedHandler {
        void handleItemSelected(final int index,
                                final AdapterView parent,
                                final View view,
                                final int position,
                                final long id);
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Position and id come straight from the adapter view; only the index is added here.
        callback.handleItemSelected(index, parent, view, position, id);
    }
}
