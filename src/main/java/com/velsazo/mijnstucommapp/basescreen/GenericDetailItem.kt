/*
 * Serializable value object for one detail row. It holds a title and a subtitle, each given either
 * as text or as a resource id, plus an image resource, an HTML flag and an autoLink value. The
 * secondary constructors fill the fields they omit with null, 0 or false. equals, hashCode and
 * toString cover all seven fields, so items built from the same values compare equal and hash
 * alike.
 */
package com.velsazo.mijnstucommapp.basescreen

import com.velsazo.mijnstucommapp.config.ConfigProviderColors
import com.velsazo.mijnstucommapp.config.ConfigProviderDarkMode
import com.velsazo.mijnstucommapp.util.AnalyticsLogger
import com.velsazo.mijnstucommapp.util.ThemeUtils
import java.io.Serializable

class GenericDetailItem(
    var title: String? = null,
    var titleId: Int = 0,
    var subTitle: String? = null,
    var subTitleId: Int = 0,
    var imgRes: Int = 0,
    var formatHtml: Boolean = false,
    var autoLink: Int = 0
) : Serializable {

    constructor(
        titleId: Int,
        subTitle: String?,
        imgRes: Int
    ) : this(null, titleId, subTitle, 0, imgRes)

    constructor(titleId: Int) : this(null, titleId, null, 0, 0)

    constructor(
        title: String?,
        subTitle: String?,
        imgRes: Int
    ) : this(title, 0, subTitle, 0, imgRes)

    constructor(
        titleId: Int,
        subTitleId: Int,
        imgRes: Int
    ) : this(null, titleId, null, subTitleId, imgRes)

    /**
     * This overload and the next differ only by the type of their fourth argument: an Int selects
     * this autoLink constructor, a Boolean the formatHtml one.
     */
    constructor(
        titleId: Int,
        subTitle: String?,
        imgRes: Int,
        autoLink: Int
    ) : this(null, titleId, subTitle, 0, imgRes, false, autoLink)

    constructor(
        titleId: Int,
        subTitle: String?,
        imgRes: Int,
        formatHtml: Boolean
    ) : this(null, titleId, subTitle, 0, imgRes, formatHtml, 0)



    /**
     * Reads the theme and builds a fresh config on every call, so the color follows the current
     * mode.
     */
    fun getThemeIconColor(): Int {
        return if (ThemeUtils.isDarkModeActive()) ConfigProviderDarkMode().iconColor else ConfigProviderColors(
            AnalyticsLogger
        ).iconColor
    }


    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is GenericDetailItem) return false
        val that: GenericDetailItem = obj as GenericDetailItem
        return if ((if (title != null) title == that.title else null == that.title)
            && (titleId == that.titleId)
            && (if (subTitle != null) subTitle == that.subTitle else null == that.subTitle)
            && (subTitleId == that.subTitleId) && (imgRes == that.imgRes) && (formatHtml == that.formatHtml) && (autoLink == that.autoLink)
        ) {
            true
        } else false
    }

    override fun hashCode(): Int {
        // Example: with title and subTitle null, titleId 1 and everything else 0 or false, the
        // result is 1 multiplied by 31 five times, which is 28629151.
        var result = if (title != null) title.hashCode() else 0
        result = 31 * result + titleId
        result = 31 * result + if (subTitle != null) subTitle.hashCode() else 0
        result = 31 * result + subTitleId
        result = 31 * result + imgRes
        result = 31 * result + if (formatHtml) 1 else 0
        result = 31 * result + autoLink
        return result
    }

    override fun toString(): String {
        return "GenericDetailItem(" +
                "title=" + title +
                ", titleId=" + titleId +
                ", subTitle=" + subTitle +
                ", subTitleId=" + subTitleId +
                ", imgRes=" + imgRes +
                ", formatHtml=" + formatHtml +
                ", autoLink=" + autoLink +
                ')'
    }
}
