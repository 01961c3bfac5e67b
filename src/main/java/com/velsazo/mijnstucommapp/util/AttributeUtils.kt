/*
 * Reads typed values from a Module's attribute map, whose values are expected to be strings. A
 * null module or a missing key gives a default. Failures caught in the try blocks are logged and
 * also give the default.
 */
package com.velsazo.mijnstucommapp.util

import com.velsazo.mijnstucommapp.models.config.Module

object AttributeUtils {

    @JvmStatic
    fun getBooleanAttributeOrFalse(module: Module?, attributeName: String): Boolean {
        var value = false
        if (module==null) return false

        val allAttributes = module.attributes
        if (!allAttributes.containsKey(attributeName)) {
            return false
        }
        try {
            // The comparison is exact and case-sensitive: "true" gives true, while "TRUE", null or
            // any other string gives false. A value that is not a String fails the cast, is logged
            // and leaves false.
            value = allAttributes[attributeName] as String? == "true"
        } catch (e: Exception) {
            logError("AttributeUtils _getBooleanWithVisibilityAndFalseCheck(Module " + module.name + ", attributeName: " + attributeName + ")", Throwable(e))
        }
        return value
    }

    @JvmStatic
    fun getBooleanAttributeOrTrue(module: Module?, attributeName: String): Boolean {
        var value = false
        if (module==null) return false

        val allAttributes = module.attributes
        if (!allAttributes.containsKey(attributeName)) {
            return true
        }
        try {
            // A null value counts as true
            value = (allAttributes[attributeName] as String?)?.let { it == "true" } ?: true
        } catch (e: Exception) {
            logError("AttributeUtils_getBooleanWithVisibilityAndTrueCheck(Module " + module.name + " + TEXT_STRING + " + attributeName + ")", Throwable(e))
        }
        return value
    }

    fun getIntegerAttribute(module: Module?, attributeName: String): Int {
        var returnValue = 0

        if (module==null) return 0

        val allAttributes = module.attributes
        if (!allAttributes.containsKey(attributeName)) {
            return returnValue
        }

        val value = allAttributes[attributeName] as String?

        if (value != null) {
            try {
                // Example: "42" gives 42. "4.2" or "" throws NumberFormatException, which is
                // logged and leaves 0. A null value skips parsing and also gives 0.
                returnValue = value.toInt()
            } catch (e: NumberFormatException) {
                logError("AttributeUtils_getIntegerWithVisibilityCheck, module: $module, attributeName: $attributeName", Throwable(e))
            } catch (e: NullPointerException) {
                logError("AttributeUtils_getIntegerWithVisibilityCheck, module: $module, attributeName: $attributeName", Throwable(e))
            }
        }

        return returnValue
    }

    @JvmStatic
    fun getStringAttribute(module: Module?, attributeName: String): String {
        if (module==null) return ""

        val allAttributes = module.attributes
        if (allAttributes.containsKey(attributeName)) {
            try {
                (allAttributes[attributeName] as String?)?.let {
                    return it
                }
            } catch (e: Exception) {
                logError("AttributeUtilsgetValueWithVisibilityCheck(Module " + module.name + " String " + attributeName, Throwable(e))
            }
        }
        return ""
    }

}
