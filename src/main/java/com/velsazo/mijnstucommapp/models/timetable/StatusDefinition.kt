package com.velsazo.mijnstucommapp.models.timetable

import java.io.Serializable

/**
 * An entry of TimetableEvent.statusDefinition; no caller reads its fields.
 */
class StatusDefinition : Serializable
