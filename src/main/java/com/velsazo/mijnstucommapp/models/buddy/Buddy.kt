/*
 * Pairs a numeric id with its buddy profile, serializable as one unit.
 */
package com.velsazo.mijnstucommapp.models.buddy

import java.io.Serializable

data class Buddy(
        val id: Int,
        val profile: BuddyProfile
): Serializable
