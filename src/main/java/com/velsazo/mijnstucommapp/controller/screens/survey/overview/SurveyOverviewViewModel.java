/*
 * Loads surveys from the repository into the surveys LiveData, keeping those not marked COMPLETED,
 * and drives the busy flag and the empty state of the overview. Every load goes through
 * loadSurveys. It swaps the mediator's source so only the newest repository stream feeds it, and
 * it caches the full list before filtering. A forever observer on surveys updates lastBlocked
 * whenever the filtered list changes. onCleared removes that observer.
 */
package com.velsazo.mijnstucommapp.controller.screens.survey.overview;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.models.survey.Survey;
import com.velsazo.mijnstucommapp.models.survey.SurveyState;
import com.velsazo.mijnstucommapp.resource.ResourceStatus;
import static com.velsazo.mijnstucommapp.resource.survey.SurveyRepository.cacheSurveys;
import com.velsazo.mijnstucommapp.repository.SurveyRepository;
import com.velsazo.mijntio.R;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import java.util.List;

public class SurveyOverviewViewModel extends BaseViewModel {

    private final SurveyRepository surveyRepository = new SurveyRepository();
    /**
     * lastBlocked becomes true only for a non-empty list; null and empty both give false.
     */
    private final Observer<List<Survey>> surveysObserver = surveys -> lastBlocked.setValue(surveys != null && !surveys.isEmpty());
    public final MediatorLiveData<List<Survey>> surveys = new MediatorLiveData<>();
    private LiveData<?> currentSource;

    public SurveyOverviewViewModel() {
        // observeForever keeps the mediator active, so its repository sources deliver even when no
        // screen observes surveys.
        loadSurveys(false);
        surveys.observeForever(surveysObserver);
    }

    private List<Survey> filterOpenSurveys(List<Survey> surveyList) {
        // Keeps every state except COMPLETED; for example, of three surveys with one COMPLETED,
        // two remain.
        return StreamSupport.stream(surveyList)
                .filter(survey -> survey.getState() != SurveyState.COMPLETED)
                .collect(Collectors.toList());
    }

    /**
     * Each call replaces the previous repository source of surveys. refreshing is passed to the repository
     * as is, true only from onRefresh.
     */
    private void loadSurveys(boolean refreshing) {
        isBusy.setValue(true);
        // replaceSource runs before addSource, so the previous repository LiveData is detached
        // first and a late result from an older load cannot overwrite the newer one.
        surveys.addSource(replaceSource(surveyRepository.getSurveys(refreshing)), resource -> {
            if(resource != null) {
                // isBusy follows the resource: true while LOADING, false for any other status.
                isBusy.setValue(resource.status == ResourceStatus.LOADING);

                if(resource.hasData()) {
                    List<Survey> data = resource.getData();
                    // The cache gets the full list, completed surveys included; only the exposed
                    // value is filtered.
                    cacheSurveys(data);
                    surveys.setValue(filterOpenSurveys(data));
                }

                // The empty check waits for IDLE, so it sees the list set by the last
                // data-carrying resource.
                if(resource.status == ResourceStatus.IDLE) {
                    checkEmptyState();
                }
            }
        });
    }

    /**
     * Keeps at most one attached source; the generic return lets the caller pass the result
     * straight to addSource.
     */
    private <T> LiveData<T> replaceSource(LiveData<T> source) {
        if(currentSource != null) {
            surveys.removeSource(currentSource);
        }
        currentSource = source;
        return source;
    }

    private void checkEmptyState() {
        List<Survey> value = surveys.getValue();

        if(value == null || value.isEmpty()) {
            refreshEvents.clear();
        }
    }

    @Override
    public void onConnectionRestored() {
        loadSurveys(false);
    }

    @Override
    public void onRefresh() {
        // isLoading is set only on this path, apart from the isBusy flag that loadSurveys sets.
        isLoading.setValue(true);
        loadSurveys(true);
    }

    public void refreshSurveys() {
        loadSurveys(false);
    }

    public void openSurvey(Survey survey) {
        navigateToScreen(R.id.action_SurveyChooser_to_Survey,false, "survey_id", survey.getId());
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Detaches the forever observer, which otherwise stays registered on surveys after the
        // view model is cleared.
        surveys.removeObserver(surveysObserver);
    }
}
