/*
 * Describes one exam registration as a mutable Serializable value shaped for Gson, where
 * SerializedName maps the snake_case keys onto activityId, startTime and endTime.
 */
package com.velsazo.mijnstucommapp.models.examregistration

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only id lacks a default, so callers must always supply it; attempt starts at 1 and
 * deregistrationable at false, and all dates stay unparsed strings.
 */
data class ExamRegistration(
    var id: String,
    @SerializedName("activity_id")
    var activityId: String? = null,
    var name: String? = null,
    var code: String? = null,
    var location: String? = null,
    var period: String? = null,
    @SerializedName("start_date_exam")
    var startTime: String? = null,
    @SerializedName("end_date_exam")
    var endTime: String? = null,
    var startDateRegistration: String? = null,
    var endDateRegistration: String? = null,
    var attempt: Int = 1,
    var status: ExamStatus? = null,
    var course: String? = null,
    var career: String? = null,
    var reason: String? = null,
    var notes: String? = null,
    var deregistrationable: Boolean = false
): Serializable
