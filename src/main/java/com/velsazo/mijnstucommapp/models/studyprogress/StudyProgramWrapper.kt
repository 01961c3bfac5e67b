/*
 * Wraps a nullable list of StudyProgram components so the whole program and course tree serializes
 * as one object.
 */
package com.velsazo.mijnstucommapp.models.studyprogress

import java.io.Serializable

data class StudyProgramWrapper(
	val components: ArrayList<StudyProgram>? = null
):Serializable
