/*
 * Merges two, three or four LiveData sources into one MediatorLiveData whose value is recomputed
 * by a caller-supplied function whenever any source emits. Each source's observer passes its own
 * fresh value along with the other sources' current getValue() results, so a source that has not
 * emitted yet contributes null. The NonNull variants skip the update until every source holds a
 * non-null value. Sources are observed only while the returned LiveData has an active observer,
 * and setValue means emissions happen on the main thread.
 */
package com.velsazo.mijnstucommapp.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java9.util.function.BiFunction

object LiveDataCombiner {

    /**
     * Declared as fun interfaces so Kotlin and Java lambdas can be passed directly; every argument
     * is nullable because a source may not have emitted yet.
     */
    fun interface TriFunction<T, U, V, R> {
        fun apply(t: T?, u: U?, v: V?): R
    }

    fun interface QuadFunction<T, U, V, W, R> {
        fun apply(t: T?, u: U?, v: V?, w: W?): R
    }

    @JvmStatic
    fun <X, Y, O> combine(
        data1: LiveData<X?>, data2: LiveData<Y?>,
        biFun: BiFunction<X?, Y?, O>
    ): LiveData<O> {
        // Each call builds a fresh mediator, so two calls with the same sources give two
        // independent streams.
        val mediatorLiveData = MediatorLiveData<O>()

        // Example: data1 emits 3 while data2 has no value, so biFun(3, null) is emitted; when
        // data2 later emits 5, biFun(3, 5) is emitted. Every source emission produces an output
        // emission, even when the result equals the previous one.
        mediatorLiveData.addSource<X?>(
            data1,
            Observer { x: X? -> mediatorLiveData.setValue(biFun.apply(x, data2.getValue())) })
        mediatorLiveData.addSource<Y?>(
            data2,
            Observer { y: Y? -> mediatorLiveData.setValue(biFun.apply(data1.getValue(), y)) })

        return mediatorLiveData
    }

    @JvmStatic
    fun <X, Y, O> combineNonNull(
        data1: LiveData<X?>, data2: LiveData<Y?>,
        biFun: BiFunction<X?, Y?, O>
    ): LiveData<O> {
        val mediatorLiveData = MediatorLiveData<O>()

        // Example: data1 emits 3 while data2 is empty, so nothing is emitted and the mediator
        // keeps its previous value; data2 then emitting 5 emits biFun(3, 5). A source that is
        // later set back to null also produces no emission.
        mediatorLiveData.addSource<X?>(
            data1
        ) { x: X? ->
            if (x != null && data2.getValue() != null)
                mediatorLiveData.setValue(biFun.apply(x, data2.getValue()))
        }
        mediatorLiveData.addSource<Y?>(
            data2
        ) { y: Y? ->
            if (data1.getValue() != null && y != null)
                mediatorLiveData.setValue(biFun.apply(data1.getValue(), y))
        }

        return mediatorLiveData
    }

    @JvmStatic
    fun <X, Y, Z, A, O> combine4(
        data1: LiveData<X?>, data2: LiveData<Y?>,
        data3: LiveData<Z?>, data4: LiveData<A?>,
        quadFun: QuadFunction<X?, Y?, Z?, A?, O>
    ): LiveData<O> {
        val mediatorLiveData = MediatorLiveData<O>()

        // The value from the emitting source comes from the observer argument, and the other three
        // come from getValue().
        mediatorLiveData.addSource<X?>(
            data1
        ) { x: X? ->
            mediatorLiveData.setValue(
                quadFun.apply(
                    x, data2.getValue(),
                    data3.getValue(), data4.getValue()
                )
            )
        }
        mediatorLiveData.addSource<Y?>(
            data2
        ) { y: Y? ->
            mediatorLiveData.setValue(
                quadFun.apply(
                    data1.getValue(), y,
                    data3.getValue(), data4.getValue()
                )
            )
        }
        mediatorLiveData.addSource<Z?>(
            data3
        ) { z: Z? ->
            mediatorLiveData.setValue(
                quadFun.apply(
                    data1.getValue(), data2.getValue(),
                    z, data4.getValue()
                )
            )
        }
        mediatorLiveData.addSource<A?>(
            data4
        ) { a: A? ->
            mediatorLiveData.setValue(
                quadFun.apply(
                    data1.getValue(), data2.getValue(),
                    data3.getValue(), a
                )
            )
        }

        return mediatorLiveData
    }

    @JvmStatic
    fun <X, Y, Z, O> combine3(
        data1: LiveData<X?>, data2: LiveData<Y?>,
        data3: LiveData<Z?>, triFun: TriFunction<X?, Y?, Z?, O>
    ): LiveData<O> {
        val mediatorLiveData = MediatorLiveData<O>()

        mediatorLiveData.addSource<X?>(
            data1
        ) { x: X? ->
            mediatorLiveData.setValue(triFun.apply(x, data2.getValue(), data3.getValue()))
        }
        mediatorLiveData.addSource<Y?>(
            data2
        ) { y: Y? ->
            mediatorLiveData.setValue(triFun.apply(data1.getValue(), y, data3.getValue()))
        }
        mediatorLiveData.addSource<Z?>(
            data3
        ) { z: Z? ->
            mediatorLiveData.setValue(triFun.apply(data1.getValue(), data2.getValue(), z))
        }

        return mediatorLiveData
    }

    @JvmStatic
    fun <X, Y, Z, O> combine3NonNull(
        data1: LiveData<X?>, data2: LiveData<Y?>,
        data3: LiveData<Z?>, triFun: TriFunction<X?, Y?, Z?, O>
    ): LiveData<O> {
        val mediatorLiveData = MediatorLiveData<O>()

        // All three values must be non-null before triFun runs, so it never receives a null
        // argument, although its parameter types still allow one.
        mediatorLiveData.addSource<X?>(
            data1
        ) { x: X? ->
            if (x != null && data2.getValue() != null && data3.getValue() != null) mediatorLiveData.setValue(
                triFun.apply(x, data2.getValue(), data3.getValue())
            )
        }
        mediatorLiveData.addSource<Y?>(
            data2
        ) { y: Y? ->
            if (data1.getValue() != null && y != null && data3.getValue() != null) mediatorLiveData.setValue(
                triFun.apply(data1.getValue(), y, data3.getValue())
            )
        }
        mediatorLiveData.addSource<Z?>(
            data3
        ) { z: Z? ->
            if (data1.getValue() != null && data2.getValue() != null && z != null) mediatorLiveData.setValue(
                triFun.apply(data1.getValue(), data2.getValue(), z)
            )
        }

        return mediatorLiveData
    }
}

/**
 * Receiver form of [LiveDataCombiner.combine]: body gets the current values of this and other.
 */
fun <X, Y, O> LiveData<X?>.combine(other: LiveData<Y?>, body: (X?, Y?) -> O): LiveData<O> {
    // Adapts the Kotlin lambda to the BiFunction that the combiner expects; null values pass
    // through to body unchanged.
    return LiveDataCombiner.combine(this, other, BiFunction { x, y -> body(x, y) })
}
