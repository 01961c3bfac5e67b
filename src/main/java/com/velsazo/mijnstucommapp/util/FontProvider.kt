/*
 * Loads two typefaces from the assets fonts folder the first time each is requested and caches it
 * for later calls. The file name after fonts/ comes from a string resource.
 */
package com.velsazo.mijnstucommapp.util

import android.graphics.Typeface
import com.velsazo.mijntio.R

object FontProvider : AppBase() {
    /**
     * Both fields stay null until their getter first loads them, and nothing here clears them
     * afterwards.
     */
    private var regularFont: Typeface? = null
    private var lightFont: Typeface? = null

    fun getLightFont(): Typeface? {
        if (lightFont == null) {
            lightFont = Typeface.createFromAsset(context.assets,
                "fonts/${ResourceUtils.getString2(R.string.robotoslab_light)}")
        }
        return lightFont
    }

    fun getRegularFont(): Typeface? {
        if (regularFont == null) {
            regularFont = Typeface.createFromAsset(context.assets,
                "fonts/${ResourceUtils.getString2(R.string.robotoslab_regular)}")
        }
        return regularFont
    }
}
