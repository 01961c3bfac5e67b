/*
 * Takes the app version once, at construction, from the stored config exposed by ConfigHandler;
 * updateText is null whenever the handler, the config or the version is missing.
 */
package com.velsazo.mijnstucommapp.config

import com.velsazo.mijnstucommapp.models.config.Config
import com.velsazo.mijnstucommapp.models.forcedupdate.AppVersion

class ConfigProviderAppVersion(appVersion: ConfigHandler? = ConfigHandler.getInstance()) {
    private val appVersion: AppVersion?

    init {
        val config: Config? = appVersion?.config
        this.appVersion = config?.appVersion
    }

    val updateText: String? get() = appVersion?.updateText
}
