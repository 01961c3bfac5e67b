/*
 * Builds the ordered list of dashboard cards: the update card first when it applies, then the
 * deprecated card, then one entry per dashboard module that DashboardItemType.fromModule can map.
 * All inputs come from the ConfigHandler singleton and SharedPreferencesLocalStorage, read again
 * on each access. registerAppUpdateCardClosed records the current store version as dismissed, so
 * later lists leave out the update card until the store version changes.
 */
package com.velsazo.mijnstucommapp.config

import android.os.Build
import com.velsazo.mijnstucommapp.controller.screens.dashboard.DashboardItemType
import com.velsazo.mijnstucommapp.models.forcedupdate.AppVersion
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import com.velsazo.mijnstucommapp.util.ForceUpdateHelper
import com.velsazo.mijnstucommapp.util.NumberUtil
import com.velsazo.mijnstucommapp.util.logError

/**
 * Determines which info boxes are shown on the dashboard.
 */
class ConfigProviderDashboard : BaseConfigProvider() {

    val visibleDashboardInfoBoxes: List<DashboardItemType>
        get() {
            val modulesFromConfig = ConfigHandler.getInstance()?.dashboardModules
            val visibleDynamicInfoBoxes: MutableList<DashboardItemType> = ArrayList()
            val appVersion = ConfigHandler.getInstance()?.appVersion
            // The update card and the deprecated card never both appear, and the deprecated card
            // wins. The null check on storeVersion means the ?: "" fallback only satisfies the
            // types.
            if (shouldShowDashboardUpdateCard() && !shouldShowDashboardDeprecatedCard() &&
                    appVersion?.storeVersion != null
                    && !hasAppUpdateCardBeenDismissedBefore(
                            appVersion.storeVersion ?: ""
                    )
            ) {
                visibleDynamicInfoBoxes.add(DashboardItemType.UPDATE_NOTIFICATION)
            }
            if (shouldShowDashboardDeprecatedCard()) {
                visibleDynamicInfoBoxes.add(DashboardItemType.DEPRECATED_NOTIFICATION)
            }
            if (modulesFromConfig != null) {
                // Order follows the config, so card order matches module order.
                val size = modulesFromConfig.size
                for (i in 0 until size) {
                    val module = modulesFromConfig[i]
                    val className = module.className
                    val type = DashboardItemType.fromModule(module)
                    if (type != null) {
                        visibleDynamicInfoBoxes.add(type)
                    } else if (className != CLASS_NAME_EVENT_CALENDAR && className != CLASS_NAME_SHORTCUTS) {
                        val message =
                            "${baseConfigTag}_getVisibleDashboardInfoBoxes: Unable to find correct DashboardInfoBoxes type for className: $className Should never happen. Inspection required!"
                        logError(message, Exception(message))
                    }
                }
            }
            return visibleDynamicInfoBoxes
        }

    override fun getModuleName(): String {
        return "dashboard"
    }

    /**
     * The result rests on ForceUpdateHelper.isUpdateRequired given the store version and the
     * literal "2.20.0", not the installed version. A null or empty store version gives false.
     */
    private fun shouldShowDashboardUpdateCard(): Boolean {
        val appVersion: AppVersion? = ConfigHandler.getInstance()?.appVersion
        return if (appVersion != null && appVersion.storeVersion?.isNotEmpty() == true) {
            ForceUpdateHelper.isUpdateRequired(appVersion.storeVersion ?: "", "2.20.0")
        } else {
            false
        }
    }

    /**
     * Both SDK bounds must be present. They are parsed with NumberUtil.parseInt and checked
     * against the device's SDK_INT.
     */
    private fun shouldShowDashboardDeprecatedCard(): Boolean {
        val appVersion: AppVersion? = ConfigHandler.getInstance()?.appVersion
        return if (appVersion?.minSdkVersion != null && appVersion.supportedSdkVersion != null) {
            ForceUpdateHelper.isBetweenWeeks(
                NumberUtil.parseInt(appVersion.minSdkVersion ?: ""),
                NumberUtil.parseInt(appVersion.supportedSdkVersion ?: ""),
                Build.VERSION.SDK_INT
            )
        } else {
            false
        }
    }

    private fun hasAppUpdateCardBeenDismissedBefore(version: String?): Boolean {
        return SharedPreferencesLocalStorage.getInstance()
            .hasDismissedForcedUpdateCardForVersion(version)
    }

    /**
     * The getter runs twice here, rebuilding the list each time. The identity check is enough for
     * enum entries.
     */
    fun isFirstContentCard(targetInfoBox: DashboardItemType): Boolean {
        return visibleDashboardInfoBoxes.isNotEmpty() && visibleDashboardInfoBoxes[0] === targetInfoBox
    }

    /**
     * The stored value is the store version, which may itself be null.
     */
    fun registerAppUpdateCardClosed() {
        if (ConfigHandler.getInstance()?.appVersion != null) {
            SharedPreferencesLocalStorage.getInstance()
                .setHasDismissedForcedUpdateCardForVersion(
                    ConfigHandler.getInstance()?.appVersion?.storeVersion
                )
        } else {
            val message =
                "${baseConfigTag}_registerAppUpdateCardClosed: Couldn't register the closing of the App Update Card due to getAppVersion being null. Inspection required!"
            logError(message, Exception(message))
        }
    }

    companion object {
        private const val CLASS_NAME_SHORTCUTS = "Shortcuts"
        private const val CLASS_NAME_EVENT_CALENDAR = "EventCalendar"
    }
}
