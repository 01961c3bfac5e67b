/*
 * Holds one survey's texts, dates and required flag, plus a mutable state; the four state methods
 * overwrite it unconditionally, so any order of calls is accepted.
 */
package com.velsazo.mijnstucommapp.models.survey

import java.io.Serializable

data class Survey (
    val id: String? = null,
    val surveyTypeId: Int = 0,
    val startDate: String? = null,
    val endDate: String? = null,
    val welcomeTitle: String? = null,
    val welcomeDescription: String? = null,
    val popupTitle: String? = null,
    val popupDescription: String? = null,
    val popupThanks: String? = null,
    val thanksTitle: String? = null,
    val thanksDescription: String? = null,
    val required: Int = 0,
    var state: SurveyState = SurveyState.OPEN // Heeft de gebruiker nog niet afgerond of geskipt
) : Serializable {

    fun reject() { state = SurveyState.REJECTED }

    fun skip() { state = SurveyState.SKIPPED }

    fun open() { state = SurveyState.OPEN }

    fun complete() { state = SurveyState.COMPLETED }

    /**
     * Only exactly 1 means required; 0, 2 or any other value gives false.
     */
    fun isRequired(): Boolean = required == 1
}
