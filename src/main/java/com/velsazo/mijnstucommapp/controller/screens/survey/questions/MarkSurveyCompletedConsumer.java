package com.velsazo.mijnstucommapp.controller.screens.survey.questions;

import com.velsazo.mijnstucommapp.models.survey.Survey;
import com.velsazo.mijnstucommapp.models.survey.SurveyState;
import com.velsazo.mijnstucommapp.resource.cache.SurveyCache;

import h.b.u0.e_2;
import h.b.u0.f_2;

/**
 * Stateless, so one shared instance serves every call. Sets the received Survey to COMPLETED in
 * SurveyCache.
 */
public final class MarkSurveyCompletedConsumer implements f_2 {
    public static final MarkSurveyCompletedConsumer INSTANCE = new MarkSurveyCompletedConsumer();

    private MarkSurveyCompletedConsumer() {
    }

    @Override
    public final void m(Object obj) {
        // The cast expects a Survey, and other types throw ClassCastException.
        SurveyCache.updateSurveyState((Survey) obj, SurveyState.COMPLETED);
    }

    @Override
    public f_2 n(f_2 next) {
        return e_2.a(this, next);
    }
}
