/*
 * Forwards editor actions from a text view to a shared handler, adding the index fixed at
 * construction so the handler knows which field fired.
 */
package com.velsazo.mijnstucommapp.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

public final class IndexedEditorActionListener
        implements TextView.OnEditorActionListener {
    final EditorActionHandler callback;
    final int index;

    public IndexedEditorActionListener(final EditorActionHandler callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    public interface EditorActionHandler {
        boolean handleEditorAction(final int index,
                                   final TextView view,
                                   final int actionId,
                                   final KeyEvent event);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The handler's boolean is returned as is, so it decides whether the text view treats the
        // action as consumed.
        return callback.handleEditorAction(index, v, actionId, event);
    }
}
