package com.velsazo.mijnstucommapp.models.presenceregistration

import java.io.Serializable

/**
 * Id of a registered presence, used later to end that registration.
 */
data class BeaconId(
    val id: String? = null
) : Serializable
