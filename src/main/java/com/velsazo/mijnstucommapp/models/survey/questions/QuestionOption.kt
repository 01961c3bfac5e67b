/*
 * Holds a question's from and to values, step size, answer count and possible answers, all
 * nullable.
 */
package com.velsazo.mijnstucommapp.models.survey.questions

data class QuestionOption (
    val from: String? = null,
    val to: String? = null,
    val stepSize: String? = null,
    val answerAmount: Int? = 0,
    val possibleAnswers: Array<String>? = null
)
