/*
 * Holds one calendar row made of items, a week colour that defaults to 0, and a week date. Items
 * can be passed in up front or added one at a time.
 */
package com.velsazo.mijnstucommapp.views.calendar_manager

import org.joda.time.DateTime

data class Row (
    var rowItems: MutableList<RowItem>? = null,
    var weekColor: Int? = 0,
    var weekDate: DateTime? = null){

    // Constructor to initialize the rowItems list
    constructor(rowItems: MutableList<RowItem>) : this() {
        // The given list is stored as is, so later addItem calls also change the caller's list.
        this.rowItems = rowItems
    }

    fun addItem(item: RowItem) {
        // Creating the list lazily lets rows built with the no-argument constructor still take
        // items.
        if (this.rowItems == null) {
            this.rowItems = ArrayList()
        }
        this.rowItems?.add(item)
    }
}
