/*
 * Maps a string to true only when it is non-null and has at least one character.
 */
package com.velsazo.mijnstucommapp.controller.screens.results.overview

import androidx.arch.core.util.Function

internal object NotEmptyStringMapper : Function<String, Boolean> {

    override fun apply(value: String?): Boolean {
        return value != null && value.length > 0
    }
}
