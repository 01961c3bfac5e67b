/*
 * Gives the timetable screens their configuration: flags from module attributes, lists and
 * integers from bundled resources, and the search types offered by the timetable search sub
 * module. The search sub module is looked up once at construction and cached. As a result, the
 * search icon flag and both search type lists reflect the config present when the provider was
 * created. Search type lists are built by mapping sub module names to string resources through
 * ModuleNameIds.
 */
package com.velsazo.mijnstucommapp.config

import com.velsazo.mijnstucommapp.ModuleNameIds
import com.velsazo.mijnstucommapp.models.config.Module
import com.velsazo.mijnstucommapp.util.GeneralUtils
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijnstucommapp.util.logError
import com.velsazo.mijntio.R

class ConfigProviderTimetable : BaseConfigProvider() {

    private var timetableSearchModule: Module?

    override fun getModuleName(): String = "module_timetable"

    init {
        // A null timetable module leaves the cache null, which hides the search icon and leaves
        // both search lists empty.
        timetableSearchModule = module?.getModule("module_timetable_search")
    }

    fun hasModuleTimetableSubscription(): Boolean {
        // Only direct sub modules are checked, and a missing module or sub module list gives
        // false.
        return module?.modules?.any { it.name == "module_timetable_subscriptions" } == true
    }

    fun getCalendarFirstDayOfWeek(): Int {
        return ResourceUtils.getInteger2(R.integer.first_week_day)
    }

    fun getHideWhenEmptyList(): Array<String> {
        return ResourceUtils.getStringArray2(R.array.event_presenter_hide_when_empty)
    }

    fun getRequestedDetailScreenFields(): List<String> {
        return ResourceUtils.getStringArray2(R.array.event_presenter_visibility).toList()
    }

    fun shouldDisplayHideScheduleFreeDaysSwitch(): Boolean {
        return checkModuleAttributeVisibilityDefaultTrue("should_show_toggle_empty_days")
    }

    val searchTypeNames: List<String>
        get() {
            val searchTypeNames = mutableListOf<String>()
            // forEach returns Unit, so the elvis branch logs only when the search module or its
            // sub module list is null.
            timetableSearchModule?.modules?.forEach { timetableSearchType ->
                timetableSearchType.name?.let { moduleName ->
                    // The module name resolves to a search type key, which resolves to the display name
                    val searchTypeString = ResourceUtils.getString2(GeneralUtils.getResourceId(moduleName, ModuleNameIds::class.java))
                        .let { ResourceUtils.getString2(GeneralUtils.getResourceId(it, ModuleNameIds::class.java)) }

                    // Names that resolve to an empty string are left out, so this list can be
                    // shorter than the sub module list.
                    if (searchTypeString.isNotEmpty()) {
                        searchTypeNames.add(searchTypeString)
                    }
                }
            } ?: logError("${baseConfigTag}_getSearchTypeNames: Timetable search module is null!", NullPointerException())

            return searchTypeNames
        }

    fun shouldShowSearchTimetableIcon(): Boolean {
        return timetableSearchModule != null
    }

    val searchTypes: List<String>
        get() {
            val moduleTypes = mutableListOf<String>()
            // This list stops after the first resource lookup, so it holds search type keys rather
            // than display names, and it keeps empty results.
            timetableSearchModule?.modules?.forEach { timetableSearchType ->
                timetableSearchType.name?.let { moduleName ->
                    moduleTypes.add(ResourceUtils.getString2(GeneralUtils.getResourceId(moduleName, ModuleNameIds::class.java)))
                }
            } ?: logError("${baseConfigTag}_getSearchTypes: Timetable search module is null!", NullPointerException())

            return moduleTypes
        }

    /**
     * Check if feature flag [R.bool.timetable_wizard_active] is [true].
     *
     * @return [true] when to be shown
     */
    fun shouldShowTimetableSubscriptionWizard(): Boolean {
        return ResourceUtils.getBoolean2(R.bool.timetable_wizard_active)
    }

    fun shouldShowLecturersCard(): Boolean {
        return checkModuleAttributeVisibilityDefaultTrue("show_lecturers")
    }

    fun shouldUseNewTimetableFeature(): Boolean {
        return checkModuleAttributeVisibilityDefaultFalse("should_use_new_timetable")
    }

    fun shouldShowGoBackButton(): Boolean {
        return checkModuleAttributeVisibilityDefaultTrue("should_show_go_back_button")
    }
}
