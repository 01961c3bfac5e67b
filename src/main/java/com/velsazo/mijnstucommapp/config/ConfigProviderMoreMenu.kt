/*
 * Reads whether the menu logo should use its true colors, as a menu-module attribute flag.
 */
package com.velsazo.mijnstucommapp.config

class ConfigProviderMoreMenu : BaseConfigProvider() {

    fun shouldUseTrueColorLogo(): Boolean = checkModuleAttributeVisibilityDefaultFalse("use_true_logo_color")

    override fun getModuleName(): String = "menu"
}
