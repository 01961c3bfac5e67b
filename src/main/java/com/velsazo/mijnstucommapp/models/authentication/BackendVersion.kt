/*
 * Wraps one version string in a serializable value object.
 */
package com.velsazo.mijnstucommapp.models.authentication

import java.io.Serializable

data class BackendVersion(
        val version: String
): Serializable
