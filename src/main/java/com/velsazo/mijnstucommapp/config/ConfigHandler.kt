/*
 * Holds the app's current configuration as a lazily created singleton and serves modules, settings
 * and version data from it. Its init uses the remote config saved in FileLocalStorage when one
 * exists, otherwise the built-in ConfigLocal defaults. The module getters pass their results
 * through VisibilityUtils before returning them. updateRemoteConfig swaps the source, saves it and
 * reinitialises the network services.
 */
package com.velsazo.mijnstucommapp.config

import com.velsazo.mijnstucommapp.models.config.Config
import com.velsazo.mijnstucommapp.models.config.ConfigInterface
import com.velsazo.mijnstucommapp.models.config.Module
import com.velsazo.mijnstucommapp.models.config.Settings
import com.velsazo.mijnstucommapp.models.forcedupdate.AppVersion
import com.velsazo.mijnstucommapp.models.storage.FileLocalStorage
import com.velsazo.mijnstucommapp.network.ServiceManager
import com.velsazo.mijnstucommapp.util.VisibilityUtils

@Suppress("unused")
class ConfigHandler private constructor() {
    val tag: String = javaClass.simpleName
    /**
     * Nullable only in its type; init always assigns either ConfigRemote or ConfigLocal.
     */
    private var configInterface: ConfigInterface?

    companion object {
        private var instance: ConfigHandler? = null

        @JvmStatic
        fun getInstance(): ConfigHandler? {
            if (instance == null) {
                instance = ConfigHandler()
            }
            return instance
        }

        @JvmStatic
        private fun setInstance(instance: ConfigHandler) {
            this.instance = instance
        }
    }

    init {
        val localStorage = FileLocalStorage.getInstance()
        val remoteConfig = localStorage.getConfig()
        configInterface = if (remoteConfig != null) {
            ConfigRemote(remoteConfig)
        } else {
            ConfigLocal()
        }
    }

    val appVersion: AppVersion? get() = configInterface?.appVersion

    val moreMenuAboutSection: Module? get() {
        val aboutSection = configInterface?.moreMenuAboutSection
        VisibilityUtils.withSubmodulesFiltered(aboutSection)
        return aboutSection
    }

    /**
     * Reads the stored config directly, so it is null when only the local defaults are in use,
     * even though the other getters still return data.
     */
    val config: Config? get() = FileLocalStorage.getInstance().getConfig()

    val menu: Module? get() {
        val menu = configInterface?.menu
        VisibilityUtils.withSubmodulesFiltered(menu)
        return menu
    }

    /**
     * Returns an empty array when there is no dashboard or it has no modules; otherwise returns
     * only the modules that VisibilityUtils.filterVisibleModules keeps.
     */
    val dashboardModules: Array<Module> get() {
        var dashboardModules: Array<Module> = arrayOf()
        if (configInterface?.dashboard != null && configInterface?.dashboard?.modules != null) {
            dashboardModules = configInterface?.dashboard?.modules ?: arrayOf()
            return VisibilityUtils.filterVisibleModules(dashboardModules)
        }
        return dashboardModules
    }

    val settings: Settings? get() = configInterface?.settings

    val explorerUrl: String? get() = configInterface?.explorerUrl

    fun getModule(name: String?): Module? {
        val module = configInterface?.getModule(name)
        VisibilityUtils.withSubmodulesFiltered(module)
        return module
    }

    /**
     * The new config is set and saved before initServices runs, so that the services are
     * reinitialised after the config has been replaced.
     */
    fun updateRemoteConfig(remoteConfig: Config) {
        configInterface = ConfigRemote(remoteConfig)
        FileLocalStorage.getInstance().storeConfig(remoteConfig)
        ServiceManager.currentInstance?.initServices()
    }
}
