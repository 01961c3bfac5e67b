/*
 * Holds one selectable answer that Gson fills from JSON; the one-argument constructor builds an
 * answer carrying only a title.
 */
package com.velsazo.mijnstucommapp.models.talent

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Answer(
    @SerializedName(value = "name", alternate = ["title"])
    var title: String? = null,
    val id: Int? = 0,
    var content: String? = null,
    var answerType: String? = null,
    var category: String? = null,
    val nextStep: Int = 0,
    var selected: Boolean = false
) : Serializable {
    constructor(currentCityName: String) : this() {
        title = currentCityName
    }
}
