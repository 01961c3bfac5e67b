/*
 * Sets the view model's lastBlocked flag to true when the observed result list has entries, and to
 * false when it is null or empty.
 */
package com.velsazo.mijnstucommapp.controller.screens.results.overview

import androidx.lifecycle.Observer
import com.velsazo.mijnstucommapp.models.results.Result

internal class ResultsEmptyObserver(
    private val viewModel: ResultsOverviewViewModel
) : Observer<List<Result>?> {

    override fun onChanged(content: List<Result>?) {
        viewModel.lastBlocked.value = !content.isNullOrEmpty()
    }
}
