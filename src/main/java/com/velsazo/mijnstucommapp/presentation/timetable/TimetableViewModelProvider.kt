/*
 * Lets an implementer hand out the timetable view model, which may be null.
 */
package com.velsazo.mijnstucommapp.presentation.timetable

import com.velsazo.mijnstucommapp.controller.screens.timetable.overview.TimetableViewModel

interface TimetableViewModelProvider {

    fun getViewModel(): TimetableViewModel?
}
