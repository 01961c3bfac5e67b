/*
 * Serializable pair of a required title and description, neither nullable.
 */
package com.velsazo.mijnstucommapp.models.content

import java.io.Serializable

data class Content(
    val title: String,
    val description: String
) : Serializable
