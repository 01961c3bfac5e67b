/*
 * Mutable form data for a new issue, with every field defaulting to an empty string instead of
 * null; the category is held only by its id string, not as a nested Category.
 */
package com.velsazo.mijnstucommapp.models.student_support

import java.io.Serializable

data class IssueRequestModel(
	var title: String = "",
	var description: String = "",
	var categoryId: String = "",
	var attachment: String = ""
): Serializable
