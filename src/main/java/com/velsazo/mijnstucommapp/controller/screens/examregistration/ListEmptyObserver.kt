/*
 * Sets the view model's lastBlocked to true when the observed list has any entries and to false
 * when it is empty.
 */
package com.velsazo.mijnstucommapp.controller.screens.examregistration

import androidx.lifecycle.Observer

internal class ListEmptyObserver(private val viewModel: ExamRegistrationViewModel) : Observer<List<Any>> {

    override fun onChanged(content: List<Any>) {
        viewModel.lastBlocked.setValue(!content.isEmpty())
    }
}
