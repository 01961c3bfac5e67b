/*
 * Backs the location step of the talent wizard. The user picks a place, by searching Places
 * predictions, choosing a point, or the current-location entry, and picks a radius; the result is
 * handed to the parent wizard view model as a set of answers. The host must call setStep,
 * setPlacesClient and setWizardViewModel before the methods that use them. Search text filters the
 * shown answers and, when non-empty, asks the repository for predictions bounded by a square
 * around the current point. Picking a place stores it as selectedAnswer and resolves its
 * coordinates into latLng.
 */
package com.velsazo.mijnstucommapp.controller.screens.talent.wizard.steptypes.location;

import android.content.Intent;
import android.provider.Settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.maps.android.SphericalUtil;
import com.velsazo.mijnstucommapp.config.ConfigProviderTalent;
import com.velsazo.mijnstucommapp.controller.screens.talent.wizard.TalentWizardViewModel;
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner;
import com.velsazo.mijnstucommapp.resource.SingleEventLiveData;
import com.velsazo.mijnstucommapp.repository.TalentRepository;
import com.velsazo.mijnstucommapp.util.ErrorLogger;
import com.velsazo.mijnstucommapp.util.DeviceLocationUtils;
import com.velsazo.mijnstucommapp.util.IntentUtilsKt;
import com.velsazo.mijnstucommapp.util.PlayServicesUtils;
import com.velsazo.mijnstucommapp.util.ResourceUtils;
import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.models.talent.Step;
import com.velsazo.mijnstucommapp.views.modal_dialog.ModalDialogData;
import com.velsazo.mijntio.R;

import java9.util.function.Predicate;
import java9.util.stream.StreamSupport;

import java.util.ArrayList;
import java.util.List;

public class TalentWizardStepLocationViewModel extends BaseViewModel {

    /**
     * Predicate behind the no-results check; it starts by accepting everything and is replaced on
     * each search query.
     */
    private final MutableLiveData<Predicate<Answer>> filter = new MutableLiveData<>();
    private final MutableLiveData<Answer> selectedAnswer = new MutableLiveData<>();
    /**
     * Lower-cased copy of the last query.
     */
    private final MutableLiveData<String> searchQuery = new MutableLiveData<>();

    public final MutableLiveData<Step> currentStep = new MutableLiveData<>();
    public final MutableLiveData<List<Answer>> answers = new MutableLiveData<>();
    /**
     * Starts true only when Play services are unavailable, becomes true when location permission
     * is granted, and turns false when a place is picked or state is reset.
     */
    public final MutableLiveData<Boolean> locationEnabled = new MutableLiveData<>();
    public final MutableLiveData<LatLng> latLng = new MutableLiveData<>();

    public final SingleEventLiveData<Object> dismissEvent = new SingleEventLiveData<>();
    public final SingleEventLiveData<Object> clearSelectionEvent = new SingleEventLiveData<>();
    public final SingleEventLiveData<Object> permissionGrantedEvent = new SingleEventLiveData<>();
    /**
     * Holds the last chosen radius answer, which is also read back as state by submit and search.
     */
    public final SingleEventLiveData<Answer> radiusEvent = new SingleEventLiveData<>();

    private final TalentRepository talentRepository = new TalentRepository();
    private final ConfigProviderTalent configProvider = new ConfigProviderTalent();

    /**
     * Must be set through setPlacesClient before searching or resolving a place.
     */
    private PlacesClient placesClient;
    /**
     * Must be set before refresh, submit or the category getters are used.
     */
    private TalentWizardViewModel wizardViewModel;

    public TalentWizardStepLocationViewModel() {
        this.filter.setValue(answer -> true);
        this.clearSelectionEvent.clear();
        this.locationEnabled.setValue(!PlayServicesUtils.isPlayServicesAvailable());
        // The initial list holds only the current-location entry, or nothing when Play services
        // are unavailable.
        this.answers.setValue(this.createDefaultAnswers());
    }

    public boolean isLocationUnavailable() {
        return !PlayServicesUtils.isPlayServicesAvailable();
    }

    public boolean isAnswerChecked(Answer answer) {
        // The current-location entry, matched by its localized title, always shows as checked in
        // addition to any selected answer.
        return (answer.getSelected() || (answer.getTitle() != null && answer.getTitle().equals(ResourceUtils.getString2(R.string.talent_location_use_current_location))));
    }

    public LiveData<Answer> getSelectedAnswerLiveData() {
        return LiveDataCombiner.combine(this.locationEnabled, this.selectedAnswer,
                (locationEnabledAnswer, currentSelection) -> {
                    // Emits the selection when locationEnabled is null, or when it is false and
                    // the selection has a title; in every other case, including location enabled,
                    // it emits null.
                    if (locationEnabledAnswer == null || (!locationEnabledAnswer && currentSelection != null && currentSelection.getTitle() != null)) {
                        return currentSelection;
                    }

                    return null;
                });
    }

    public void showLocationDisabledDialog() {
        ModalDialogData modalDialogData = new ModalDialogData();
        modalDialogData.setTitleResId(R.string.talent_location_dialog_title);
        modalDialogData.setMessageResId(R.string.talent_location_dialog_content);
        modalDialogData.setPositiveAction(() -> {
            IntentUtilsKt.startIntentSafely(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        });
        modalDialogData.setPositiveButtonTextResId(R.string.dialog_ok);
        modalDialogData.setNegativeButtonTextResId(R.string.dialog_cancel);
        this.navigateToScreen(
                R.id.action_TalentStepLocation_to_modalDialog,
                false,
                "modal_dialog",
                modalDialogData
        );
    }

    @Override
    public void refresh() {
        // While the location flag is on, back turns it off and dismisses instead of stepping the
        // wizard back.
        if (this.isLocationFlagOn()) {
            this.locationEnabled.setValue(false);
            this.dismissEvent.clear();
        } else {
            this.wizardViewModel.refresh();
        }
    }

    public LiveData<Boolean> hasNoResults() {
        return LiveDataCombiner.combineNonNull(answers, filter,
                (list, filterQuery) -> list.isEmpty() || StreamSupport.stream(list).filter(filterQuery).count() == 0L);
    }

    public int getCategoryColor() {
        if (this.currentStep.getValue() != null) {
            return this.wizardViewModel.getCategoryColor(this.currentStep.getValue());
        }
        return 0;
    }

    public int getCategoryIcon() {
        if (this.currentStep.getValue() != null) {
            return this.wizardViewModel.getCategoryIcon(this.currentStep.getValue());
        }
        return 0;
    }

    public LatLngBounds createBounds(double radiusInMeters, LatLng location) {
        if (location == null) {
            // A fixed fallback point is used when no location is known.
            location = new LatLng(52.092876, 5.10448);
        }

        // Offsetting radius times the square root of 2 toward 225 and 45 degrees places the
        // corners on the diagonal of a square whose sides lie radius metres from the centre; for
        // example, a radius of 10000 puts each corner about 14142 metres away.
        final double distance = radiusInMeters * Math.sqrt(2.0);
        final LatLng southWest = SphericalUtil.computeOffset(location, distance, 225.0);
        final LatLng northEast = SphericalUtil.computeOffset(location, distance, 45.0);
        return new LatLngBounds(southWest, northEast);

    }

    public String getStepStructureText() {
        return this.configProvider.getStepStructure();
    }

    public LiveData<Boolean> canSubmit() {
        return LiveDataCombiner.combineNonNull(this.selectedAnswer, this.radiusEvent,
                (selection, radiusAnswer) -> selection != null && radiusAnswer != null);
    }

    private void applyPredictions(List<AutocompletePrediction> predictions) {

        // Predictions are appended after the default current-location entry, so that entry stays
        // first.
        List<Answer> predictionAnswers = this.createDefaultAnswers();
        for (AutocompletePrediction prediction : predictions) {
            // Each prediction's primary text becomes the title, and its place id is stored as
            // content for the later coordinate lookup.
            String title = prediction.getPrimaryText(null).toString();
            Answer answer = new Answer(title);
            answer.setContent(prediction.getPlaceId());
            // An answer whose title equals the current selection is marked selected again, so the
            // check survives new results.
            if (this.isSelectedTitle(title)) {
                answer.setSelected(true);
            }
            predictionAnswers.add(answer);
        }
        this.answers.setValue(predictionAnswers);
    }

    private boolean isSelectedTitle(String title) {
        return this.selectedAnswer.getValue() != null && title.equals(this.selectedAnswer.getValue().getTitle());
    }

    /**
     * Clears every selected flag, then marks the answer found by indexOf, which relies on
     * Answer.equals; a selection not in the list leaves nothing selected. A null or empty list is
     * returned unchanged.
     */
    private List<Answer> markSelected(List<Answer> answers, Answer selectedAnswer) {
        if (answers == null || answers.isEmpty()) {
            return answers;
        }

        this.clearSelection(answers);
        int selectionIndex = answers.indexOf(selectedAnswer);
        if (selectedAnswer != null && selectionIndex >= 0 && selectionIndex < answers.size()) {
            selectedAnswer.setSelected(true);
            answers.set(selectionIndex, selectedAnswer);
        }
        return answers;
    }

    private List<Answer> clearSelection(List<Answer> answers) {
        for (Answer answer : answers) {
            if (answer.getSelected()) {
                answer.setSelected(false);
            }
        }
        return answers;
    }

    private void submitSelection() {
        // All four values must be present; otherwise nothing is submitted.
        if (this.selectedAnswer.getValue() == null || this.latLng.getValue() == null || this.radiusEvent.getValue() == null || this.currentStep.getValue() == null) {
            return;
        }

        List<Answer> selectedAnswers = new ArrayList<>();

        Answer selection = this.selectedAnswer.getValue();
        // The content fields tag each answer with its role: city_name, latitude, longitude and
        // radius.
        selection.setContent("city_name");
        selectedAnswers.add(selection);
        this.addLatLngAnswers(selectedAnswers);

        Answer currentRadiusAnswer = this.radiusEvent.getValue();
        currentRadiusAnswer.setContent("radius");
        currentRadiusAnswer.setAnswerType(this.currentStep.getValue().getAnswerType());
        currentRadiusAnswer.setCategory(this.currentStep.getValue().getCategoryName());
        if (this.currentStep.getValue() != null && this.currentStep.getValue().getCurrentStepId() != null) {
            // The radius answer is submitted as the step's main answer, and the city and
            // coordinates are stored after it as the extra list.
            this.wizardViewModel.submitAnswer(this.radiusEvent.getValue(),
                    this.currentStep.getValue().getCurrentStepId(),
                    selectedAnswers);
        }
    }

    private void addLatLngAnswers(List<Answer> selectedAnswers) {
        LatLng currentLatLng = this.latLng.getValue();
        Answer latAnswer = new Answer();
        Answer lngAnswer = new Answer();
        // Without coordinates, neither the latitude nor the longitude answer is added.
        if (currentLatLng != null) {
            latAnswer.setTitle(String.valueOf(currentLatLng.latitude));
            latAnswer.setContent("latitude");
            lngAnswer.setTitle(String.valueOf(currentLatLng.longitude));
            lngAnswer.setContent("longitude");
            selectedAnswers.add(latAnswer);
            selectedAnswers.add(lngAnswer);
        }
    }

    private void updateStepPossibleAnswers(Answer radiusAnswer) {
        Step currentStep = this.currentStep.getValue();
        if (currentStep != null) {
            List<Answer> newPossibleAnswers = currentStep.getPossibleAnswers();
            // Marks the chosen radius among the step's possible answers and sets the step again so
            // observers see the change; the step is set even when null.
            this.markSelected(newPossibleAnswers, radiusAnswer);
            currentStep.setPossibleAnswers(newPossibleAnswers);
        }
        this.currentStep.setValue(currentStep);
    }

    private int getCurrentRadius() {
        if (this.radiusEvent.getValue() != null && this.radiusEvent.getValue().getTitle() != null) {
            try {
                // The radius answer's title is expected to be an integer string such as "10000"; a
                // non-numeric title is logged and yields 0, as does a missing one.
                return Integer.parseInt(this.radiusEvent.getValue().getTitle());
            } catch (Exception e) {
                String errorMessage = screenClassName + "_getCurrentRadius(); error getting the currentRadiusAnswer.getValue().getTitle() " + " ; " + e.getMessage();
                ErrorLogger.logError(errorMessage, new Throwable(e));
            }
        }
        return 0;
    }

    private List<Answer> createDefaultAnswers() {
        List<Answer> defaultAnswers = new ArrayList<>();
        // The current-location entry is offered only when Play services are available.
        if (PlayServicesUtils.isPlayServicesAvailable()) {
            Answer defaultLocationAnswer = new Answer();
            defaultLocationAnswer.setTitle(ResourceUtils.getString2(R.string.talent_location_use_current_location));
            defaultAnswers.add(defaultLocationAnswer);
        }
        return defaultAnswers;
    }

    private void resolvePlaceLatLng(Answer answer) {
        if (answer == null || answer.getContent() == null) {
            return;
        }

        this.talentRepository.getLatLongForPlace(
                this.placesClient,
                answer.getContent(),
                response -> {
                    // The lookup answers asynchronously, and latLng is set only when the place
                    // response arrives.
                    Place place = response.getPlace();
                    this.latLng.setValue(place.getLatLng());
                });
    }

    private void resetState() {
        // Drops any picked place and turns location off; this runs when the current-location entry
        // is chosen.
        this.selectedAnswer.setValue(null);
        this.clearSelectionEvent.clear();
        this.locationEnabled.setValue(false);
        this.dismissEvent.clear();
        this.snackbarEvents.clear();
    }

    private boolean isLocationFlagOn() {
        return this.locationEnabled.getValue() != null && this.locationEnabled.getValue();
    }

    public void onRadiusChanged(Answer radiusAnswer) {
        this.updateStepPossibleAnswers(radiusAnswer);
        this.radiusEvent.setValue(radiusAnswer);
    }

    public void onAnswerSelected(Answer selection) {
        final String currentLocationString = ResourceUtils.getString2(R.string.talent_location_use_current_location);

        // The current-location entry is recognised by its localized title; choosing it marks it
        // checked and resets the picked place instead of resolving coordinates.
        if (selection != null && selection.getTitle() != null && selection.getTitle().equals(currentLocationString)) {
            List<Answer> currentAnswers = this.answers.getValue();
            markSelected(currentAnswers, selection);
            this.answers.setValue(currentAnswers);
            this.resetState();
            return;
        }

        // Any other pick turns location off, stores the selection and starts resolving its
        // coordinates, then marks the list again so only this answer is selected.
        this.locationEnabled.setValue(false);
        this.snackbarEvents.clear();
        this.dismissEvent.clear();
        this.selectedAnswer.setValue(selection);
        this.resolvePlaceLatLng(selection);
        List<Answer> currentAnswers = this.answers.getValue();
        markSelected(currentAnswers, selection);
        this.answers.setValue(currentAnswers);
    }

    public void onLatLngSelected(LatLng selectedLatLng) {
        this.latLng.setValue(selectedLatLng);
        // latLng is set from the chosen point first, and the city name from the repository becomes
        // the title of a new selected answer.
        String cityName = this.talentRepository.getCityForLatLng(selectedLatLng);
        Answer answer = new Answer(cityName);
        this.selectedAnswer.setValue(answer);
    }

    public void onUseCurrentLocationClicked() {
        // With device location turned off, the user is offered the location settings dialog
        // instead.
        if (!DeviceLocationUtils.isLocationEnabled()) {
            this.showLocationDisabledDialog();
        } else {
            this.permissionGrantedEvent.clear();
        }
    }

    public void onLocationCleared() {
        this.selectedAnswer.setValue(null);
        this.permissionGrantedEvent.clear();
    }

    public void onSubmit() {
        // Checks only selection and radius; submitSelection additionally needs coordinates and a
        // step.
        if (this.selectedAnswer.getValue() != null && this.radiusEvent.getValue() != null) {
            this.submitSelection();
        }
    }

    public void onLocationPermissionGranted() {
        this.locationEnabled.setValue(true);
    }

    public void onSearchQueryChanged(CharSequence searchQuery) {
        // The query is lower-cased once and used by both the filter and the prediction request.
        final String query = searchQuery.toString().toLowerCase();
        this.searchQuery.setValue(query);

        // An empty query skips the prediction request but still resets the filter, and the empty
        // string then matches every titled answer.
        if (searchQuery.toString().length() > 0) {
            // The current radius sizes the search bounds, so a radius of 0 gives a zero-size box
            // at the point.
            int currentRadius = this.getCurrentRadius();

            this.talentRepository.getSearchPredictions(
                    this.placesClient,
                    query,
                    this.createBounds(currentRadius, this.latLng.getValue()),
                    response -> this.applyPredictions(response.getAutocompletePredictions()));
        }

        this.filter.setValue(answer -> answer.getTitle() != null && answer.getTitle().toLowerCase().contains(query));
    }

    public void setStep(Step currentStep) {
        this.currentStep.setValue(currentStep);
    }

    public void setPlacesClient(PlacesClient placesClient) {
        this.placesClient = placesClient;
    }

    /**
     * Gives access to the parent wizard for submitting answers, going back and category styling.
     */
    public void setWizardViewModel(TalentWizardViewModel wizardViewModel) {
        this.wizardViewModel = wizardViewModel;
    }

    public void onLocationPermissionDenied() {
    }
}
