/*
 * Pairs a group string with its exam registrations as one serializable value.
 */
package com.velsazo.mijnstucommapp.models.examregistration

import java.io.Serializable

data class ExamRegistrationGroup (
    val group: String,
    val exams: List<ExamRegistration>
) : Serializable
