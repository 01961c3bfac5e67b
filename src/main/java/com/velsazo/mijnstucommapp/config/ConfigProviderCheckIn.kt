/*
 * Binds the base provider to "module_check_in" and adds nothing else.
 */
package com.velsazo.mijnstucommapp.config

class ConfigProviderCheckIn : BaseConfigProvider() {

    override fun getModuleName(): String {
        return "module_check_in"
    }
}
