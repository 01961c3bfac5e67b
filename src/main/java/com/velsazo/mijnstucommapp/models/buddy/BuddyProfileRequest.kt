/*
 * Immutable profile payload in which every text field is required and non-null; only imageUrl has
 * a default, an empty string.
 */
package com.velsazo.mijnstucommapp.models.buddy

import java.io.Serializable

data class BuddyProfileRequest (
    val name: String,
    val email: String,
    val telephone: String,
    val education: String,
    val hobbies: String,
    val comments: String,
    val imageUrl: String = ""
): Serializable
