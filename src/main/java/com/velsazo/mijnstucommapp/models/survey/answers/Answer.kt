package com.velsazo.mijnstucommapp.models.survey.answers

/**
 * An answer to a survey question; value holds the answer as text.
 */
open class Answer {
    var value: String? = null
}
