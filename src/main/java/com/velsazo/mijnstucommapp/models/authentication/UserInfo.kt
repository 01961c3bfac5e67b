package com.velsazo.mijnstucommapp.models.authentication

import com.google.gson.v.c

import java.io.Serializable

/**
 * studentNumber and tags may be null; role defaults to student.
 */
data class UserInfo(
        val studentNumber: String?,
        val username: String,
        val role: String = "student",
        @c("visibility") val currentVisibility: List<String> = listOf(),
        val tags: List<Tag>?
): Serializable
