/*
 * Pairs a program name with its nullable list of Course entries, which serialize along with it.
 */
package com.velsazo.mijnstucommapp.models.studyprogress

import java.io.Serializable

data class StudyProgram(
	val name: String? = null,
	val courses: ArrayList<Course>? = null
):Serializable
