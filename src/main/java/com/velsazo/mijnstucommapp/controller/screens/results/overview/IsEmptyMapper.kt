/*
 * Maps the month-grouped results to true when the map is null or has no entries.
 */
package com.velsazo.mijnstucommapp.controller.screens.results.overview

import androidx.arch.core.util.Function
import com.velsazo.mijnstucommapp.models.results.Result
import org.joda.time.DateTime

internal object IsEmptyMapper : Function<Map<DateTime, List<Result>>, Boolean> {

    override fun apply(value: Map<DateTime, List<Result>>?): Boolean {
        return value.isNullOrEmpty()
    }
}
