/*
 * Holds one course in a study program, with nearly every field nullable and stored as a string.
 */
package com.velsazo.mijnstucommapp.models.studyprogress

import java.io.Serializable

data class Course(
	val name: String? = null,
	val shortName: String? = null,
	val shortNameNl: String? = null,
	val shortNameEn: String? = null,
	val result: String? = null,
	val passed: String? = null,
	val testDate: String? = null,
	val points: String? = null,
	val category: String? = null,
	val ordering: String? = null,
	val specialization: String? = null,
	val printOrder: String? = null,
	val type: String? = null,
	val tests: Array<Test>? = null,
	val isVisible: Boolean? = false,
) : Serializable
