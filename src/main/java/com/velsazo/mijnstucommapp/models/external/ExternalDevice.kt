/*
 * Identifies an external device by integer id, zero by default, with an optional name.
 */
package com.velsazo.mijnstucommapp.models.external

import java.io.Serializable

data class ExternalDevice(
    var id: Int = 0,
    var name: String? = null
) : Serializable
