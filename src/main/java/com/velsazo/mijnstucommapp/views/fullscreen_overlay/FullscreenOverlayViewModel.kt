/*
 * Holds the overlay state for the screen and an action event; a supplied runnable takes precedence
 * over that event.
 */
package com.velsazo.mijnstucommapp.views.fullscreen_overlay

import androidx.lifecycle.MutableLiveData
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.resource.SingleEventLiveData

class FullscreenOverlayViewModel : BaseViewModel() {
    val actionEvent: SingleEventLiveData<Any> = SingleEventLiveData()
    val overlayLiveData: MutableLiveData<FullscreenOverlayState> = MutableLiveData()

    fun fireAction() {
        actionEvent.clear()
    }

    /**
     * A non-null runnable is run instead of the event, and fireAction happens only when the
     * runnable is null.
     */
    fun runOrFireAction(runnable: Runnable?) {
        runnable?.run()
        if (runnable == null) {
            fireAction()
        }
    }
}
