package com.velsazo.mijnstucommapp.models.timetable

import java.io.Serializable

/**
 * A room of a Location.
 */
data class Room(
    val name: String? = null
) : Serializable
