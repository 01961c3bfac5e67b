/*
 * Consumer that starts the given SurveyViewModel on the survey id it receives; initWithoutId uses
 * it when an open survey id is present.
 */
package com.velsazo.mijnstucommapp.controller.screens.survey.questions;

import java9.util.function.Consumer;

public final class SurveyIdConsumer implements Consumer {
    public final SurveyViewModel viewModel;

    public SurveyIdConsumer(SurveyViewModel surveyViewModel) {
        this.viewModel = surveyViewModel;
    }

    @Override
    public final void accept(Object obj) {
        // Raw type: the argument must be a String id, or the cast throws.
        this.viewModel.initWithSurveyId((String) obj);
    }

    @Override
    public Consumer andThen(Consumer next) {
        return Consumer.super.andThen(next);
    }
}
