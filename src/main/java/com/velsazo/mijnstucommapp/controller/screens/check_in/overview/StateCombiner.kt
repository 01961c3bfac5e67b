/*
 * Picks the check-in screen state from the connection flag and the list, checking the connection
 * first.
 */
package com.velsazo.mijnstucommapp.controller.screens.check_in.overview

import android.annotation.SuppressLint
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration
import java9.util.function.BiFunction

object StateCombiner : BiFunction<Boolean?, List<SpaceRegistration>?, BaseViewModel.ErrorType> {
    @SuppressLint("WrongConstant")
    override fun apply(t1: Boolean?, t2: List<SpaceRegistration>?): BaseViewModel.ErrorType {
        // Connected with two registrations gives DONT_SHOW; connected with a null or empty list
        // gives NO_DATA; a null flag counts as offline.
        return when {
            t1 != true -> BaseViewModel.ErrorType.NO_INTERNET
            t2?.isNotEmpty() == true -> BaseViewModel.ErrorType.DONT_SHOW
            else -> BaseViewModel.ErrorType.NO_DATA
        }
    }
}
