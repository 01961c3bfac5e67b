/*
 * Holds one study program shown on a student card, all fields nullable. It implements Java
 * Serializable, so any logo and extra values it holds must be serializable as well.
 */
package com.velsazo.mijnstucommapp.models.user

import java.io.Serializable

data class StudentCardStudyProgram(
    val name: String?,
    val collegeYear: String?,
    val validFrom: String?,
    val validTo: String?,
    val subscriptionType: String?,
    val examType: String?,
    val endDateStudy: String?,
    val location: String?,
    val faculty: String?,
    val learningTrack: String?,
    val level: String?,
    val academicAdvisor: String?,
    val cohort: String?,
    val code: String?,
    val logo: StudentCardLogo?,
    val extra: List<StudentCardExtra>?
) : Serializable
