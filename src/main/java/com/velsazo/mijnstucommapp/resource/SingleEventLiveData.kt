package com.velsazo.mijnstucommapp.resource

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleEventLiveData<T>: MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) {
            // compareAndSet clears the flag, so each set value passes at most one wrapped
            // observer.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        }
    }

    override fun setValue(value: T?) {
        // flag the new value so that it is delivered to an observer only once
        pending.set(true)
        super.setValue(value)
    }

    fun clear() {
        // Also marks null as pending, so null is forwarded once.
        setValue(null)
    }
}
