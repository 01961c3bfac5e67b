/*
 * Pairs a value with an int index in two public final fields.
 */
package com.velsazo.mijnstucommapp.basescreen;

public class IndexedValue<T> {
    public final int index;
    public final T value;

    public IndexedValue(int index, T value) {
        this.index = index;
        this.value = value;
    }
}
