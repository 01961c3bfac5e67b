/*
 * Exposes the settings module's direct sub modules, keeping only those that hold sub modules of
 * their own; a missing module or sub module list yields an empty list.
 */
package com.velsazo.mijnstucommapp.config

import com.velsazo.mijnstucommapp.models.config.Module

class ConfigProviderSettings: BaseConfigProvider() {

    override fun getModuleName(): String =
        "module_v2_settings"

    /**
     * Returns the sub modules that have sub modules of their own
     */
    val settingsModules: List<Module>
        get() {
            val settingsModule = module
            val settingsSubModules = settingsModule?.modules
            return if (settingsModule != null && settingsSubModules != null) {
                // For example, a child with a null or empty modules list is dropped.
                settingsSubModules.toList().filter { it.modules.isNullOrEmpty().not() }
            } else {
                emptyList()
            }
        }
}
