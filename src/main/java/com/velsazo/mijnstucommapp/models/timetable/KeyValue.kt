package com.velsazo.mijnstucommapp.models.timetable

/**
 * One option of a wizard step: key is the option's JSON key, value the text that is searched for
 * next.
 */
data class KeyValue(
    var key: String? = null,
    var value: String? = null
)
