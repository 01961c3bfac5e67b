/*
 * Provides the display settings for results: mark colors, tab names, result types, list subtitles
 * and decimal counts. Color ranges are parsed once from a resource string array when the provider
 * is built, and getMarkColor later matches marks against them in order. Tab names and result types
 * come from the same ordered, type-filtered sub-modules, so they line up by index. List subtitles
 * map a row position to a field key from a resource array and then to a field of the Result.
 */
package com.velsazo.mijnstucommapp.config

import android.graphics.Color
import com.velsazo.mijnstucommapp.ModuleNameIds
import com.velsazo.mijnstucommapp.models.results.Result
import com.velsazo.mijnstucommapp.presentation.resultlist.ResultColorRange
import com.velsazo.mijnstucommapp.util.DateTimeStringUtils.convertTimeStamp
import com.velsazo.mijnstucommapp.util.getInteger
import com.velsazo.mijnstucommapp.util.getResourceId
import com.velsazo.mijnstucommapp.util.getString
import com.velsazo.mijnstucommapp.util.getStringArray
import com.velsazo.mijnstucommapp.util.AttributeUtils.getStringAttribute
import com.velsazo.mijnstucommapp.util.logError
import com.velsazo.mijntio.R
import org.apache.commons.lang3.StringUtils

class ConfigProviderResults : BaseConfigProvider() {
    /**
     * Parsed once at construction, so color changes only take effect in a new provider instance.
     */
    private val resultColorRanges: ArrayList<ResultColorRange> = getResultColorRangesFromConfig()

    /**
     * A position past the end of the mapping array yields null, which callers treat as "no
     * subtitle".
     */
    private fun getListItemDisplayedFieldForPosition(position: Int): String? =
        getStringArray(R.array.listview_result_visibility).let { mapping ->
            if (mapping.size > position) {
                mapping[position]
            } else {
                null
            }
        }

    /**
     * Each entry has the form range|valid results|color and is split into at most three parts.
     * "A|B,C|#FF0000" gives the range "A", the valid results ["B", "C"] and the color parsed from
     * "#FF0000".
     */
    private fun getResultColorRangesFromConfig(): ArrayList<ResultColorRange> {
        val resultColorRanges = ArrayList<ResultColorRange>()
        val resultColorRangesStringFromConfig = getResultColorRangesStringFromConfig()

        // The try covers the whole loop, so the first malformed entry stops parsing. Too few parts
        // raise an index error and a bad color raises from parseColor; ranges added before that
        // entry are kept and the rest are dropped.
        try {
            for (rangeString in resultColorRangesStringFromConfig) {
                val rangeProperties = rangeString.split("\\|".toRegex(), 3)
                val resultNumberRange = rangeProperties[0]
                val validResultsStrings = rangeProperties[1]
                val colorHexString = rangeProperties[2]

                val validSplit = validResultsStrings.split(",".toRegex())
                val validResults: Array<String> = validSplit.toTypedArray()

                val resultNumberColor = ResultColorRange()
                resultNumberColor.color = Color.parseColor(colorHexString)
                resultNumberColor.setNumberRange(resultNumberRange)
                resultNumberColor.setValidResults(validResults)
                resultColorRanges.add(resultNumberColor)
            }
        } catch (e: Exception) {
            logError(
                baseConfigTag + "_getResultColorRangesFromConfig: Unable to parse string from " +
                        "config.xml into ResultColorRange list. Inspection required!!" +
                        "resultColorRangesStringFromConfig=" + resultColorRangesStringFromConfig,
                Throwable(e)
            )
        }

        return resultColorRanges
    }

    private fun getResultColorRangesStringFromConfig(): Array<String> =
        getStringArray(R.array.result_color_ranges_map)

    private fun getStringForShowingMutationDate(mutationDate: String?): String {
        var stringForMutationDate = "-"

        // Null or empty dates, and dates that fail to convert, all display as "-".
        if (mutationDate.isNullOrEmpty()) {
            return stringForMutationDate
        }

        try {
            stringForMutationDate = convertTimeStamp(mutationDate, "dd-MM-yyyy")
        } catch (pe: Exception) {
            val message: String =
                baseConfigTag + "_getTextForListItemSubtitleOnPosition: Could not convert result mutation date (" + mutationDate + ") to date string"
            logError(message, IllegalStateException(message))
        }

        return stringForMutationDate
    }

    /**
     * An empty name, or one with no id in ModuleNameIds, gives the "unknown" string.
     */
    private fun getTabNameForResourceString(moduleName: String?): String {
        if (moduleName.isNullOrEmpty()) {
            return getString(R.string.unknown)
        }

        val id: Int = moduleName.getResourceId(ModuleNameIds::class.java)

        return if (id != 0) getString(id) else getString(R.string.unknown)
    }

    /**
     * The first range in config order that matches wins; if none match, the default color is used.
     */
    fun getMarkColor(mark: String): Int {
        for (rangeColorMapping in resultColorRanges) {
            if (rangeColorMapping.matches(mark)) {
                return rangeColorMapping.color
            }
        }

        return ResultColorRange.defaultColor
    }

    fun getNumberOfDecimalsInEuropeanCredits(): Int = getInteger(R.integer.results_european_credits_number_of_decimals)

    fun getNumberOfDecimalsInResults(): Int = getInteger(R.integer.results_rounded_number_of_decimals)

    fun getNumberOfDecimalsInWeight(): Int = getInteger(R.integer.results_weight_number_of_decimals)

    fun getRequestedDetailScreenFields(): List<String> =
        listOf(*getStringArray(R.array.result_presenter_visibility))

    /**
     * Sub-modules are sorted by ordering, and those without a non-empty type are skipped. The
     * result is an empty array when there are no sub-modules.
     */
    fun getResultTypes(): Array<String> {
        val modules = module?.modules?.sortedBy { module -> module.ordering }

        if (modules.isNullOrEmpty()) {
            return arrayOf()
        }

        val resultTypes = ArrayList<String>()
        for (module in modules) {
            if (module.attributes.containsKey(TYPE) && getStringAttribute(module, TYPE).isNotEmpty()) {
                resultTypes.add(getStringAttribute(module, TYPE))
            }
        }

        return resultTypes.toTypedArray()
    }

    /**
     * Uses the same order and type filter as getResultTypes, so tab i belongs to result type i.
     */
    fun getTabNames(): List<String> {
        val tabNames = ArrayList<String>()
        val modules = module?.modules?.sortedBy { module -> module.ordering }

        if (modules != null) {
            for (subModule in modules) {
                // If a module has a 'type', then it's a result section
                if (subModule.attributes.containsKey(TYPE) && getStringAttribute(subModule, TYPE).isNotEmpty()) {
                    val resourceId = subModule.name

                    tabNames.add(getTabNameForResourceString(resourceId))
                }
            }
        }

        return tabNames
    }

    /**
     * With no mapping for the position, the result is an empty string. A known key gives the
     * matching Result field, or "-" when that field is empty. An unknown key is logged and also
     * gives "-".
     */
    fun getTextForListItemSubtitleOnPosition(position: Int, result: Result): String {
        val listItemSubtitle = getListItemDisplayedFieldForPosition(position)
        val defaultListItemTitle = "-"
        var listItemTitle = ""

        if (listItemSubtitle != null) {
            when (listItemSubtitle) {
                "listview_show_test_type" -> listItemTitle =
                    StringUtils.defaultIfEmpty(result.type, defaultListItemTitle)

                "listview_show_mutation_date" -> listItemTitle =
                    getStringForShowingMutationDate(result.mutationDate)

                "listview_show_long_name" -> listItemTitle =
                    StringUtils.defaultIfEmpty(result.longName, defaultListItemTitle)

                "listview_show_course_code" -> listItemTitle =
                    StringUtils.defaultIfEmpty(result.courseCode, defaultListItemTitle)

                "listview_show_mark" -> listItemTitle =
                    StringUtils.defaultIfEmpty(result.mark, defaultListItemTitle)

                "listview_show_test" -> listItemTitle =
                    StringUtils.defaultIfEmpty(result.test, defaultListItemTitle)

                "listview_show_short_name" -> listItemTitle =
                    StringUtils.defaultIfEmpty(result.shortName, defaultListItemTitle)

                else -> {
                    val exceptionMessage: String =
                        baseConfigTag + "_getTextForListItemSubtitleOnPosition: Unexpected key from config for field to display: " + listItemSubtitle
                    logError(
                        exceptionMessage,
                        IllegalStateException(exceptionMessage)
                    )
                    listItemTitle = defaultListItemTitle
                }
            }
        } // else: return empty string

        return listItemTitle
    }

    fun hasTextForListItemSubtitleOnPosition(position: Int): Boolean =
        getListItemDisplayedFieldForPosition(position) != null

    fun shouldShowLecturersCard(): Boolean =
        checkModuleAttributeVisibilityDefaultTrue("show_lecturers")

    fun shouldShowMonthHeaders(): Boolean =
        checkModuleAttributeVisibilityDefaultTrue("show_month_headers")

    override fun getModuleName(): String = "module_results"

    companion object {
        private const val TYPE = "type"
    }
}
