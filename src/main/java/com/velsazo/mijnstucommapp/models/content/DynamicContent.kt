/*
 * Serializable titled record keyed by id, with a nullable DynamicContentItem list.
 */
package com.velsazo.mijnstucommapp.models.content

import java.io.Serializable

data class DynamicContent(
    val id: String,
    val title: String,
    val items: List<DynamicContentItem>?
) : Serializable
