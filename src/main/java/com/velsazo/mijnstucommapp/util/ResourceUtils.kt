/*
 * Reads app resources through the context and resources inherited from AppBase. Each getter
 * catches Resources.NotFoundException, logs it with the requested id and returns a fixed default
 * (false, 0, null, an empty string or an array) instead of throwing. The top-level functions after
 * the object forward to these getters.
 */
package com.velsazo.mijnstucommapp.util

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

/*
 * This class is a wrapper for getResources, so we can fetch
 * strings, etc. without the need for a context.
 */
object ResourceUtils : AppBase() {

    @JvmStatic
    fun getContext() : Context = context

    @JvmStatic
    fun getResources2() : Resources = resources

    @JvmStatic
    fun getBoolean2(booleanId: Int): Boolean {
        var returnValue = false
        try {
            returnValue = getResources2().getBoolean(booleanId)
        } catch (e: Resources.NotFoundException) {
            logError("ResourcesUtil_getBoolean() - resource not found for booleanId: $booleanId", Throwable(e))
        }

        return returnValue
    }

    @JvmStatic
    fun getColor(colorId: Int): Int {
        // 0 is also a valid color, fully transparent black, so the result alone cannot tell a
        // missing color from a transparent one.
        var returnValue = 0
        try {
            returnValue = ContextCompat.getColor(getContext(), colorId)
        } catch (e: Resources.NotFoundException) {
            logError("ResourcesUtil_getColor() - resource not found for colorId: " + colorId, Throwable(e))
        }

        return returnValue
    }

    @JvmStatic
    fun getDimensionInt(dimensId: Int): Int {
        var returnValue = 0
        try {
            // toInt truncates the float pixel value, so 12.7 becomes 12.
            returnValue = getResources2().getDimension(dimensId).toInt()
        } catch (e: Resources.NotFoundException) {
            logError("ResourcesUtil_getDimensInt() - resource not found for dimensId: $dimensId", Throwable(e))
        }

        return returnValue
    }

    @JvmStatic
    fun getDrawable(imgRes: Int): Drawable? {
        var returnValue: Drawable? = null
        // Id 0 is never a valid resource, so it is logged and null is returned without a lookup.
        if (imgRes == 0) {
            logError("ResourcesUtil_getDrawable() - resource imgRes == 0", NullPointerException())
        } else {
            try {
                returnValue = ResourcesCompat.getDrawable(getResources2(), imgRes, null)
            } catch (e: Resources.NotFoundException) {
                logError("ResourcesUtil_getDrawable() - resource not found for imgRes: $imgRes", Throwable(e))
            }
        }
        return returnValue
    }

    @JvmStatic
    fun getDrawableIdArray(array: Int): IntArray {
        var returnValue = IntArray(0)
        try {
            val startTour = getResources2().obtainTypedArray(array)
            // The result is sized from the typed array's length. Entries that are not resource
            // references become -1, so [icon, plain text, icon] gives [id, -1, id].
            returnValue = IntArray(startTour.length())
            for (i in returnValue.indices) {
                returnValue[i] = startTour.getResourceId(i, -1)
            }

            // Recycles the TypedArray once all ids are copied out, because the array is not read
            // again.
            startTour.recycle()
        } catch (e: Resources.NotFoundException) {
            logError("ResourcesUtil_getDrawableIdArray() - resource not found for array: $array", Throwable(e))
        }

        return returnValue
    }

    @JvmStatic
    fun getDrawableIdentifier(identifier: String): Int {
        var returnValue = 0
        try {
            // getIdentifier looks the name up among this package's drawables and returns 0 when
            // none matches.
            returnValue = getResources2().getIdentifier(identifier, "drawable", getContext().packageName)
        } catch (e: Resources.NotFoundException) {
            logError("ResourcesUtil_getDrawableIdentifier() - resource not found for identifier: $identifier", Throwable(e))
        }
        return returnValue
    }

    /*
    * This gets a drawable by name, so you call your drawable in XML as a string and this function gives you the resource id.
    */
    @JvmStatic
    fun getDrawableResId(drawableName: String): Int {
        try {
            // An empty name is not looked up and gives 0, as does a name that matches no drawable.
            if (drawableName.isNotEmpty()) {
                return getResources2().getIdentifier(drawableName, "drawable", getContext().packageName)
            }
        } catch (e: Resources.NotFoundException) {
            logError("ResourcesUtil_getDrawableResIdFromString() - resource not found for drawableName: $drawableName", Throwable(e))
        }
        return 0
    }

    @JvmStatic
    fun getInteger2(integerId: Int): Int {
        var returnValue = 0
        try {
            returnValue = getResources2().getInteger(integerId)
        } catch (e: Resources.NotFoundException) {
            logError("ResourcesUtil_getInteger() - resource not found for integerId: $integerId", Throwable(e))
        }
        return returnValue
    }

    @JvmStatic
    fun getIntegerArray(integerArrayId: Int): IntArray {
        var returnValue = IntArray(0)
        try {
            returnValue = getResources2().getIntArray(integerArrayId)
        } catch (e: Resources.NotFoundException) {
            logError("ResourcesUtil_getIntegerArray() - resource not found for integerArrayId: $integerArrayId", Throwable(e))
        }

        return returnValue
    }

    @JvmStatic
    @Suppress("SameParameterValue")
    fun getString2(stringId: Int): String {
        var returnValue = ""
        try {
            // Id 0 returns an empty string without touching resources.
            returnValue = if (stringId != 0) {
                getResources2().getString(stringId)
            } else {
                ""
            }
        } catch (e: Resources.NotFoundException) {
            logError("ResourcesUtil_getString() - resource not found for stringId: " + stringId, Throwable(e))
        }

        return returnValue
    }

    /**
     * This will apply string formatting to the resource loaded
     * @param stringId The string resource id
     * @param formatStrings Variable args for string formatting
     */
    @JvmStatic
    fun getFormattedString(stringId: Int, vararg formatStrings: String): String {
        try {
            // The arguments fill the resource's format specifiers in order, so "Hello %1$s" with
            // "World" gives "Hello World".
            return getResources2().getString(stringId, *formatStrings)
        } catch (e: Resources.NotFoundException) {
            logError("ResourcesUtil_getString() - resource not found for stringId: " + stringId, Throwable(e))
        }

        return ""
    }

    @JvmStatic
    fun getStringArray2(stringArrayId: Int): Array<String> {
        // The fallback is a one-element array holding an empty string, not an empty array, so a
        // failed lookup still has size 1.
        var returnArray: Array<String> = arrayOf("")
        try {
            returnArray = getResources2().getStringArray(stringArrayId)
        } catch (e: Resources.NotFoundException) {
            logError("ResourcesUtil_getStringArray() - resource not found for stringArrayId: " + stringArrayId, Throwable(e))
        }
        return returnArray
    }
}

// Top-level forms used by callers in this package and by imports of util.getString etc.
fun getContext(): Context = ResourceUtils.getContext()

/**
 * Each top-level function only delegates to the matching ResourceUtils getter and keeps its
 * default-on-failure behavior.
 */
fun getResources(): Resources = ResourceUtils.getResources2()

fun getString(stringId: Int): String = ResourceUtils.getString2(stringId)

fun getStringArray(stringArrayId: Int): Array<String> = ResourceUtils.getStringArray2(stringArrayId)

fun getInteger(integerId: Int): Int = ResourceUtils.getInteger2(integerId)

fun getBoolean(booleanId: Int): Boolean = ResourceUtils.getBoolean2(booleanId)

/**
 * The spread operator forwards the array as separate vararg arguments; passing the array itself
 * would not compile for a String vararg.
 */
fun getFormattedString(stringId: Int, vararg formatStrings: String): String =
    ResourceUtils.getFormattedString(stringId, *formatStrings)
