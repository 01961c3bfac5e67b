/*
 * Reports which exam-registration elements to show. Each flag asks the base class about one
 * module_exam_registration attribute key, while the detail-screen field list comes from a string
 * array resource.
 */
package com.velsazo.mijnstucommapp.config

import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijntio.R

class ConfigProviderExamRegistration: BaseConfigProvider() {
    override fun getModuleName(): String {
        return "module_exam_registration"
    }

    val requestedDetailScreenFields: List<String>
        get() = ResourceUtils.getStringArray2(R.array.exam_registration_overview_items).toList()

    fun shouldShowPeriods(): Boolean {
        return checkModuleAttributeVisibilityDefaultFalse("show_registration_period")
    }

    fun shouldShowNotes(): Boolean {
        return checkModuleAttributeVisibilityDefaultFalse("show_notes")
    }

    fun shouldShowTabs(): Boolean {
        // The tab flag is keyed by has_tab, not by a show_ name like its siblings.
        return checkModuleAttributeVisibilityDefaultFalse("has_tab")
    }

    fun shouldShowStudyTitle(): Boolean {
        return checkModuleAttributeVisibilityDefaultFalse("show_study_title")
    }

    fun shouldUseGroupedPeriods(): Boolean {
        return checkModuleAttributeVisibilityDefaultFalse("use_grouped_periods")
    }
}
