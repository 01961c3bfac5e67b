/*
 * Lists surveys in a RecyclerView with pull-to-refresh, backed by SurveyOverviewViewModel. The
 * adapter is built once in onViewCreated, and the view model reloads the surveys on every resume.
 * The static setSurveys hands each new list to that adapter, and setValidUntil puts a formatted
 * expiry date into an item's text.
 */
package com.velsazo.mijnstucommapp.controller.screens.survey.overview;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.basescreen.BaseFragment;
import com.velsazo.mijnstucommapp.basescreen.GenericAdapter;
import com.velsazo.mijnstucommapp.databinding.SurveyOverviewFragmentBinding;
import com.velsazo.mijnstucommapp.models.survey.Survey;
import com.velsazo.mijnstucommapp.util.DateTimeStringUtils;
import com.velsazo.mijnstucommapp.util.UiUtils;
import com.velsazo.mijntio.R;

import java.util.List;

public class SurveyOverviewFragment extends BaseFragment<SurveyOverviewFragmentBinding, SurveyOverviewViewModel> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GenericAdapter<Survey> surveyGenericAdapter = new GenericAdapter<>(R.layout.fragment_survey_overview_list_item);
        // 58 is the binding variable id under which the view model is passed to the list items
        surveyGenericAdapter.setExtraVariable(58, viewModel);
        binding.surveyList.setAdapter(surveyGenericAdapter);
        binding.surveyList.setNestedScrollingEnabled(false);
        UiUtils.applyRefreshColors(binding.swipeRefresh);
        UiUtils.setProgressBarColor(binding.progressBar, viewModel.getIconColor());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after the view model's own constructor
        // load, so each return to this screen asks the repository again.
        viewModel.refreshSurveys();
    }

    @Override
    protected void onCustomEventReceived() {
        // Scrolls back to the top whenever the base class delivers its custom event.
        binding.scrollView.smoothScrollTo(0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.survey_overview_fragment;
    }

    public static void setSurveys(RecyclerView recyclerView, List<Survey> value) {
        // Does nothing until the adapter from onViewCreated is set, and ignores a null list rather
        // than clearing the items; the cast expects that adapter to be a GenericAdapter of Survey.
        if (value != null && recyclerView != null && recyclerView.getAdapter() != null) {
            ((GenericAdapter<Survey>) recyclerView.getAdapter()).setItems(value);
        }
    }

    public static void setValidUntil(TextView textView, String validUntil) {
        // validUntil is passed as is to getFormattedDateString, and the result fills the format
        // argument of survey_valid_until.
        String date = DateTimeStringUtils.getFormattedDateString(validUntil);

        String text = textView.getContext().getString(R.string.survey_valid_until, date);
        textView.setText(text);
    }
}
