/*
 * Forwards rating bar changes to a shared handler with the index given at construction, so one
 * handler can manage several rating bars.
 */
package com.velsazo.mijnstucommapp.listeners;

import android.widget.RatingBar;

public final class IndexedRatingChangeListener
        implements RatingBar.OnRatingBarChangeListener {
    final RatingChangeHandler callback;
    final int index;

    public IndexedRatingChangeListener(final RatingChangeHandler callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    public interface RatingChangeHandler {
        void handleRatingChanged(final int index,
                                 final RatingBar ratingBar,
                                 final float rating,
                                 final boolean byUser);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The framework's fromUser flag arrives as byUser, letting the handler tell user input
        // apart from ratings set in code.
        this.callback.handleRatingChanged(this.index, ratingBar, rating, fromUser);
    }
}
