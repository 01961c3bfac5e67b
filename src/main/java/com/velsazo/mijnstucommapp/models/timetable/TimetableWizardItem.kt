package com.velsazo.mijnstucommapp.models.timetable

import java.util.ArrayList

/**
 * Class to store an item inside the wizard stack (title, options and search results)
 */
data class TimetableWizardItem(
    var title: String? = null,
    var options: ArrayList<KeyValue?>? = null,
    var results: ArrayList<SearchResult?>? = null
)
