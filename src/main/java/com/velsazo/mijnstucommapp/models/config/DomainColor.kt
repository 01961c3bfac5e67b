/*
 * Serializable pairing of a name with a color string, both optional.
 */
package com.velsazo.mijnstucommapp.models.config

import java.io.Serializable

data class DomainColor(val name: String? = null,
                       val color: String? = null) : Serializable {
}
