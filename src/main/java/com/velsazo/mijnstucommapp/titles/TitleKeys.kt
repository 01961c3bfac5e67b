/*
 * Builds a per-language key by prefixing title_ to the device language from GeneralUtils.
 */
package com.velsazo.mijnstucommapp.titles

import com.velsazo.mijnstucommapp.util.GeneralUtils

object TitleKeys {

    @JvmStatic
    fun getTitleKey(): String {
        return "title_" + GeneralUtils.getDeviceLanguage()
    }


}
