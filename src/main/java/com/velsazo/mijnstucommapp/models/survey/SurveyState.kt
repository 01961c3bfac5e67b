package com.velsazo.mijnstucommapp.models.survey

/**
 * Where the user stands with a survey.
 */
enum class SurveyState {
    OPEN,
    REJECTED,
    SKIPPED,
    COMPLETED
}
