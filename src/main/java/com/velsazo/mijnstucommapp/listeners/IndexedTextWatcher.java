/*
 * Implements the data binding after-text-changed callback and hands the edited text, together with
 * the index fixed at construction, to a shared handler so one handler can watch several fields.
 */
package com.velsazo.mijnstucommapp.listeners;

import android.text.Editable;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class IndexedTextWatcher
        implements TextViewBindingAdapter.AfterTextChanged {
    final TextChangedHandler callback;
    final int index;

    public IndexedTextWatcher(final TextChangedHandler callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    public interface TextChangedHandler {
        public void handleTextChanged(final int index, final Editable s);
    }

    @Override
    public void afterTextChanged(Editable s) {
        callback.handleTextChanged(index, s);
    }
}
