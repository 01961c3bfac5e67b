/*
 * Holds a logo's type and data as nullable, Java-serializable strings.
 */
package com.velsazo.mijnstucommapp.models.user

import java.io.Serializable

data class StudentCardLogo(
    val type: String?,
    val data: String?
):Serializable
