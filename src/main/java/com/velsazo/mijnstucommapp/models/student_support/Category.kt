/*
 * Holds an optional id and name for a support category, both defaulting to null.
 */
package com.velsazo.mijnstucommapp.models.student_support

import java.io.Serializable

data class Category(
	val id: String? = null,
	val name: String? = null
) : Serializable
