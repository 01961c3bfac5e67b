/*
 * Turns a swipe-to-refresh event, which carries no arguments of its own, into a handler call that
 * receives the index fixed at construction.
 */
package com.velsazo.mijnstucommapp.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class IndexedRefreshListener
        implements SwipeRefreshLayout.OnRefreshListener {
    final RefreshHandler callback;
    final int index;

    public IndexedRefreshListener(final RefreshHandler callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    public interface RefreshHandler {
        void handleRefresh(final int itemIndex);
    }

    @Override
    public void onRefresh() {
        callback.handleRefresh(index);
    }
}
