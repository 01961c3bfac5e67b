/*
 * Small helpers: dp-to-pixel conversion with the system display density, joining strings for
 * display, looking up integer resource IDs by field name through reflection, and reducing the
 * device language to nl or en. The two ID lookups differ on failure: getResourceId logs and
 * returns 0, while getResourceIdOrZero returns 0 silently, also for null or empty names.
 */
package com.velsazo.mijnstucommapp.util

import android.content.res.Resources
import java9.util.stream.StreamSupport
import java.util.Locale

object GeneralUtils {

    @JvmStatic
    fun dpToPx(dp: Int): Int {
        val density = Resources.getSystem().displayMetrics.density
        // The result is truncated toward zero; e.g. 3 dp at density 2.75 is 8.25, which becomes 8
        // px.
        return (dp.toFloat() * density).toInt()
    }

    // Joins the entries separated by " | ", or returns "-" when there is no list
    fun joinStrings(list: List<String>?): String {
        return if (list != null) {
            // An empty list gives an empty string, not "-". A separator is added only after a
            // non-empty result, so ["a", "b"] gives "a | b", while ["", "b"] gives "b".
            StreamSupport.stream(list).reduce("") { returnString, string ->
                if (returnString.isNotEmpty()) {
                    "$returnString | $string"
                } else {
                    string
                }
            }
        } else {
            "-"
        }
    }

    @JvmStatic
    fun getResourceId(resourceName: String, clazz: Class<*>): Int {
        return try {
            val field = clazz.getDeclaredField(resourceName)
            // The Field object is passed as the receiver, which getInt ignores for static fields.
            // For an instance field the call fails and ends in the catch.
            field.getInt(field)
        } catch (e: Exception) {
            logError("GeneralUtils_getId: No resource ID found for: $resourceName / $clazz", Exception(e))
            0
        }
    }

    fun getResourceIdOrZero(resourceName: String?, clazz: Class<*>): Int {
        if (resourceName.isNullOrEmpty()) {
            return 0
        }
        try {
            val field = clazz.getDeclaredField(resourceName)
            return field.getInt(field)
        } catch (e: Exception) {
            return 0
        }
    }

    /**
     * Every language other than nl maps to en, including an empty language code.
     */
    fun getDeviceLanguage(): String {
        val deviceLanguage = Locale.getDefault().language
        return if (deviceLanguage != "nl") {
            "en"
        } else {
            deviceLanguage
        }
    }
}

/**
 * The receiver string is used as the field name.
 */
fun String.getResourceId(clazz: Class<*>): Int = GeneralUtils.getResourceId(this, clazz)
