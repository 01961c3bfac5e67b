/*
 * Holds one absence report as nullable fields with null defaults, so it can be built partly filled
 * and passed around as Serializable.
 */
package com.velsazo.mijnstucommapp.models.absence

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AbsenceReport(
        val reportedBy: String? = null,
        val description: String? = null,
        val present: Boolean? = null,
        val allowed: Boolean? = null,
        val startDate: String? = null,
        val endDate: String? = null
) : Serializable
