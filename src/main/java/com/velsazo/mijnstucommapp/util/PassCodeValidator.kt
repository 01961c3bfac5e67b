package com.velsazo.mijnstucommapp.util

object PassCodeValidator {

    private val PASS_CODE_INPUT = Regex("[0-9]{1,4}")

    /**
     * Accepts the input of a pass code that is being typed: one to four digits.
     */
    @JvmStatic
    fun isValid(passCode: String): Boolean = PASS_CODE_INPUT.matches(passCode)
}
