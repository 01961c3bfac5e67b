package com.velsazo.mijnstucommapp.models.timetable

import java.io.Serializable

/**
 * A timetable found by a search. hasTimetableOptions tells whether options must be picked before it
 * can be subscribed to.
 */
data class SearchResult(
    val id: String? = null,
    val name: String? = null,
    val hasTimetableOptions: Boolean? = null
) : Serializable
