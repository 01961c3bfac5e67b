package com.velsazo.mijnstucommapp.generated.callback;

/**
 * The data binding compiler's click listener: passes a click on to the binding together with the id of the
 * source it was built for.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener.handleClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void handleClick(int sourceId, android.view.View callbackArg_0);
    }
}
