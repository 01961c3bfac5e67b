/*
 * Caps an ArrayList at maxSize by trimming the oldest, front elements after each single add(x);
 * other insertion methods are not trimmed.
 */
package com.velsazo.mijnstucommapp.controller.screens.timetable_new

internal class BoundedList<K> : ArrayList<K> {
    constructor(maxSize: Int) : super() {
        this.maxSize = maxSize
    }

    private val maxSize: Int

    override val size: Int
        get() = super.size

    override fun add(x: K): Boolean {
        val result = super.add(x)
        if (size > maxSize) {
            // With maxSize 3, a fourth add calls removeRange(0, 1) and drops only index 0.
            removeRange(0, size - maxSize)
        }
        return result
    }

    override fun removeAt(index: Int): K {
        return super.removeAt(index)
    }
}
