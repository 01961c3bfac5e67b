/*
 * Single-method callback that receives an integer position.
 */
package com.velsazo.mijnstucommapp.basescreen

interface PositionListener {

    fun onPositionChanged(position: Int)
}
