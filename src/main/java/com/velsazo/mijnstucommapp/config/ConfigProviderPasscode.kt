/*
 * Supplies the number of seconds before the passcode timer resets, read as an integer attribute of
 * the pass code settings module.
 */
package com.velsazo.mijnstucommapp.config

import com.velsazo.mijnstucommapp.util.AttributeUtils.getIntegerAttribute

class ConfigProviderPasscode : BaseConfigProvider() {
    fun getSecondsBeforeResetTimer(): Int = getIntegerAttribute(module, "seconds_before_passcode_reset")

    override fun getModuleName(): String = "module_v2_settings_manage_pass_code"
}
