/*
 * Holds a login code and name; Gson maps the code to the JSON key security_token.
 */
package com.velsazo.mijnstucommapp.models.external

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ExternalDeviceLoginDetails(
    @SerializedName("security_token")
    var loginCode: String? = null,
    var name: String? = null
) : Serializable
