/*
 * Holds one calendar cell: its text, selection state, whether it contains data, a DayType style
 * and a date. The secondary constructors set only the text, or the text and date, and leave the
 * rest at their defaults. containsData is a val, so only the primary constructor can set it.
 */
package com.velsazo.mijnstucommapp.views.calendar_manager

import com.velsazo.mijnstucommapp.controller.screens.timetable_new.calendar_manager.DayType
import org.joda.time.DateTime

data class RowItem (var text: String? = null,
                    var isSelected: Boolean = false,
                    val containsData: Boolean = false,
                    var itemStyle: DayType? = null,
                    var date: DateTime? = null, ){
    // Secondary constructor
    constructor(letter: String) : this() {
        this.text = letter
    }

    // Secondary constructor with date parameter
    constructor(text: String, date: DateTime) : this() {
        this.text = text
        this.date = date
    }
}
