/*
 * Exposes the attendance module's switches and number formats: flags are read through the
 * inherited checkModuleAttributeVisibilityDefaultFalse, which getModuleName points at
 * "module_attendance", while the data explanation and decimal counts come from app resources. The
 * companion values read resources directly, so callers can use them without an instance.
 */
package com.velsazo.mijnstucommapp.config

import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijnstucommapp.util.logError
import com.velsazo.mijntio.R

/**
 * Handles checking whether attendance properties are enabled in the module properties.
 */
class ConfigProviderAttendance : BaseConfigProvider() {

    val isEndDateEnabledInTimeNotation: Boolean
        get() = checkModuleAttributeVisibilityDefaultFalse("enable_end_date")
    val isStartDateEnabledInTimeNotation: Boolean
        get() = checkModuleAttributeVisibilityDefaultFalse("enable_start_date")
    val isTimeEnabledInTimeNotation: Boolean
        get() {
            val isTimeEnabled = checkModuleAttributeVisibilityDefaultFalse("enable_time")
            val isStartTimeEnabled = checkModuleAttributeVisibilityDefaultFalse("enable_start_time")
            val isEndTimeEnabled = checkModuleAttributeVisibilityDefaultFalse("enable_end_time")

            // The three time properties are expected to be configured identically
            if (!(isTimeEnabled == isStartTimeEnabled && isStartTimeEnabled == isEndTimeEnabled)
                && (isEndTimeEnabled || isStartTimeEnabled)
            ) {
                // Logged only when start or end time is on and the three flags differ, e.g.
                // enable_start_time alone on. enable_time alone on passes silently. The log does
                // not stop the getter.
                val message =
                    "${baseConfigTag}_isTimeEnabledInTimeNotation: Incorrect external config - attendance time properties not equal"
                logError(message, IllegalStateException(message))
            }

            // Any single enabled flag turns time on, even when the mismatch above was logged, e.g.
            // only enable_end_time true gives true.
            return isTimeEnabled || isEndTimeEnabled || isStartTimeEnabled
        }

    /**
     * Driven by a string resource rather than module attributes, so an empty resource hides the
     * explanation.
     */
    fun shouldShowAttendanceDataExplanation(): Boolean {
        return ResourceUtils.getString2(R.string.attendance_data_explanation).isNotEmpty()
    }

    fun shouldShowAttendanceDisclaimer(): Boolean =
        checkModuleAttributeVisibilityDefaultFalse("has_disclaimer")

    fun shouldShowRecentAbsencesInfo(): Boolean =
        checkModuleAttributeVisibilityDefaultFalse("enable_detail_list")

    override fun getModuleName(): String {
        return "module_attendance"
    }

    companion object {
        const val TYPE_AUTHORIZED = 1
        const val TYPE_UNAUTHORIZED = 2
        /**
         * Each decimal count is looked up again on every access, with no caching.
         */
        @JvmStatic
        val numberOfDecimalsInProvidedHours: Int
            get() = ResourceUtils.getInteger2(R.integer.attendance_provided_hours_number_of_decimals)
        @JvmStatic
        val numberOfDecimalsInAttendedHours: Int
            get() = ResourceUtils.getInteger2(R.integer.attendance_attended_hours_number_of_decimals)
        @JvmStatic
        val numberOfDecimalsInPercentages: Int
            get() = ResourceUtils.getInteger2(R.integer.attendance_percentage_number_of_decimals)
    }
}
