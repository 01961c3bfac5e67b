/*
 * Serializable campus building whose title, subtitle and floor list may each be null.
 */
package com.velsazo.mijnstucommapp.models.campus_map

import java.io.Serializable

data class Building(
    val title: String?,
    val subtitle: String?,
    val floors: List<Floor>?
): Serializable
