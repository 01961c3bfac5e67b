/*
 * Search filter that matches a result when its long name, short name, mark or type contains the
 * search string, ignoring case. Null names and a null type become empty strings, while a null mark
 * reaches containsIgnoreCase, which returns false for it.
 */
package com.velsazo.mijnstucommapp.controller.screens.results.overview

import com.velsazo.mijnstucommapp.models.results.Result
import java9.util.function.Predicate

internal class SearchFilterPredicate(val searchString: CharSequence) : Predicate<Result> {

    override fun test(t: Result): Boolean {
        val longName = t.longName.orEmpty()
        val shortName = t.shortName.orEmpty()
        val type = t.type.orEmpty()
        val mark = t.mark
        return ResultsOverviewViewModel.containsIgnoreCase(longName, searchString) ||
            ResultsOverviewViewModel.containsIgnoreCase(shortName, searchString) ||
            ResultsOverviewViewModel.containsIgnoreCase(mark, searchString) ||
            ResultsOverviewViewModel.containsIgnoreCase(type, searchString)
    }
}
