/*
 * Describes a user: optional student number, username, role defaulting to "student", a visibility
 * list and nullable tags. Gson maps the JSON key "visibility" onto currentVisibility.
 */
package com.velsazo.mijnstucommapp.models.authentication

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UserInfo(
        val studentNumber: String?,
        val username: String,
        val role: String = "student",
        @SerializedName("visibility") val currentVisibility: List<String> = listOf(),
        val tags: List<Tag>?
): Serializable
