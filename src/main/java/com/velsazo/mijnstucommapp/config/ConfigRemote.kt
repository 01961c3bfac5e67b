/*
 * Wraps a parsed Config as a Serializable ConfigInterface, copying its settings, modules and app
 * version. It answers lookups of named modules such as the dashboard, menu and more menu by
 * searching the whole module tree.
 */
package com.velsazo.mijnstucommapp.config

import com.velsazo.mijnstucommapp.models.config.Config
import com.velsazo.mijnstucommapp.models.config.ConfigInterface
import com.velsazo.mijnstucommapp.models.config.Module
import com.velsazo.mijnstucommapp.models.config.Settings
import com.velsazo.mijnstucommapp.models.forcedupdate.AppVersion
import java.io.Serializable

class ConfigRemote(config: Config): Serializable, ConfigInterface {

    override var modules: Array<Module>?
    override val settings: Settings?
    override val appVersion: AppVersion?

    init {
        this.settings = config.settings
        // modules is a var, so the array can be replaced later, and lookups search whatever array
        // is current.
        this.modules = config.modules
        this.appVersion = config.appVersion
    }

    // Searches the module tree depth first for a module with the given name
    private fun findModule(name: String?, modules: Array<Module>? = this.modules): Module? {
        // Each module is checked, then its children, then the next sibling, so the first match in
        // pre-order wins. A null name matches nothing because module names must be non-null to
        // match.
        if(modules == null) return null
        for (module in modules) {
            if (module.name != null && module.name == name) {
                return module
            }
            if (module.modules != null) {
                val foundModule = findModule(name, module.modules)
                if (foundModule != null) {
                    return foundModule
                }
            }
        }

        return null
    }

    override val dashboard: Module? get() {
        return findModule("dashboard")
    }

    override fun getModule(name: String?): Module? {
        return findModule(name)
    }

    override val menu: Module? get() {
        return findModule("menu")
    }

    override val explorerUrl: String? get() {
        return settings?.urlExplorer
    }

    override val moreMenuAboutSection: Module? get() {
        return findModule("module_more_menu")
    }
}
