/*
 * Gson maps the JSON keys id, question and options onto renamed fields; answerType keeps its own
 * name.
 */
package com.velsazo.mijnstucommapp.models.survey.questions

import com.google.gson.annotations.SerializedName

data class QuestionEntity (
    @SerializedName("id")
	val questionId: Int? = 0,
	@SerializedName("question")
	val questionText: String? = null,
	val answerType: AnswerType? = null,
	@SerializedName("options")
	val questionOptions: QuestionOption? = null
)
