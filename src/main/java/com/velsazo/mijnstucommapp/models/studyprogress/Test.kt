/*
 * Holds one test result, read by Gson from JSON, with every value stored as a nullable string.
 */
package com.velsazo.mijnstucommapp.models.studyprogress

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * testType reads the JSON key "test"; any key missing from the JSON leaves its field null.
 */
data class Test (
    val description: String? = null,
    val descriptionEn: String? = null,
    val specialization: String? = null,
    @SerializedName("test") val testType: String? = null,
    val testDate: String? = null,
    val number: String? = null,
    val weight: String? = null,
    val result: String? = null,
    val courseResult: String? = null,
    val ordering: String? = null,
    val validResult: String? = null,
    val points: String? = null,
    val passed: String? = null
) : Serializable
