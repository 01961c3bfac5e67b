/*
 * Holds one event as an immutable value whose fields all have defaults, so it can be built with no
 * arguments and, being Serializable, passed through Java serialization.
 */
package com.velsazo.mijnstucommapp.models.event

import java.io.Serializable

/**
 * Every date is kept as an unparsed string; missing text is null, except title and subTitle, which
 * default to empty, and both flags default to false.
 */
data class Event(
    val id: String? = null,
    val title: String = "",
    val subTitle: String = "",
    val description: String? = null,
    val imageUrl: String? = null,
    val url: String? = null,
    val eventStartDate: String? = null,
    val eventEndDate: String? = null,
    val registrationStartDate: String? = null,
    val registrationEndDate: String? = null,
    val datePublished: String? = null,
    val allowsRegistration: Boolean = false,
    val allowsDeregistration: Boolean = false,
    val updatedAt: String? = null,
    val createdAt: String? = null,
    val isRegistered: Boolean = false,
) : Serializable
