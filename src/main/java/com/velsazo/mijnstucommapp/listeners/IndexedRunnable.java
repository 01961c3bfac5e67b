package com.velsazo.mijnstucommapp.listeners;

/**
 * Runnable that passes its index on to the handler when run.
 */
public final class IndexedRunnable implements Runnable {
    /**
     * The index is fixed at construction, so each posted runnable reports the index it was created
     * for.
     */
    final RunnableHandler callback;
    final int index;

    public IndexedRunnable(final RunnableHandler callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    public interface RunnableHandler {
        void runCallback(final int index);
    }

    @Override
    public void run() {
        callback.runCallback(index);
    }
}
