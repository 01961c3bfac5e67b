package com.velsazo.mijnstucommapp.controller.screens.dashboard

import com.velsazo.mijnstucommapp.models.config.Module

/** Serves as an in between for Module and dashboard. Used to classify Modules and abstract away
 * the relation between Module and the Items to show on the Dashboard.
 */
enum class DashboardItemType(
    val className: String
) {
    EMPTY("empty"),
    /**
     * No module matches these types. Their strings are only compared in fromModule, so they must
     * not equal a real module class name.
     */
    UPDATE_NOTIFICATION("updateNotificationDoesNotHaveClassName"),
    DEPRECATED_NOTIFICATION("deprecatedNotificationDoesNotHaveClassName"),
    TIMETABLE("Timetable"),
    RESULTS("Results"),
    NEWS("News"),
    ENROLLMENT_PROGRESS("EnrollmentProgress")
    ;

    companion object {
        /** Returns the DashboardItemType that matches the given Module. If none is found, null will be returned.
         *
         * @param module    the Module to determine the item type of
         * @return          The DashboardItemType associated with the Module or null when nothing was found
         */
        fun fromModule(module: Module): DashboardItemType? {
            DashboardItemType.values().forEach {
                // Matching ignores case, so "timetable" gives TIMETABLE. Declaration order decides
                // which type is returned first, and a module named "empty" would map to EMPTY.
                if (it.className.equals(module.className, true)) {
                    return it
                }
            }
            return null
        }
    }

}
