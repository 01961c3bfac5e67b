/*
 * Reads the module_analytics module; when that module is absent, the identifier is empty and
 * analytics counts as enabled.
 */
package com.velsazo.mijnstucommapp.config

class ConfigProviderAnalytics : BaseConfigProvider() {

    override fun getModuleName(): String = "module_analytics"

    val appIdentifier: String
        get() = getStringOfModuleAttributeWithVisibilityCheck("app_identifier", module)

    val isAnalyticsEnabled: Boolean
        get() = checkModuleAttributeVisibilityDefaultTrue("enabled")
}
