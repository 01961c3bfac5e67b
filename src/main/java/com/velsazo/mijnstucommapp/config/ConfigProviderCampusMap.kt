/*
 * Supplies the campus map buildings for "module_campus_map" by parsing a JSON string from the
 * assets into Building objects.
 */
package com.velsazo.mijnstucommapp.config

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velsazo.mijnstucommapp.models.campus_map.Building
import com.velsazo.mijnstucommapp.models.storage.FileLocalStorage

class ConfigProviderCampusMap : BaseConfigProvider() {


    override fun getModuleName(): String {
        return "module_campus_map"
    }

    /**
     * Parses again on every call. The TypeToken carries the List<Building> element type that Gson
     * would otherwise not see.
     */
    fun getBuildings(): List<Building> {
        val gson = Gson()
        val data = FileLocalStorage.getInstance().getCampusMapStringFromAssets()
        val type = object : TypeToken<List<Building>>() {}.type
        return gson.fromJson<List<Building>>(data, type)
    }
}
