/*
 * Answers login-screen questions about external access: whether its module is configured, where
 * the support link points and whether the walkthrough shows.
 */
package com.velsazo.mijnstucommapp.config

import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijntio.R

class ConfigProviderExternalAccess(configHandler: ConfigHandler? = null) : BaseConfigProvider(configHandler) {
    override fun getModuleName(): String {
        return "module_external_access"
    }

    fun isExternalLoginAvailable(): Boolean {
        // True exactly when the base class resolved a module for module_external_access.
        return (module != null)
    }

    fun getLoginHelpUrl(): String? {
        // Reads the shared ConfigHandler instance, not a handler passed to the constructor.
        return ConfigHandler.getInstance()?.settings?.urlSupport
    }

    fun shouldShowWalkthrough(): Boolean {
        // && short-circuits, so the resource flag is read only when the stored preference allows
        // the walkthrough.
        return (SharedPreferencesLocalStorage.getInstance().shouldWalkThroughBeShown() &&
                ResourceUtils.getBoolean2(R.bool.walkthrough_active))
    }
}
