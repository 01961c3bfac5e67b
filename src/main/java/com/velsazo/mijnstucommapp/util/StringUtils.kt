/*
 * String helpers: random alphanumeric strings, checks and conversion for numeric formats, a rough
 * email-shape check, and removal of accents and other non-ASCII characters.
 */
package com.velsazo.mijnstucommapp.util

import java.text.Normalizer

object StringUtils{

    fun generateRandomString(length: Int): String{
        val characters: String = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789abcdefghijklmnopqrstuvwxyz"
        val builder = StringBuilder(length)
        for(i in 0 until length){
            // Math.random is below 1, so the index runs from 0 to 61 across all 62 characters.
            builder.append(characters[(characters.length * Math.random()).toInt()])
        }
        return builder.toString();
    }

    fun isDouble(string: String): Boolean {
        return try {
            string.toDouble()
            true
        } catch(e: NumberFormatException) {
            false
        }
    }

    fun isFloat(string: String): Boolean {
        return try {
            string.toFloat()
            true
        } catch(e: Exception) {
            false
        }
    }

    @JvmStatic
    fun isEmailAddress(provided: String?): Boolean {

        /* Basic check on the shape of an email address */
        var isEmail = false

        if (provided != null && provided.length >= 4 && provided.contains(".") && provided.contains("@")) {
            val atSplit = provided.split("@".toRegex()).toTypedArray()

            if (atSplit.size > 1 && atSplit[1].isNotEmpty()
                && atSplit[1].split("\\.".toRegex()).toTypedArray().size > 1
                && atSplit[1].split("\\.".toRegex()).toTypedArray()[0].isNotEmpty()
                && atSplit[1].split("\\.".toRegex()).toTypedArray()[1].length > 1) {
                isEmail = true
            }

        }

        return isEmail
    }

    fun normalizeToAscii(string: String?): String {
        // NFD splits accented letters into a base letter and a combining mark, which the regex
        // removes, so "café" becomes "cafe". Null gives an empty string.
        return Normalizer.normalize(string ?: "", Normalizer.Form.NFD).replace("[^\\p{ASCII}]".toRegex(), "")
    }

    fun toFloat(string: String): Float {
        // Unlike isFloat, this throws NumberFormatException for text that is not a float.
        return string.toFloat()
    }
}
