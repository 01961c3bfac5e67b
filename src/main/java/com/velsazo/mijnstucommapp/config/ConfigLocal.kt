/*
 * Provides a fixed configuration built in code, which is used when no remote config has been
 * stored. Its init creates three top-level modules, menu, dashboard and module_v2_settings, and a
 * private builder fills each one with child modules. Lookups by name search only those top-level
 * modules. The menu and dashboard properties are such lookups and are computed again on every
 * access.
 */
package com.velsazo.mijnstucommapp.config

import com.velsazo.mijnstucommapp.models.config.ConfigInterface
import com.velsazo.mijnstucommapp.models.config.Module
import com.velsazo.mijnstucommapp.models.config.Settings
import com.velsazo.mijnstucommapp.models.forcedupdate.AppVersion

class ConfigLocal : ConfigInterface {

    companion object {
        private const val SETTINGS_STRING = "Settings"
        private const val WHITE_COLOR = "#FFFFFFFF"
    }

    /**
     * Set once in init; getModule iterates this array, so it must be assigned before any lookup.
     */
    override lateinit var modules: Array<Module>
    override val settings: Settings
    /**
     * A new default AppVersion is created on every read.
     */
    override val appVersion: AppVersion?
        get() = AppVersion()

    /**
     * None of the three top-level modules is named module_more_menu, so this lookup yields null.
     */
    override val moreMenuAboutSection: Module?
        get() = getModule("module_more_menu")

    override val menu: Module?
        get() = getModule("menu")

    override val dashboard: Module?
        get() = getModule("dashboard")

    init {
        settings = Settings()

        // Each entry is built by generateModule from a name, a class name, an ordering and a child
        // array; the orderings are 0, 1 and 10.
        modules = arrayOf(
            generateModule(
                "menu",
                "Menu",
                0,
                configureMenuModules(),
            ),
            generateModule(
                "dashboard",
                "Dashboard",
                1,
                configureDashboardModules(),
            ),
            generateModule(
                "module_v2_settings",
                SETTINGS_STRING,
                10,
                configureSettingsModules(),
            ),
        )
    }

    /**
     * Linear search that returns the first top-level module whose name equals moduleName. Nested
     * modules such as menu_dashboard are not found, and a null name matches nothing because every
     * top-level name is set.
     */
    override fun getModule(moduleName: String?): Module? {
        for (moduleItem in modules) {
            if (moduleItem.name == moduleName) {
                return moduleItem
            }
        }
        return null
    }

    override val explorerUrl: String?
        get() = settings.urlExplorer

    private fun configureDashboardModules(): Array<Module> {
        // A single shortcuts container whose children are the timetable, results and settings
        // shortcuts, with orderings 0, 1 and 2.
        val dashboardShortcuts = Module().apply {
            this.name = "dashboard_shortcuts"
            this.className = "Shortcuts"
            this.colorBackground = WHITE_COLOR
            this.colorIcon = WHITE_COLOR
            this.ordering = 0
            this.modules = arrayOf(
                Module().apply {
                    this.name = "dashboard_shortcut_timetable"
                    this.className = "Timetable"
                    this.icon = "ic_timetable_dashboard"
                    this.colorBackground = "#FFef6c36"
                    this.colorIcon = WHITE_COLOR
                    this.ordering = 0
                },
                Module().apply {
                    this.name = "dashboard_shortcut_results"
                    this.className = "Results"
                    this.icon = "ic_results_dashboard"
                    this.colorBackground = "#FF45b575"
                    this.colorIcon = WHITE_COLOR
                    this.ordering = 1
                },
                Module().apply {
                    this.name = "dashboard_shortcut_settings"
                    this.className = SETTINGS_STRING
                    this.icon = "ic_settings_dashboard"
                    this.colorBackground = "#FF787ea6"
                    this.colorIcon = WHITE_COLOR
                    this.ordering = 2
                },
            )
        }

        return arrayOf(dashboardShortcuts)
    }

    private fun configureMenuModules(): Array<Module> {
        // Two menu entries, dashboard at ordering 0 and settings at 10; both use white for
        // background and icon.
        val dashboard = Module().apply {
            this.name = "menu_dashboard"
            this.className = "Dashboard"
            this.icon = "ic_dashboard"
            this.colorBackground = WHITE_COLOR
            this.colorIcon = WHITE_COLOR
            this.ordering = 0
        }

        val settings = Module().apply {
            this.name = "menu_settings"
            this.className = SETTINGS_STRING
            this.icon = "ic_settings"
            this.colorBackground = WHITE_COLOR
            this.colorIcon = WHITE_COLOR
            this.ordering = 10
        }

        return arrayOf(
            dashboard,
            settings,
        )
    }

    private fun configureSettingsModules(): Array<Module> {
        // One settings section holding only a logout entry, which sets just its name and class
        // name.
        val settingsSectionOther = Module().apply {
            this.name = "module_settings_section_other"
            this.className = "SettingsSection"
            this.ordering = 10
            this.modules = arrayOf(
                Module().apply {
                    this.name = "module_settings_logout"
                    this.className = "Logout"
                },
            )
        }
        return arrayOf(settingsSectionOther)
    }

    /**
     * Shared builder for the top-level modules; modules may be null for a module without children.
     */
    private fun generateModule(name: String, className: String, order: Int, modules: Array<Module>?): Module {
        return Module().apply {
            this.name = name
            this.className = className
            this.ordering = order
            this.modules = modules
        }
    }
}
