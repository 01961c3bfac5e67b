/*
 * Hosts the survey question screen. It hands the survey id from the launching intent to
 * SurveyViewModel and shows the view model's messages as toasts. Back steps to the previous
 * question until the view model reports the survey finished, and only then leaves the activity.
 */
package com.velsazo.mijnstucommapp.controller.screens.survey.questions;

import android.os.Bundle;

import com.velsazo.mijnstucommapp.basescreen.BaseActivity;
import com.velsazo.mijnstucommapp.databinding.SurveyQuestionBinding;
import com.velsazo.mijnstucommapp.util.UiUtils;
import com.velsazo.mijntio.R;

public class SurveyActivity extends BaseActivity<SurveyQuestionBinding, SurveyViewModel> {

    @Override
    public void onBackPressed() {
        // While not finished, back does not close the activity; on the first question
        // previousQuestion leaves the index alone, so back has no effect there.
        if(viewModel.isFinished()) {
            super.onBackPressed();
        }
        else {
            viewModel.previousQuestion();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        observeMessages();
        loadSurveyId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the screen on every resume, not only on creation.
        viewModel.registerScreen(getLocalClassName(), "SurveyDetail");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.survey_activity;
    }

    private void loadSurveyId() {
        // Without a survey_id extra the view model picks an open survey itself through
        // initWithoutId.
        if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("survey_id")) {
            viewModel.initWithSurveyId(getIntent().getExtras().getString("survey_id"));
        }
        else {
            viewModel.initWithoutId();
        }
    }

    private void observeMessages() {
        viewModel.getMessage().observe(this, message -> UiUtils.showToast(SurveyActivity.this, message));
    }
}
