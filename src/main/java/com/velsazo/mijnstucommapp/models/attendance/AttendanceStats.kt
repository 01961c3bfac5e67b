/*
 * Serializable attendance figures whose unknown share is taken as supplied or, when absent,
 * derived from the other figures.
 */
package com.velsazo.mijnstucommapp.models.attendance

import java.io.Serializable

data class AttendanceStats(
    val total: Double = 0.0,
    val min: Double = 0.0,
    val current: Double = 0.0,
    val authorized: Double = 0.0,
    val unauthorized: Double = 0.0,
    private val unknown: Double? = null,
) : Serializable {

    val unknownValue: Double
        get() = unknown ?: calculateUnknown()

    private fun calculateUnknown(): Double {
        // The remainder of total after the other figures: 10 - 6 - 2 - 1 gives 1, and a negative
        // result is clamped to 0.
        val unknown = total - current - authorized - unauthorized
        return if (unknown < 0) 0.0 else unknown
    }

}
