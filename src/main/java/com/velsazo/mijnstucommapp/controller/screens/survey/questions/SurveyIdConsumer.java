package com.velsazo.mijnstucommapp.controller.screens.survey.questions;

import h.b.u0.e_2;
import h.b.u0.f_2;

/**
 * Passes each id it receives to SurveyViewModel.initWithSurveyId. The cast expects a String, and
 * other types throw ClassCastException.
 */
public final class SurveyIdConsumer implements f_2 {
    public final SurveyViewModel viewModel;

    public SurveyIdConsumer(SurveyViewModel surveyViewModel) {
        this.viewModel = surveyViewModel;
    }

    @Override
    public final void m(Object obj) {
        this.viewModel.initWithSurveyId((String) obj);
    }

    @Override
    public f_2 n(f_2 next) {
        return e_2.a(this, next);
    }
}
