/*
 * Builds a new Gson on each call. It maps lower-case underscore JSON keys to property names
 * (first_name to firstName), reads Date fields with a fixed pattern ending in a literal Z, and
 * sends TimetableWizardItem to its custom deserializer.
 */
package com.velsazo.mijnstucommapp.network.client

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.velsazo.mijnstucommapp.deserializer.TimetableWizardItemDeserializer
import com.velsazo.mijnstucommapp.models.timetable.TimetableWizardItem

object GsonProvider {
  
  fun createGson(): Gson {
    val gsonBuilder = GsonBuilder()
    gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
    gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    gsonBuilder.registerTypeAdapter(TimetableWizardItem::class.java, TimetableWizardItemDeserializer())
    return gsonBuilder.create()
  }
}
