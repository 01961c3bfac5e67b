/*
 * Holds a barcode's type and value as nullable, Java-serializable strings.
 */
package com.velsazo.mijnstucommapp.models.user

import java.io.Serializable

data class Barcode(
    val type: String?,
    val value: String?
):Serializable
