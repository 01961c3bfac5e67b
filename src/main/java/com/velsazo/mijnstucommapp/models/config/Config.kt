/*
 * Serializable configuration holding settings, top-level modules and a replaceable app version.
 */
package com.velsazo.mijnstucommapp.models.config

import com.velsazo.mijnstucommapp.models.forcedupdate.AppVersion

import java.io.Serializable

data class Config(val settings: Settings? = null,
                  val modules: Array<Module>? = null,
                  var appVersion: AppVersion? = null) : Serializable {

    /**
     * Linear scan returning the first module whose name matches; null when modules is null or none
     * matches.
     */
    fun getModule(moduleName: String): Module? {
        if (modules == null) return null
        for (m in modules) {
            if (m.name == moduleName) {
                return m
            }
        }
        return null
    }
}
