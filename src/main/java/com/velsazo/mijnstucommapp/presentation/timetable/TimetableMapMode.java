/*
 * Chooses between a flat day list and a grouped week view of events.
 */
package com.velsazo.mijnstucommapp.presentation.timetable;

public enum TimetableMapMode {
    MAP_BY_DAY,
    MAP_BY_WEEK
}
