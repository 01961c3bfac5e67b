/*
 * Availability with its from and until times as strings.
 */
package com.velsazo.mijnstucommapp.models.roomavailability

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson maps the JSON key name onto availability.
 */
data class LocationStatus(
    @field:SerializedName("name") val availability: Availability?,
    val from: String?,
    val until: String?
) : Serializable
