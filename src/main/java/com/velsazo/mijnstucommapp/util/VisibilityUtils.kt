/*
 * Filters a tree of config modules down to the ones the current user may see. filterVisibleModules
 * recurses into each module's children and replaces that module's submodule array before testing
 * the module itself. A module is kept only when its visibility tags match the stored current tags
 * and its name or icon resolves to a resource ID. The filter writes into the module objects it
 * receives, so callers see their submodule arrays changed.
 */
package com.velsazo.mijnstucommapp.util

import com.velsazo.mijnstucommapp.IconResources
import com.velsazo.mijnstucommapp.ModuleNameIds
import com.velsazo.mijnstucommapp.models.config.Module
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage

object VisibilityUtils {

    private fun hasResourceIds(module: Module?): Boolean {
        if (module == null) {
            logError("VisibilityUtils_isVisible() - module is null...", NullPointerException())
            return false
        }

        val hasNameResId = GeneralUtils.getResourceIdOrZero(module.name, ModuleNameIds::class.java) != 0
        val hasIconResId = GeneralUtils.getResourceIdOrZero(module.icon, IconResources::class.java) != 0

        // One resolvable ID is enough; a module with neither is dropped.
        return (hasNameResId || hasIconResId)
    }

    private fun isVisibleForUser(module: Module?): Boolean {
        val isVisible: Boolean = true

        if (module == null) {
            logError("VisibilityUtils_isVisible() - module is null, module...",
                NullPointerException())
            return false
        } else if (!module.visibility.isEmpty()) {
            val tags = SharedPreferencesLocalStorage.getInstance().getCurrentVisibility()

            if (tags.isEmpty()) {
                return isVisible
            }

            val moduleTags = module.visibility
            val currentTags = SharedPreferencesLocalStorage.getInstance().getCurrentVisibility()
            val intersectTags: Set<String>? = moduleTags.intersect(currentTags)

            return intersectTags?.isEmpty() == false
        } else {
            return isVisible
        }
    }

    /**
     * Filters only the children of the given module. The module itself is returned even if it
     * would fail the visibility test, and null stays null.
     */
    fun withSubmodulesFiltered(module: Module?): Module? {
        if (module != null && module.modules != null && module.modules!!.isNotEmpty()) {
            module.modules = filterVisibleModules(module.modules)
        }
        return module
    }

    fun filterVisibleModules(allModules: Array<Module>?): Array<Module> {
        // onEach runs before filter, so children are rewritten even on modules that are then
        // dropped. Null input gives an empty array.
        return allModules?.onEach {
            it.modules = filterVisibleModules(it.modules)
        }?.filter {
            isVisibleForUser(it) && hasResourceIds(it)
        }?.toTypedArray() ?: emptyArray()
    }
}
