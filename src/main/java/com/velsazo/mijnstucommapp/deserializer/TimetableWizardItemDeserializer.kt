/*
 * Builds a TimetableWizardItem from a JSON object holding a title, an options array of string maps
 * and an optional results array. A fresh Gson parses the title and the results, so adapters
 * registered on the calling Gson are not applied to them.
 */
package com.velsazo.mijnstucommapp.deserializer

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.velsazo.mijnstucommapp.models.timetable.KeyValue
import com.velsazo.mijnstucommapp.models.timetable.SearchResult
import com.velsazo.mijnstucommapp.models.timetable.TimetableWizardItem
import java.lang.reflect.Type

class TimetableWizardItemDeserializer : JsonDeserializer<TimetableWizardItem> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): TimetableWizardItem {
        val jsonObject = json.getAsJsonObject()
        val gson = Gson()
        val timetableWizardItem = TimetableWizardItem()
        timetableWizardItem.title= gson.fromJson(jsonObject.get("title"), String::class.java)

        val keyValueList = ArrayList<KeyValue?>()
        val optionsElement: JsonElement = jsonObject.get("options")
        // When options is JSON null, the item keeps whatever options TimetableWizardItem() gives
        // it.
        if (!optionsElement.isJsonNull()){
            val optionsArray: JsonArray = jsonObject.getAsJsonArray("options")
            val size: Int = optionsArray.size()
            for (i in 0 until size) {
                val `object`: JsonObject =
                    optionsArray[i].getAsJsonObject()
                // Each entry of each object becomes one KeyValue, flattened in order:
                // [{"a":"1","b":"2"},{"c":"3"}] yields a=1, b=2, c=3.
                for (entry in `object`.entrySet()) {
                    val key: String = entry.key
                    val v = entry.value.getAsString()
                    val keyValue = KeyValue()
                    keyValue.key = key
                    keyValue.value = v
                    keyValueList.add(keyValue)
                }
            }
            timetableWizardItem.options = keyValueList
        }

        // Results are optional: an absent key and a JSON null both leave them as constructed.
        if (jsonObject.get("results")!=null){
            val resultsElement: JsonElement = jsonObject.get("results")
            if (!resultsElement.isJsonNull()) {
                // The TypeToken keeps the List<SearchResult> element type, which a plain class
                // literal would erase.
                timetableWizardItem.results = gson.fromJson(
                    jsonObject.getAsJsonArray("results"),
                    object : TypeToken<List<SearchResult>>() {}.getType()
                )
            }
        }
        return timetableWizardItem
    }
}
