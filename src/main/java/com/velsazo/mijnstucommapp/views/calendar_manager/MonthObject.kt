/*
 * Holds a month's calendar rows together with the month's date.
 */
package com.velsazo.mijnstucommapp.views.calendar_manager

import org.joda.time.DateTime

data class MonthObject (var rows: MutableList<Row>? = null,
                        var date: DateTime? = null )
