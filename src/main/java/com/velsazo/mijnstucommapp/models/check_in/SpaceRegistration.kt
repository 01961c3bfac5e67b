/*
 * Serializable registration of a Space with dates as strings; status alone is a var, so it can
 * change in place.
 */
package com.velsazo.mijnstucommapp.models.check_in

import java.io.Serializable

data class SpaceRegistration(
    val id: Int,
    val space: Space,
    val startDate: String,
    val endDate: String,
    var status: String,
    val createdAt: String,
    val updatedAt: String
): Serializable
