/*
 * Holds one study-progress record as mutable strings, numbers included, so callers must parse
 * values themselves.
 */
package com.velsazo.mijnstucommapp.models.studyprogress

import java.io.Serializable

/**
 * Only examProgram is required; every other field defaults to null.
 */
data class StudyProgress (
    var examProgram: String,
    var status: String? = null,
    var name: String? = null,
    var description: String? = null,
    var study: String? = null,
    var longName: String? = null,
    var minimumPoints: String? = null,
    var points: String? = null,
    var averageResult: String? = null,
    var completedProgram: String? = null,
    var specialization: String? = null
) : Serializable
