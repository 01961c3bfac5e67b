/*
 * Forwards long clicks to a shared handler along with the index fixed at construction.
 */
package com.velsazo.mijnstucommapp.listeners;

import android.view.View;

public final class IndexedLongClickListener
        implements View.OnLongClickListener {
    final LongClickHandler callback;
    final int index;

    public IndexedLongClickListener(final LongClickHandler callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    public interface LongClickHandler {
        boolean handleLongClick(final int index,
                                final View view);
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning the handler's result lets it decide whether the long click is consumed.
        return callback.handleLongClick(index, view);
    }
}
