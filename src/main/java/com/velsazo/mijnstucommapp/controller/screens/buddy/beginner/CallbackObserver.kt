/*
 * Adapts a plain Buddy callback into a LiveData observer, calling it with each new value.
 */
package com.velsazo.mijnstucommapp.controller.screens.buddy.beginner

import androidx.lifecycle.Observer
import com.velsazo.mijnstucommapp.models.buddy.Buddy

internal class CallbackObserver(private val function: ((Buddy) -> Unit)) : Observer<Buddy> {

    override fun onChanged(value: Buddy) {
        function(value)
    }
}
