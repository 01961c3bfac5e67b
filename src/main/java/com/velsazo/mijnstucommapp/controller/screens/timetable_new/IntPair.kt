/*
 * Holds two ints; first is readable only through getFirst(), second through its property.
 */
package com.velsazo.mijnstucommapp.controller.screens.timetable_new

internal class IntPair(first: Int, second: Int) {
    fun getFirst(): Int {
        return first
    }

    private var first: Int
    val second: Int

    init {
        this.first = first
        this.second = second
    }

}
