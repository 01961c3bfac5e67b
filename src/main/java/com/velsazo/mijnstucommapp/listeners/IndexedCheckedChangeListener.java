/*
 * Adapts Android's checked-change callback to a shared handler by tagging each event with a fixed
 * index, so one handler can serve many compound buttons.
 */
package com.velsazo.mijnstucommapp.listeners;

import android.widget.CompoundButton;

public final class IndexedCheckedChangeListener
        implements CompoundButton.OnCheckedChangeListener {
    final CheckedChangeHandler callback;
    final int index;

    public IndexedCheckedChangeListener(final CheckedChangeHandler callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    public interface CheckedChangeHandler {
        public void handleCheckedChanged(final int index,
                                         final CompoundButton view,
                                         final boolean isChecked);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The constructor's index goes first; the button and its new state pass through unchanged.
        callback.handleCheckedChanged(index, buttonView, isChecked);
    }
}
