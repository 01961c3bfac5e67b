/*
 * Decides whether a result value falls in one colour band. setNumberRange sets the band's bounds
 * from a bracketed range string, and setValidResults sets the accepted text results. matches then
 * tests numeric values against the range and other values against the list. Until a range is set,
 * start and end are both 0 and exclusive, so no number matches.
 */
package com.velsazo.mijnstucommapp.presentation.resultlist

import android.graphics.Color
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijnstucommapp.util.StringUtils
import com.velsazo.mijnstucommapp.util.logError
import com.velsazo.mijntio.R

class ResultColorRange {

    private var startInclusive: Boolean = false
    private var endInclusive: Boolean = false
    private var start: Float = 0f
    private var end: Float = 0f
    var color: Int = 0
    private var validResults: Array<String> = arrayOf()

    private fun inRange(value: Float): Boolean {
        // Each bound follows its own flag, so with [5.5-10> the value 5.5 matches and 10 does not.
        return (if (startInclusive) value >= start else value > start) &&
                (if (endInclusive) value <= end else value < end)
    }

    private fun matchesValidResult(value: String): Boolean {
        return this.validResults.any { value.equals(it, ignoreCase = true) }
    }

    fun matches(value: String?): Boolean {
        if (value.isNullOrEmpty()) {
            return false
        }
        // A decimal comma becomes a dot first, so "6,5" is read as 6.5. Text that is not a float
        // is compared case-insensitively with the valid results, so "v" matches "V".
        val valueWithDot = value.replace(",", ".")
        if (StringUtils.isFloat(valueWithDot)) {
            return inRange(StringUtils.toFloat(valueWithDot))
        } else {
            return matchesValidResult(valueWithDot)
        }
    }

    fun setNumberRange(numberRange: String) {
        val firstCharacter = numberRange.substring(0, 1)
        val lastCharacter = numberRange.substring(numberRange.length - 1)
        // Any other opening character is only logged, and the previous inclusive flag stays in
        // place; the closing character below is handled the same way.
        if (firstCharacter == "[" || firstCharacter == "<") {
            this.startInclusive = firstCharacter == "["
        } else {
            logError(
                "ResultColorRange_setNumberRange() - firstCharacter equals [ or < firstCharacter: $firstCharacter",
                NumberFormatException()
            )
        }
        if (lastCharacter == ">" || lastCharacter == "]") {
            this.endInclusive = lastCharacter == "]"
        } else {
            logError(
                "ResultColorRange_setNumberRange() - lastCharacter equals > or ] lastCharacter: $lastCharacter",
                NumberFormatException()
            )
        }
        // Bounds are the text between the first character and the first '-', and between that '-'
        // and the last character, so "[5.5-10>" gives start 5.5 and end 10.
        val start = numberRange.substring(1, numberRange.indexOf('-'))
        val end = numberRange.substring(numberRange.indexOf('-') + 1, numberRange.length - 1)
        this.start = start.toFloat()
        this.end = end.toFloat()
    }

    fun setValidResults(validResults: Array<String>) {
        this.validResults = validResults
    }

    companion object DefaultColorProvider {
        /**
         * This is parsed from the string resource again on every read.
         */
        val defaultColor: Int
            get() = Color.parseColor(ResourceUtils.getString2(R.string.result_color_default))
    }

}
