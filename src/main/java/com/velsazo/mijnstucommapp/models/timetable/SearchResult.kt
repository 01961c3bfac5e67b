package com.velsazo.mijnstucommapp.models.timetable

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A timetable found by a search. hasTimetableOptions tells whether options must be picked before it
 * can be subscribed to.
 */
data class SearchResult(
    val id: String? = null,
    val name: String? = null,
    // Named here as well: the wizard's steps are read with a plain Gson, without the snake_case policy.
    @SerializedName("has_timetable_options")
    val hasTimetableOptions: Boolean? = null
) : Serializable
