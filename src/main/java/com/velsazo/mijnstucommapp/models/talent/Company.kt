/*
 * Describes a company with an optional nested CompanyLocation and contact details; every field
 * defaults to null, and the logo URL comes from the JSON key "logo".
 */
package com.velsazo.mijnstucommapp.models.talent

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Company(
    val location: CompanyLocation? = null,
    val name: String? = null,
    val email: String? = null,
    val website: String? = null,
    @SerializedName("logo")
    val logoUrl: String? = null,
    val size: String? = null,
    val description: String? = null
) : Serializable
