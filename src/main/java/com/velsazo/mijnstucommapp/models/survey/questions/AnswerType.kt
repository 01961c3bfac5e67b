/*
 * Holds three nullable strings describing a question's answer type.
 */
package com.velsazo.mijnstucommapp.models.survey.questions

data class AnswerType (
	val visual: String? = null,
	val minor: String? = null,
	val major: String? = null
)
