/*
 * Read-only contract for configuration access, exposing settings, modules, specific named modules
 * and app version, plus lookup by a nullable module name.
 */
package com.velsazo.mijnstucommapp.models.config

import com.velsazo.mijnstucommapp.models.forcedupdate.AppVersion

interface ConfigInterface {
    val explorerUrl: String?
    val settings: Settings?
    val modules: Array<Module>?

    val menu: Module?
    val dashboard: Module?
    val moreMenuAboutSection: Module?
    val appVersion: AppVersion?

    fun getModule(moduleName: String?): Module?
}
