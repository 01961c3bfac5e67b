/*
 * Describes one configuration module that can nest child modules, with display fields such as
 * icon, colors, count and ordering; Gson maps the JSON key "class" to className.
 */
package com.velsazo.mijnstucommapp.models.config

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Module(var name: String? = null,
                  var contentDescription: String = "",
                  var modules: Array<Module>? = null,
                  var icon: String? = null,
                  var count: Int = 0,
                  @SerializedName("class")
                  var className: String? = null,
                  var visibility: List<String> = arrayListOf(),
                  var attributes: Map<String, Any> = hashMapOf(),
                  var colorBackground: String? = null,
                  var colorIcon: String? = null,
                  var ordering: Int = 0) : Serializable {

    /**
     * Searches only direct children, not deeper levels; returns the first child with an equal
     * name, or null when modules is null or empty.
     */
    fun getModule(name: String): Module? {
        if (modules == null || modules!!.isEmpty()) return null
        for (m in modules!!) {
            if (m.name == name) {
                return m
            }
        }
        return null
    }
}
