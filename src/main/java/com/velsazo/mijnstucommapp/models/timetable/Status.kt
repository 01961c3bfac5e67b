package com.velsazo.mijnstucommapp.models.timetable

import com.google.gson.annotations.SerializedName
import com.velsazo.mijntio.R

/**
 * An event's status as the timetable sends it; stringResId names it on the event's detail screen.
 */
enum class Status(val stringResId: Int) {
    @SerializedName("cancelled")
    CANCELLED(R.string.timetable_event_status_cancelled),

    @SerializedName("changed")
    CHANGED(R.string.timetable_event_status_changed)
}
