/*
 * Mutable buddy profile: the text fields are nullable and default to null, while attachment and
 * imageUrl default to empty strings.
 */
package com.velsazo.mijnstucommapp.models.buddy

import java.io.Serializable

data class BuddyProfile(
        var name: String? = null,
        var email: String? = null,
        var telephone: String? = null,
        var education: String? = null,
        var hobbies: String? = null,
        var comments: String? = null,
        var attachment: String = "",
        var imageUrl: String = ""
): Serializable
