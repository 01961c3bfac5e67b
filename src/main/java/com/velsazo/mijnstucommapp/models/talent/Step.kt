/*
 * Holds one question with its candidate answers; Gson fills the renamed properties from the
 * current_step and category keys, and possibleAnswers stays reassignable.
 */
package com.velsazo.mijnstucommapp.models.talent

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Step(
    val question: String? = null,
    var possibleAnswers: List<Answer>? = null,
    @SerializedName("current_step")
    val currentStepId: Int? = null,
    @SerializedName("category")
    val categoryName: String? = null,
    val searchable: Boolean? = false,
    val answerType: String? = null
) : Serializable
