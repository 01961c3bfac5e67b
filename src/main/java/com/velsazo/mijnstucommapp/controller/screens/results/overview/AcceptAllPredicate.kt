/*
 * Search filter that lets every result through; it is the filter in use before any search.
 */
package com.velsazo.mijnstucommapp.controller.screens.results.overview

import com.velsazo.mijnstucommapp.models.results.Result
import java9.util.function.Predicate

internal object AcceptAllPredicate : Predicate<Result> {

    override fun test(t: Result): Boolean {
        return true
    }
}
