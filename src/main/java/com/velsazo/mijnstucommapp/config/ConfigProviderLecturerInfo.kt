/*
 * Derives the staff-member screen's tabs, title and visible fields from the module_staffmembers
 * config. getActiveTabs is the single source for the tab list; it is rebuilt on every call, and
 * the tab count, tab selection and title all derive from it, so a config change shows up on the
 * next call. Field and button visibility come from separate attribute checks or resources.
 */
package com.velsazo.mijnstucommapp.config

import com.velsazo.mijnstucommapp.controller.screens.lecturer_info.overview.LecturerInfoTab
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijntio.R

class ConfigProviderLecturerInfo : BaseConfigProvider() {
    companion object {
        const val MAX_ABBREVIATION_SIZE = 3
    }

    override fun getModuleName(): String = "module_staffmembers"

    fun areTabsEnabled(): Boolean {
        // True only when both tab attributes are on, since the list never holds fewer than one or
        // more than two entries.
        return getActiveTabs().size > 1
    }

    private fun showAllLecturersTab(): Boolean {
        return checkModuleAttributeVisibilityDefaultFalse("has_all_lecturers")
    }

    private fun showAbsentLecturersTab(): Boolean {
        return checkModuleAttributeVisibilityDefaultFalse("has_absent_lecturers")
    }

    private fun onlyHasAbsentTab(): Boolean {
        val tabs = getActiveTabs()
        // Holds when the absent-lecturers attribute is on but the all-lecturers attribute is off.
        if (tabs.size == 1 && tabs[0] == LecturerInfoTab.ABSENT) {
            return true
        }
        return false
    }

    fun shouldLecturerImagesBeShown(): Boolean {
        return ResourceUtils.getBoolean2(R.bool.lecturer_info_show_image)
    }

    fun shouldShowLecturerFaculty(): Boolean {
        return checkModuleAttributeVisibilityDefaultFalse("showFaculty")
    }

    fun shouldShowLecturerAbbreviation(): Boolean {
        return checkModuleAttributeVisibilityDefaultFalse("showAbbreviation")
    }

    /**
     * Order is fixed, INFO before ABSENT, so with both enabled position 0 is INFO and 1 is ABSENT;
     * with neither enabled the list is [INFO].
     */
    fun getActiveTabs(): List<LecturerInfoTab> {
        val tabList = mutableListOf<LecturerInfoTab>()
        if (showAllLecturersTab()) tabList.add(LecturerInfoTab.INFO)
        if (showAbsentLecturersTab()) tabList.add(LecturerInfoTab.ABSENT)
        // Fall back to the info tab when no tab is enabled
        if (tabList.isEmpty()) tabList.add(LecturerInfoTab.INFO)
        return tabList
    }

    fun getSelectedLecturerTab(position: Int): LecturerInfoTab {
        // position indexes the freshly built list; a position past its end, such as 1 when only
        // one tab is active, throws IndexOutOfBoundsException.
        return getActiveTabs()[position]
    }

    fun getLecturerTitle(): String {
        // The absent-specific title is used only for the absent-only layout; every other
        // combination gets the general title.
        return if (onlyHasAbsentTab()) ResourceUtils.getString2(R.string.fragment_title_lecturers_info_absent)
                else ResourceUtils.getString2(R.string.fragment_title_lecturers_info_general)
    }

    val requestedDetailScreenFields: List<String>
        get() = ResourceUtils.getStringArray2(R.array.lecturer_info_visibility).toList()

    fun showEmailButton(): Boolean {
        return checkModuleAttributeVisibilityDefaultFalse("showEmailField")
    }

    fun showCallButton(): Boolean {
        return checkModuleAttributeVisibilityDefaultFalse("showPhoneField")
    }
}
