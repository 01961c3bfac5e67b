/*
 * Groups attendance items with absolute and relative statistics, with Gson mapping the JSON keys
 * items, attendance_absolute and attendance_relative onto these fields.
 */
package com.velsazo.mijnstucommapp.models.attendance

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Attendance(
    @SerializedName("items")
    val courses: List<AttendanceInfo>,
    @SerializedName("attendance_absolute")
    val absoluteStats: AttendanceStats,
    @SerializedName("attendance_relative")
    val relativeStats: AttendanceStats
) : Serializable
