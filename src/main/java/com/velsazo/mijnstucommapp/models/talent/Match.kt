/*
 * Value holder for a matched offer, with every property nullable and defaulting to null so any
 * subset can be supplied; dates stay unparsed strings.
 */
package com.velsazo.mijnstucommapp.models.talent

import java.io.Serializable

/**
 * Java serialization also needs non-null company and contactTypes elements to be Serializable.
 */
data class Match(
    val id: Int? = null,
    val score: Int? = null,
    val provider: String? = null,
    val providerId: String? = null,
    val matchedCount: Int? = null,
    val contactTypes: List<IDName>? = null,
    val validUntil: String? = null,
    val jobOfferType: String? = null,
    val datePublished: String? = null,
    val dateStart: String? = null,
    val title: String? = null,
    val description: String? = null,
    val company: Company? = null,
    val applyUrl: String? = null,
    val location: String? = null
) : Serializable
