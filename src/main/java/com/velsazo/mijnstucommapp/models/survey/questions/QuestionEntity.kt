package com.velsazo.mijnstucommapp.models.survey.questions

import com.google.gson.v.c

/**
 * questionId defaults to 0 rather than null, although its type allows null.
 */
data class QuestionEntity (
    @c("id")
	val questionId: Int? = 0,
	@c("question")
	val questionText: String? = null,
	val answerType: AnswerType? = null,
	@c("options")
	val questionOptions: QuestionOption? = null
)
