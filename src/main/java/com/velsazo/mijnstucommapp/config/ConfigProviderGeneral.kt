/*
 * Exposes the module_general timezone attribute through the base class's visibility-checked
 * lookup.
 */
package com.velsazo.mijnstucommapp.config

class ConfigProviderGeneral : BaseConfigProvider() {

    override fun getModuleName(): String = "module_general"

    fun getCurrentTimezone(): String {
        return getStringOfModuleAttributeWithVisibilityCheck("timezone", module)
    }
}
