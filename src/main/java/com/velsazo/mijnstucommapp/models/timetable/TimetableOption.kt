package com.velsazo.mijnstucommapp.models.timetable

import java.io.Serializable
import java.util.Objects

/**
 * Class to store a timetable option.
 */
data class TimetableOption(
    val id: String,
    val name: String
) : Serializable {

    /**
     * Hashes id and name, the two properties data-class equality compares.
     */
    override fun hashCode(): Int = Objects.hash(id, name)
}
