package com.velsazo.mijnstucommapp.models.roomavailability

import com.google.gson.v.c
import java.io.Serializable

/**
 * Every field is nullable; from and until stay raw strings, never parsed here.
 */
data class LocationStatus(
    @field:c("name") val availability: Availability?,
    val from: String?,
    val until: String?
) : Serializable
