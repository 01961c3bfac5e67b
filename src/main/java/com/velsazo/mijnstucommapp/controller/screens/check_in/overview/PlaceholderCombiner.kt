/*
 * Chooses the placeholder string for the empty check-in list from the connection flag alone: true
 * gives the no-data text, while false or null gives the no-internet text.
 */
package com.velsazo.mijnstucommapp.controller.screens.check_in.overview

import android.annotation.SuppressLint
import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration
import com.velsazo.mijntio.R
import java9.util.function.BiFunction

object PlaceholderCombiner : BiFunction<Boolean?, List<SpaceRegistration>?, Int> {
    @SuppressLint("WrongConstant")
    override fun apply(t1: Boolean?, t2: List<SpaceRegistration>?): Int {
        return when (t1) {
            true -> R.string.check_in_placholder_no_data
            else -> R.string.check_in_placholder_no_internet
        }
    }
}
