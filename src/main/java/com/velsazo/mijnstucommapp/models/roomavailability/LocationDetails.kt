package com.velsazo.mijnstucommapp.models.roomavailability

import java.io.Serializable

/*
 * Extra details for a location.
 *
 * @param id The room id
 * @param name The room name
 * @param capacity The room person capacity
 * @param status The current status
 * @param nextStatus The status on the next time frame
 *
 */
data class LocationDetails(
    var id: String? = null,
    var name: String? = null,
    var capacity: Int? = null,
    var status: LocationStatus? = null,
    var nextStatus: LocationStatus? = null
) : Serializable
