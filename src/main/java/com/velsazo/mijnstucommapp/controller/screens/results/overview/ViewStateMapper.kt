package com.velsazo.mijnstucommapp.controller.screens.results.overview

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.models.results.Result
import java9.util.function.BiFunction
import org.joda.time.DateTime

internal object ViewStateMapper : BiFunction<Map<DateTime, List<Result>>?, Boolean?, BaseViewModel.ErrorType> {

    override fun apply(resultsByMonth: Map<DateTime, List<Result>>?, isConnected: Boolean?): BaseViewModel.ErrorType {
        // Non-empty data always gives DONT_SHOW. Empty data gives NO_DATA when connected, and
        // NO_INTERNET otherwise, including when isConnected is null.
        if (isConnected == true || !resultsByMonth.isNullOrEmpty()) {
            return if (resultsByMonth.isNullOrEmpty()) {
                BaseViewModel.ErrorType.NO_DATA
            } else {
                BaseViewModel.ErrorType.DONT_SHOW
            }
        } else {
            return BaseViewModel.ErrorType.NO_INTERNET
        }
    }
}
