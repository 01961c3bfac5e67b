/*
 * Holds a photo's type and data, serializable along with its StudentCard.
 */
package com.velsazo.mijnstucommapp.models.user

import java.io.Serializable

data class StudentCardPhoto(
    val type: String?,
    val data: String?
):Serializable
