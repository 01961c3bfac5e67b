/*
 * Decides whether location details are too incomplete to use: true when the name is null or empty,
 * the status is null, or the capacity is null or zero.
 */
package com.velsazo.mijnstucommapp.controller.screens.room_availability.detail

import androidx.arch.core.util.Function
import com.velsazo.mijnstucommapp.models.roomavailability.LocationDetails

object LocationUnusableMapper : Function<LocationDetails, Boolean> {
    override fun apply(location: LocationDetails): Boolean {
        return location.name.isNullOrEmpty() || location.status == null || location.capacity == null || location.capacity == 0
    }

}
