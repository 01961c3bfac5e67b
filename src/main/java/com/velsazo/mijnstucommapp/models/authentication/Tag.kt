/*
 * A typed tag that holds a list of string values, empty by default.
 */
package com.velsazo.mijnstucommapp.models.authentication

import java.io.Serializable

data class Tag (
        val type: String,
        val values: List<String> = listOf()
): Serializable
