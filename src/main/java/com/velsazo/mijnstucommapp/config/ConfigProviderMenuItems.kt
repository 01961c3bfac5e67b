/*
 * Builds the navigation items for the bottom bar and the "more" menu from the visible menu modules
 * in the config, and resolves per-module titles, icons, class names and a few menu settings. Both
 * menu builders re-read the config and append a survey module at the end when active surveys
 * exist, so the two lists stay complementary as long as config and survey state do not change
 * between the calls. The first four modules go to the bottom bar, followed by a synthetic "more"
 * item, and every remaining module goes to the more menu.
 */
package com.velsazo.mijnstucommapp.config

import com.velsazo.mijnstucommapp.ModuleNameIds
import com.velsazo.mijnstucommapp.controller.screens.moremenu.MoreMenuAboutSection
import com.velsazo.mijnstucommapp.models.config.Module
import com.velsazo.mijnstucommapp.models.navigation.NavigationItem
import com.velsazo.mijnstucommapp.resource.survey.SurveyRepository
import com.velsazo.mijnstucommapp.titles.TitleKeys
import com.velsazo.mijnstucommapp.util.VisibilityUtils
import com.velsazo.mijnstucommapp.util.AttributeUtils.getBooleanAttributeOrFalse
import com.velsazo.mijnstucommapp.util.getFormattedString
import com.velsazo.mijnstucommapp.util.getPackageName
import com.velsazo.mijnstucommapp.util.getResourceId
import com.velsazo.mijnstucommapp.util.getResources
import com.velsazo.mijnstucommapp.util.getString
import com.velsazo.mijntio.R

class ConfigProviderMenuItems : BaseConfigProvider() {
    private val configProviderLecturerInfo = ConfigProviderLecturerInfo()

    /**
     * Only a "Timetable" module is redirected to the new timetable class id, and only when that
     * feature is on; every other class name, including null, is passed through unchanged.
     */
    private fun getClassNameFromModule(module: Module): String? = when {
        module.className?.equals("Timetable") == true && shouldUseNewTimetableFeature() -> NEW_TIMETABLE_CLASS_ID
        else -> module.className
    }

    /**
     * A count above 1 uses the formatted text with the number (3 gives "3"); a count of 0 or 1
     * uses the fixed text.
     */
    private fun getContentDescriptionForSurveyModule(surveyCount: Int): String =
        if (surveyCount > 1) {
            getFormattedString(R.string.menu_survey_content_description_2, surveyCount.toString())
        } else {
            getString(R.string.menu_survey_content_description_1)
        }

    /**
     * Staffmembers always gets the lecturer icon; any other module must carry an icon, because the
     * non-null assertion throws a NullPointerException when it is null.
     */
    private fun getIconFromModule(module: Module): String =
        if(module.className?.equals("Staffmembers") == true) {
            IC_LECTURER
        } else {
            module.icon!!
        }

    /**
     * Its className comes from a string resource, and isNavDestinationInMoreMenu resolves that
     * string to a view id like any other item.
     */
    private fun getMoreMenuModule(): Module = Module().apply {
        className = getString(R.string.config_menu_more)
        name = MORE_MENU_MODULE_NAME
        icon = MORE_MENU_ICON
    }

    /**
     * Each item's id is its index in the list passed in, so the bottom bar and the more menu both
     * number from 0 and their ids overlap.
     */
    private fun getNavigationItemsFromModules(modules: List<Module>): ArrayList<NavigationItem> {
        val navigationItems = ArrayList<NavigationItem>()
        for (i in modules.indices) {
            val module: Module = modules[i]
            val navigationItem = NavigationItem()
            navigationItem.id = i
            navigationItem.title = getTitleFromModule(module)
            navigationItem.className = getClassNameFromModule(module)
            navigationItem.moduleKey = module.name
            navigationItem.icon = getIconFromModule(module)
            navigationItem.count = module.count
            // With no content description in the config, the title is reused so accessibility text
            // is never null.
            navigationItem.contentDescription =
                if (module.contentDescription.isNullOrEmpty()) {
                    navigationItem.title ?: ""
                } else {
                    module.contentDescription
                }

            navigationItems.add(navigationItem)
        }

        return navigationItems
    }

    override fun getModuleName(): String = "menu"

    private fun getSurveyMenuModule(): Module {
        val surveyCount = SurveyRepository.getActiveSurveys().size

        return Module().apply {
            className = getString(R.string.config_menu_survey_chooser)
            name = SURVEY_MENU_MODULE_NAME
            icon = IC_EXAM_REGISTRATION
            count = surveyCount
            contentDescription = getContentDescriptionForSurveyModule(surveyCount)
        }
    }

    /**
     * Returns a fresh mutable copy, so callers can append the survey module without touching the
     * config; it is empty when the handler, menu or modules are null.
     */
    fun getVisibleMenuModulesFromConfig(): MutableList<Module> =
        ConfigHandler.getInstance()?.menu?.modules?.let {
            VisibilityUtils.filterVisibleModules(it).toMutableList()
        } ?: ArrayList()

    fun getBottomNavigationItems(): List<NavigationItem> {
        val menuModulesFromConfig = getVisibleMenuModulesFromConfig()
        val bottomNavigationModules = ArrayList<Module>()

        // Appended last, the survey reaches the bottom bar only when the config has fewer than
        // four visible modules.
        if (shouldAddSurveyMenuItem()) {
            menuModulesFromConfig.add(getSurveyMenuModule())
        }

        // With 6 modules, min(4, 6) = 4 are taken and "more" makes 5 items; with 2 modules, the
        // bar holds those 2 plus "more". The "more" item is added even when the list is empty.
        val maxItemsExcludingMore = Math.min(MAX_BOTTOM_BAR_ITEMS - 1, menuModulesFromConfig.size)
        for (i in 0 until maxItemsExcludingMore) {
            bottomNavigationModules.add(menuModulesFromConfig[i])
        }

        bottomNavigationModules.add(getMoreMenuModule())

        return getNavigationItemsFromModules(bottomNavigationModules)
    }

    fun getEmailSupport(): String? = ConfigHandler.getInstance()?.settings?.emailSupport

    /**
     * Matches className ignoring case and takes the first hit; the result is null when nothing
     * matches.
     */
    fun getIconFromModuleName(moduleName: String): String? =
        getVisibleMenuModulesFromConfig()
            .firstOrNull { it.className.equals(moduleName, ignoreCase = true) }
            ?.icon

    /**
     * Null when the config has no about section; otherwise each flag is read from its own
     * attribute key.
     */
    fun getMoreMenuAboutSectionItems(): MoreMenuAboutSection? = ConfigHandler.getInstance()?.moreMenuAboutSection?.let {
        MoreMenuAboutSection(
            shouldShowShareApp = getBooleanAttributeOrFalse(it, "has_app_share"),
            shouldShowRateApp = getBooleanAttributeOrFalse(it, "has_app_rate"),
            shouldShowGiveFeedback = getBooleanAttributeOrFalse(it, "has_feedback"),
            shouldShowBetaTest = getBooleanAttributeOrFalse(it, "has_beta_tester")
        )
    }

    fun getMoreMenuItems(): List<NavigationItem> {
        val menuModulesFromConfig = getVisibleMenuModulesFromConfig()
        val moreMenuModules = ArrayList<Module>()

        if (shouldAddSurveyMenuItem()) {
            menuModulesFromConfig.add(getSurveyMenuModule())
        }

        // Starts at index 4, the first index the bottom bar leaves out; with 4 or fewer modules
        // the range is empty and the more menu is empty. With 6 modules, indices 4 and 5 land
        // here.
        for (i in MAX_BOTTOM_BAR_ITEMS - 1 until menuModulesFromConfig.size) {
            moreMenuModules.add(menuModulesFromConfig[i])
        }

        return getNavigationItemsFromModules(moreMenuModules)
    }

    /**
     * Dynamic content and FAQ modules prefer their configured title and fall through to the
     * resource lookup when it is empty; Staffmembers returns the lecturer title directly.
     */
    fun getTitleFromModule(module: Module): String {
        if(module.className?.equals("CustomerDynamicContent") ?:false ||
            module.className?.equals("FAQ") ?: false) {
            val title: String = getStringOfModuleAttributeWithVisibilityCheck(TitleKeys.getTitleKey(), module)

            if (title.isNotEmpty()) {
                return title
            }

        } else if (module.className?.equals("Staffmembers") == true) {
            return configProviderLecturerInfo.getLecturerTitle()
        }

        // A null name, or a name with no matching id in ModuleNameIds, gives 0, which yields an
        // empty title.
        val resourceId: Int = module.name?.getResourceId(ModuleNameIds::class.java) ?: 0

        return if (resourceId != 0) {
            getString(resourceId)
        } else {
            ""
        }
    }

    /**
     * Default value for url is taken from the Settings object, but then possibly overwritten with the url of the web mail menu item
     */
    fun getUrlWebMail(): String {
        // The web mail entry is looked up among the sub-modules of this provider's module.
        val moduleWebMail = module?.getModule(MENU_ITEM_WEB_MAIL)

        var urlWebMail: Any? = ConfigHandler.getInstance()?.settings?.urlWebMail

        if (moduleWebMail != null) {
            val urlFromConfig: Any? = moduleWebMail.attributes["url"]

            if (urlFromConfig != null) {
                urlWebMail = urlFromConfig
            }
        }

        // When neither the setting nor the attribute exists, Kotlin's toString on null returns the
        // text "null".
        return urlWebMail.toString()
    }

    /**
     * Rebuilds the bottom bar on every call; getIdentifier returns 0 for an unknown name, so an
     * item whose class name has no id never matches a real destination.
     */
    fun isNavDestinationInMoreMenu(destinationId: Int): Boolean =
        getBottomNavigationItems().none { navItem ->
            getResources().getIdentifier(navItem.className, "id", getPackageName()) == destinationId
        }


    /**
     * Unlike getIconFromModuleName, this comparison is exact and case-sensitive.
     */
    fun menuItemIsVisible(className: String): Boolean {
        val visibleMenuModules = getVisibleMenuModulesFromConfig()

        for (visibleMenuModule in visibleMenuModules) {
            if(visibleMenuModule.className != null && visibleMenuModule.className == className) {
                return true
            }
        }

        return false
    }

    companion object {
        private const val IC_EXAM_REGISTRATION = "ic_exam_registration"
        private const val IC_LECTURER = "ic_lecturer"
        /**
         * Includes the "more" slot, which leaves four slots for config modules.
         */
        private const val MAX_BOTTOM_BAR_ITEMS = 5
        /**
         * If this menu item is active in config, the URL will be overwritten by the content of this menu item
         */
        private const val MENU_ITEM_WEB_MAIL = "menu_web_mail"
        private const val MORE_MENU_ICON = "ic_more"
        private const val MORE_MENU_MODULE_NAME = "menu_more"
        private const val NEW_TIMETABLE_CLASS_ID = "TimetableNew"
        const val SURVEY_MENU_MODULE_NAME = "menu_survey"

        /**
         * Both helpers are evaluated on every call, and the timetable check creates a new provider
         * each time.
         */
        private fun shouldAddSurveyMenuItem(): Boolean = SurveyRepository.hasActiveSurveys()

        private fun shouldUseNewTimetableFeature(): Boolean = ConfigProviderTimetable().shouldUseNewTimetableFeature()
    }
}
