/*
 * Enumerates three availability levels that LocationStatus carries, serializable alongside it.
 */
package com.velsazo.mijnstucommapp.models.roomavailability

import java.io.Serializable

enum class Availability : Serializable {
    AVAILABLE,
    POSSIBLY_AVAILABLE,
    UNAVAILABLE
}
