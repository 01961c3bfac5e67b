/*
 * Wraps a click handler so each click reaches it together with the index given at construction,
 * letting one handler serve many views and tell them apart.
 */
package com.velsazo.mijnstucommapp.listeners;

import android.view.View;

public final class IndexedClickListener
        implements View.OnClickListener {
    final ClickHandler callback;
    final int index;

    public IndexedClickListener(final ClickHandler callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    public interface ClickHandler {
        void handleClick(final int index,
                         final View view);
    }

    @Override
    public void onClick(View view) {
        callback.handleClick(index, view);
    }
}
