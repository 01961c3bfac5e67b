package com.velsazo.mijnstucommapp.resource

import androidx.lifecycle.n_2
import androidx.lifecycle.t
import androidx.lifecycle.u
import java.util.concurrent.atomic.AtomicBoolean

class SingleEventLiveData<T>: t<T>() {

    private val pending = AtomicBoolean(false)

    override fun g(owner: n_2, observer: u<in T>) {
        super.g(owner) {
            // compareAndSet clears the flag, so each set value passes at most one wrapped
            // observer.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        }
    }

    override fun m(value: T?) {
        // flag the new value so that it is delivered to an observer only once
        pending.set(true)
        super.m(value)
    }

    fun clear() {
        // Also marks null as pending, so null is forwarded once.
        m(null)
    }
}
