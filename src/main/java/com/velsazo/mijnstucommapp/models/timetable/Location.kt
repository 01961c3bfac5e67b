package com.velsazo.mijnstucommapp.models.timetable

import java.io.Serializable

/**
 * Where an event takes place: a building and the rooms used in it.
 */
data class Location(
    val building: String? = null,
    val rooms: List<Room> = listOf()
) : Serializable
