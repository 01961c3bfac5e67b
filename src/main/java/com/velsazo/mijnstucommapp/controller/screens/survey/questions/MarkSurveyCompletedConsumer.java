/*
 * Single shared Consumer that marks the Survey it receives as COMPLETED through the resource
 * SurveyRepository; SurveyViewModel passes it to ifPresentOrElse.
 */
package com.velsazo.mijnstucommapp.controller.screens.survey.questions;

import com.velsazo.mijnstucommapp.models.survey.Survey;
import com.velsazo.mijnstucommapp.models.survey.SurveyState;
import com.velsazo.mijnstucommapp.resource.survey.SurveyRepository;

import java9.util.function.Consumer;

public final class MarkSurveyCompletedConsumer implements Consumer {
    public static final MarkSurveyCompletedConsumer INSTANCE = new MarkSurveyCompletedConsumer();

    private MarkSurveyCompletedConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        // The raw Consumer type means the cast is checked only at run time; any argument but a
        // Survey throws ClassCastException.
        SurveyRepository.updateSurveyState((Survey) obj, SurveyState.COMPLETED);
    }

    @Override
    public Consumer andThen(Consumer next) {
        return Consumer.super.andThen(next);
    }
}
