package com.velsazo.mijnstucommapp.controller.screens.results.overview

import com.velsazo.mijnstucommapp.models.results.Result
import h.b.u0.m_2

/**
 * Initial filter before any search text; every result passes.
 */
internal object AcceptAllPredicate : m_2<Result> {

    override fun test(t: Result): Boolean {
        return true
    }
}
