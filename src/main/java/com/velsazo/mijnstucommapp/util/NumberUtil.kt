/*
 * Converts between numeric strings and numbers, accepting a comma or a dot as the decimal
 * separator. isNumeric gates every parse, and formatting rounds half-up to at most the given
 * decimals through DecimalFormat. formatNumber parses a numeric string and hands the double to
 * formatDecimal, while non-numeric input comes back unchanged.
 */
package com.velsazo.mijnstucommapp.util

import java.math.RoundingMode
import java.text.DecimalFormat

object NumberUtil {

    @JvmStatic
    fun formatDecimal(number: Double?, decimals: Int): String {
        if (number != null) {
            return format(number, decimals, RoundingMode.HALF_UP)
        }
        return ""
    }

    private fun format(number: Double, decimals: Int, roundingMode: RoundingMode): String {
        // Only optional digits are used, so trailing zeros drop: decimals 2 gives "#.##" and 1.50
        // formats as "1.5", with the separator following the default locale.
        val hashes = if (decimals > 0) "#." + repeatHashes(decimals) else "#"

        val decimalFormat: DecimalFormat = DecimalFormat(hashes)

        decimalFormat.toLocalizedPattern()
        decimalFormat.roundingMode = roundingMode

        return decimalFormat.format(number)
    }

    @JvmStatic
    fun formatNumber(number: String?, decimals: Int): String {
        // Null becomes 0.0 and formats as "0"; "2,5" with 0 decimals parses to 2.5 and rounds to
        // "3"; "abc" is returned as it is.
        if (isNumeric(number) || number == null) {
            var numberAsDouble: Double = 0.0

            if (number != null && number.isNotEmpty()) {
                try {
                    numberAsDouble = number.replace(",", ".").toDouble()
                } catch (ex: Exception) {
                    logError("NumberUtil_formatNumber throws a error for the following number: $number with: $decimals decimals with message: ${ex.message}", Throwable(ex))
                }
            }

            return formatDecimal(numberAsDouble, decimals)
        }
        return number
    }

    /**
     * Repeat a "#" character the given number of times
     */
    private fun repeatHashes(unitCount: Int): String {
        val result = StringBuilder()

        for (i in 0 until unitCount) {
            result.append("#")
        }
        return result.toString()
    }

    @JvmStatic
    fun parseDouble(number: String): Double {
        if (isNumeric(number)) {
            return number.replace(",", ".").toDouble()
        }
        return 0.0
    }

    @JvmStatic
    fun parseFloat(number: String): Float {
        if (isNumeric(number)) {
            return number.replace(",", ".").toFloat()
        }
        return 0F
    }

    @JvmStatic
    fun parseInt(number: String): Int {
        if (isNumeric(number)) {
            // Parsing goes through a double, so any fraction is cut toward zero: "3,7" gives 3.
            return number.replace(",", ".").toDoubleOrNull()?.toInt() ?: 0
        }
        return 0
    }

    @JvmStatic
    fun isNumeric(number: String?): Boolean {
        return if (number != null && number.isNotEmpty()) {
            // True for any non-empty run of digits, dots and commas such as "1,5"; a sign, space
            // or exponent makes it false.
            Regex("[0-9.,]*").matches(number) || Regex("\\d*\\.,?\\d+").matches(number)
        } else false
    }
}
