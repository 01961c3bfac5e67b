/*
 * Version strings and update text that Gson maps from JSON; every field is nullable and defaults
 * to null.
 */
package com.velsazo.mijnstucommapp.models.forcedupdate

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppVersion(@SerializedName("store") val storeVersion: String? = null,
                      @SerializedName("minimum") val minimumVersion: String? = null,
                      val minSdkVersion: String? = null,
                      val supportedSdkVersion: String? = null,
                      @SerializedName("text") val updateText: String? = null) : Serializable
