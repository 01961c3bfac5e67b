/*
 * Default helpers for list items that show a result. They build the item's title text from the
 * long name, the formatted mark and the configured subtitles. They also format the mark and pick
 * its colour through the results configuration. When the mark or configuration is missing, they
 * fall back to the raw mark or the default colour.
 */
package com.velsazo.mijnstucommapp.presentation.resultlist

import com.velsazo.mijnstucommapp.config.ConfigProviderResults
import com.velsazo.mijnstucommapp.models.results.Result
import com.velsazo.mijnstucommapp.util.NumberUtil
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijntio.R

interface ResultListItemSource {
    fun getTitle(
        result: Result?,
        results: ConfigProviderResults?
    ): String {
        // Subtitle 1 is appended only when it differs from the result's long name, so a subtitle
        // that repeats the name is not added twice.
        var subtitles = getSubtitle(0, result, results)
        if (getSubtitle(1, result, results) != result?.longName) {
            subtitles += " " + getSubtitle(1, result, results)
        }
        // Here results must be non-null because of the !! below, unlike in the other helpers,
        // which accept a missing configuration.
        return ResourceUtils.getFormattedString(
            R.string.access_result_list_item,
            result?.longName.toString(),
            NumberUtil.formatNumber(result?.mark, results!!.getNumberOfDecimalsInResults()),
            subtitles
        )
    }

    fun hasSubtitle(
        index: Int,
        results: ConfigProviderResults?
    ): Boolean {
        return results?.hasTextForListItemSubtitleOnPosition(index) ?: false
    }

    fun getSubtitle(
        index: Int,
        result: Result?,
        results: ConfigProviderResults?
    ): String {
        // When a configuration is given, the result must be non-null; without one, the subtitle is
        // an empty string.
        return results?.getTextForListItemSubtitleOnPosition(index, result!!) ?: ""
    }

    fun formatMark(
        mark: String?,
        config: ConfigProviderResults?
    ): String? {
        // An empty, non-numeric or unconfigured mark is returned unchanged; only numeric marks get
        // the configured number of decimals.
        return if (mark.isNullOrEmpty() || !NumberUtil.isNumeric(mark) || config == null) {
            mark
        } else {
            NumberUtil.formatNumber(mark, config.getNumberOfDecimalsInResults())
        }
    }

    fun getMarkColor(
        mark: String?,
        config: ConfigProviderResults?
    ): Int {
        return if (mark.isNullOrEmpty() || config == null) {
            ResultColorRange.defaultColor
        } else {
            config.getMarkColor(mark)
        }
    }
}
