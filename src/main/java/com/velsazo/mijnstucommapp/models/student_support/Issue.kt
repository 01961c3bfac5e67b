/*
 * Describes a support issue whose fields all default to null, nesting a Category and a list of
 * attachment strings; the nested Category is also Serializable, so the whole issue can be written
 * with Java serialization.
 */
package com.velsazo.mijnstucommapp.models.student_support

import java.io.Serializable

data class Issue(
	val id: String? = null,
	val title: String? = null,
	val description: String? = null,
	val attachments: ArrayList<String>? = null,
	val status: String? = null,
	val category: Category? = null,
	val createdAt: String? = null,
	val updatedAt: String? = null
) : Serializable
