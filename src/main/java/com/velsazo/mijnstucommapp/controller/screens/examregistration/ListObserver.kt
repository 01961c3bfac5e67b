/*
 * Passes each new list from the observed LiveData to the adapter, which replaces its rows and
 * redraws them.
 */
package com.velsazo.mijnstucommapp.controller.screens.examregistration

import androidx.lifecycle.Observer

internal class ListObserver(private val adapter: ExamRegistrationAdapter) : Observer<List<Any>> {

    override fun onChanged(examRegistrations: List<Any>) {
        adapter.setItems(examRegistrations)
    }
}
