/*
 * Three kinds of calendar day, each fixed to a hasData flag; only DEFAULT_WITH_DATA reports true
 * from getHasData.
 */
package com.velsazo.mijnstucommapp.controller.screens.timetable_new.calendar_manager;

public enum DayType {
    DEFAULT(false),
    OTHER_MONTH(false),
    DEFAULT_WITH_DATA(true);

    private final boolean hasData;

    DayType(boolean hasData) {
        this.hasData = hasData;
    }

    public boolean getHasData() {
        return hasData;
    }
}
