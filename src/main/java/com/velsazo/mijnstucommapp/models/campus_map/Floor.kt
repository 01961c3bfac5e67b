/*
 * Serializable floor entry; Gson fills image from the JSON key image_url and the other fields by
 * their names.
 */
package com.velsazo.mijnstucommapp.models.campus_map

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Floor(
    val title: String?,
    val subtitle: String?,
    @SerializedName("image_url") val image: String?
): Serializable
