/*
 * Holds one what's-new feature entry tied to an app version and module.
 */
package com.velsazo.mijnstucommapp.models.whats_new

import java.io.Serializable

data class FeatureHighlight(
    val id: Int,
    val appVersion: String,
    val module: String,
    val title: String,
    val description: String
): Serializable
