/*
 * Answers the study progress screens' display questions. Chart, button and disclaimer flags come
 * from module attributes and show by default, while the centre image is opt-in. Decimal counts for
 * results, averages, percentages and study points are read from bundled integer resources rather
 * than from the remote module.
 */
package com.velsazo.mijnstucommapp.config

import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijntio.R

class ConfigProviderStudyProgress: BaseConfigProvider() {

    override fun getModuleName(): String =
        "module_study_progress"

    /**
     * Hidden unless the attribute is set, unlike the other flags in this provider.
     */
    fun shouldShowCenterImage(): Boolean {
        return checkModuleAttributeVisibilityDefaultFalse("has_center_image")
    }

    fun showAllResultsButton() : Boolean {
        return checkModuleAttributeVisibilityDefaultTrue("has_button_all_results")
    }

    fun shouldShowStudyProgressChart(): Boolean {
        return checkModuleAttributeVisibilityDefaultTrue("has_general_charts")
    }

    fun shouldShowProgressPercentageChart(): Boolean {
        return checkModuleAttributeVisibilityDefaultTrue("has_percentage_charts")
    }

    fun shouldShowAverageResultChart(): Boolean {
        return checkModuleAttributeVisibilityDefaultTrue("has_average_charts")
    }

    fun shouldDisplayStudyProgressDisclaimer(): Boolean {
        return checkModuleAttributeVisibilityDefaultTrue("has_disclaimer")
    }

    /**
     * Decimal counts are fixed per build through resources, so changing them needs a resource
     * change, not a config change.
     */
    fun getAmountOfDecimals() : Int {
        return ResourceUtils.getInteger2(R.integer.study_progress_detail_result_number_of_decimals)
    }

    fun getAverageResultMaxAmountOfDecimals() : Int {
        return ResourceUtils.getInteger2(R.integer.study_progress_average_result_max_number_of_decimals)
    }

    fun getPercentageAmountOfDecimals() : Int {
        return ResourceUtils.getInteger2(R.integer.study_progress_percentage_number_of_decimals)
    }

    fun getStudyPointsAmountOfDecimals() : Int {
        return ResourceUtils.getInteger2(R.integer.study_progress_points_max_number_of_decimals)
    }
}
