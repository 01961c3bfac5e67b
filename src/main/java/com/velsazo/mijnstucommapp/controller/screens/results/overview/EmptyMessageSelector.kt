package com.velsazo.mijnstucommapp.controller.screens.results.overview

import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner
import com.velsazo.mijnstucommapp.models.results.Result
import com.velsazo.mijntio.R

/**
 * Picks the placeholder text from the shown results, whether a search is active (t)
 * and the blocked flag of the view model (u).
 */
internal object EmptyMessageSelector :
    LiveDataCombiner.TriFunction<List<Result>?, Boolean?, Boolean?, Int> {

    override fun apply(results: List<Result>?, t: Boolean?, u: Boolean?): Int {
        return when {
            // Branch order matters: an empty list with u false gives the no-internet text even
            // while a search is active.
            results.isNullOrEmpty() && u != null && !u ->
                R.string.fragment_results_no_internet
            (!results.isNullOrEmpty() && t != null && t) ||
                (results.isNullOrEmpty() && t != null && t) ->
                R.string.placeholder_result_no_results_found_for_search
            // Reached only with no active search and a non-empty list.
            !results.isNullOrEmpty() ->
                R.string.placeholder_results_no_upcoming_results_found
            else ->
                R.string.placeholder_results_no_latest_results_found
        }
    }
}
