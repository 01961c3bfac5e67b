package com.velsazo.mijnstucommapp.models.results

import java.io.Serializable

/**
 * A study result. Dates stay unparsed strings; mutationDate is when the result was last changed.
 */
data class Result(
    val courseCode: String? = null,
    val shortName: String? = null,
    val longName: String? = null,
    val type: String? = null,
    val test: String? = null,
    val mark: String? = null,
    val points: String? = null,
    val attempt: String? = null,
    val weight: Double? = null,
    val status: String? = null,
    val isSufficient: Boolean? = null,
    val testDate: String? = null,
    val mutationDate: String? = null,
    val lecturers: List<String>? = null
) : Serializable
