/*
 * Status message read by Gson, with snake_case JSON keys mapped onto camelCase properties.
 */
package com.velsazo.mijnstucommapp.models.messaging

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StatusMessage(@SerializedName("display_id") val id: Int,
                         val title: String?,
                         val description: String?,
                         @SerializedName("start_date") val startDate: String?,
                         @SerializedName("end_date") val endDate: String?) : Serializable
