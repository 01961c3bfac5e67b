/*
 * Runs one survey as a series of star-rating questions. It fetches the questions for surveyId,
 * keeps one StarAnswer slot per question, moves currentIndex forward and back, and submits all
 * answers after the last question. A rating of 2 or lower first opens a comment dialog, and the
 * entered text is stored on that answer. The finished flag tells SurveyActivity whether back
 * closes the screen. Success, errors, a missing survey and finishSurvey set it, and loaded
 * questions clear it. The public LiveData getters derive display state from currentIndex,
 * questions, answers, isConnected and submitResult.
 */
package com.velsazo.mijnstucommapp.controller.screens.survey.questions;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.models.survey.Survey;
import com.velsazo.mijnstucommapp.models.survey.answers.Answer;
import com.velsazo.mijnstucommapp.models.survey.answers.StarAnswer;
import com.velsazo.mijnstucommapp.models.survey.questions.QuestionEntity;
import static com.velsazo.mijnstucommapp.resource.survey.SurveyRepository.findSurveyById;
import static com.velsazo.mijnstucommapp.resource.survey.SurveyRepository.getOpenSurveyIds;
import com.velsazo.mijnstucommapp.repository.SurveyRepository;
import com.velsazo.mijnstucommapp.resource.Resource;
import com.velsazo.mijnstucommapp.resource.ResourceStatus;
import com.velsazo.mijnstucommapp.resource.SingleEventLiveData;
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner;
import com.velsazo.mijnstucommapp.util.ResourceUtils;
import com.velsazo.mijnstucommapp.views.modal_dialog.ModalDialogData;
import com.velsazo.mijntio.R;

import app.network.callback.NetworkError;
import java9.util.Optional;

import java.util.Arrays;
import java.util.List;

public class SurveyViewModel extends BaseViewModel {
    /**
     * Lowest rating that counts as chosen; isRatingSelected compares against it, so 0 or null
     * means no star is chosen.
     */
    private static final Integer MIN_STAR_VALUE = 1;

    private final MediatorLiveData<String> message = new MediatorLiveData<>();

    private final MediatorLiveData<List<QuestionEntity>> questions = new MediatorLiveData<>();
    /**
     * Same length as questions, with a null slot until a rating is given; built with
     * Arrays.asList, so slots can be replaced but the size is fixed.
     */
    private final MutableLiveData<List<StarAnswer>> answers = new MutableLiveData<>();
    /**
     * Zero-based position of the question shown; set to 0 in initWithSurveyId and moved by
     * nextQuestion and previousQuestion.
     */
    public final MutableLiveData<Integer> currentIndex = new MutableLiveData<>();
    /**
     * null before or during a submit, true on success, false on a failed RESPONSE; getUiState
     * turns these into states.
     */
    private final SingleEventLiveData<Boolean> submitResult = new SingleEventLiveData<>();

    private final SurveyRepository surveyRepository = new SurveyRepository();
    private String surveyId;
    private boolean finished = false;

    private void markSurveyCompleted() {
        // Looks the survey up by id in the resource-side store; when none is found the case is
        // only logged and nothing is marked.
        findSurveyById(surveyId).ifPresentOrElse(
                MarkSurveyCompletedConsumer.INSTANCE,
                () -> {
                    String errorMessage = screenClassName + "_markSurveyCompleted: Cannot find survey to mark -> needs investigation";
                    tracker.logError(errorMessage, new IllegalStateException(errorMessage));
                });
    }

    private void handleQuestionsError(NetworkError error) {
        // A 404 is treated as no survey: finished is set and the survey is marked completed, with
        // no dialog shown.
        if(error.getStatusCode() == 404) {
            handleNoSurvey();
        }
        else {
            finished = true;
            showNoQuestionsDialog();
            // Status -200 still shows the dialog but is not logged.
            if(error.getStatusCode() != -200) {
                String errorMessage = screenClassName + "fetchSurveyQuestions: Error with code: " +
                        error.getStatusCode() + " msg: " + error.getMessage();
                tracker.logError(errorMessage, new Exception(errorMessage));
            }
        }
    }

    private void handleNoSurvey() {
        finished = true;
        markSurveyCompleted();
    }

    private void handleQuestionsLoaded(Resource<List<QuestionEntity>> resource) {
        // getData is non-null here because fetchQuestions calls this only when hasData is true.
        if(!resource.getData().isEmpty()) {
            questions.setValue(resource.getData());
            // One null slot per question; for example three questions give [null, null, null],
            // which getCurrentRating reads as no rating.
            answers.setValue(Arrays.asList(new StarAnswer[resource.getData().size()]));
            // Cleared so that, after a retry succeeds, back steps through the questions again.
            finished = false;
        }
        else {
            handleNoSurvey();
        }
    }

    private void submitAnswers() {
        // Cleared first, so while connected the UI state drops back to DONT_SHOW until this submit
        // answers.
        submitResult.setValue(null);

        // The submit stream is attached to message so it stays observed while SurveyActivity
        // watches message; the callback writes submitResult, not message.
        message.addSource(surveyRepository.submitSurveyAnswers(surveyId, questions.getValue(), answers.getValue()), resource -> {
            if(resource != null) {
                isBusy.setValue(resource.status == ResourceStatus.LOADING);
                if(resource.isSuccess()) {
                    submitResult.setValue(true);
                    finished = true;
                }
                else if(resource.status == ResourceStatus.RESPONSE) {
                    submitResult.setValue(false);
                    // Failures with -200 still give NO_SUCCESS but are not logged.
                    if(resource.getError().getStatusCode() != -200) {
                        String errorMessage = screenClassName + "submitAnswers: Issue handing in survey. surveyDataId=" +
                                surveyId + "  questions.getValue()=" + questions.getValue() +
                                " answers.getValue()=" + answers.getValue();
                        tracker.logError(errorMessage, new Exception(errorMessage));
                    }
                }
            }
        });
    }

    private void onUserEnteredReason(String reason) {
        if(answers.getValue() == null || currentIndex.getValue() == null) {
            String errorMessage = screenClassName + "_userEnteredReason: null check failed, should not be possible";
            tracker.logError(errorMessage, new IllegalStateException(errorMessage));
        }
        else {
            List<StarAnswer> newAnswers = answers.getValue();
            // The slot is non-null here because onSurveyButtonPressed checked it before opening
            // the comment dialog.
            StarAnswer answer = newAnswers.get(currentIndex.getValue());
            answer.setComment(reason);
            newAnswers.set(currentIndex.getValue(), answer);
            // Setting the same list again still notifies observers of answers.
            answers.setValue(newAnswers);

            // The comment dialog cannot be cancelled and has only the OK button, so this callback
            // is the way forward after a low rating.
            nextQuestion();
        }
    }

    private void nextQuestion() {
        Integer index = currentIndex.getValue();
        if(index == null || questions.getValue() == null) {
            String errorMessage = screenClassName + "_answeringCurrentQuestionCompleted: Impossible null value - needs investigation";
            tracker.logError(errorMessage, new IllegalStateException(errorMessage));
        } else {
            // On the last index, for example index 2 of three questions, the survey is marked
            // completed and the answers are submitted; otherwise the index moves one forward.
            if(index == questions.getValue().size() - 1) {
                markSurveyCompleted();
                submitAnswers();
            }
            else {
                currentIndex.setValue(index + 1);
            }
        }
    }

    private void showFeedbackCommentDialog(int rating) {
        ModalDialogData data = new ModalDialogData();
        data.setTitleResId(R.string.dialog_feedback_comment_title);
        // The rating fills the description's format argument, for example 2 for a two-star answer.
        data.setMessage(String.format(ResourceUtils.getString2(R.string.dialog_feedback_comment_desc), rating));
        data.setHasInput(true);
        data.setInputHintResId(R.string.dialog_feedback_comment_hint);
        data.setCancelable(false);
        data.setPositiveButtonTextResId(R.string.dialog_feedback_ok);
        // The entered text comes back through onUserEnteredReason, which stores it and moves on.
        data.setPositiveCallback(this::onUserEnteredReason);
        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", data);
    }

    private void showNoQuestionsDialog() {
        ModalDialogData data = new ModalDialogData();
        data.setTitleResId(R.string.dialog_feedback_no_questions_found_title);
        data.setMessageResId(R.string.dialog_feedback_no_questions_found_desc);
        data.setPositiveButtonTextResId(R.string.dialog_feedback_try_again);
        // Try again reruns fetchQuestions with the current surveyId; close clears refreshEvents.
        data.setPositiveAction(this::fetchQuestions);
        data.setNegativeButtonTextResId(R.string.dialog_close);
        data.setNegativeAction(refreshEvents::clear);
        data.setCancelable(false);
        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", data);
    }


    // Methods for initialisation
    private void fetchQuestions() {
        isBusy.setValue(true);
        // The source is observed through questions, so it delivers only while questions or a
        // LiveData built on it is observed.
        questions.addSource(surveyRepository.getSurveyQuestions(surveyId), resource -> {
            if(resource != null) {
                isBusy.setValue(resource.status == ResourceStatus.LOADING);
                // Data and error are checked separately, so both paths can run for the same
                // resource.
                if(resource.hasData()) {
                    handleQuestionsLoaded(resource);
                }
                // Errors with status -200 are skipped here entirely: no dialog, no log, and
                // finished is left unchanged.
                if(resource.hasError() && resource.getError().getStatusCode() != -200) {
                    handleQuestionsError(resource.getError());
                }
            }
        });
    }

    // Methods for title/message texts generation
    private String getThanksDescription2Text() {
        Optional<Survey> survey = findSurveyById(surveyId);
        // Falls back to the default thanks text when the survey is not found or its text is null
        // or empty; the title below follows the same rule.
        if(!survey.isPresent() || survey.get().getThanksDescription() == null ||
                survey.get().getThanksDescription().isEmpty()) {
            return ResourceUtils.getString2(R.string.feedback_provided_thanks_dialog_description);
        }
        return survey.get().getThanksDescription();
    }

    private String getThanksTitle2Text() {
        Optional<Survey> survey = findSurveyById(surveyId);
        if(!survey.isPresent() || survey.get().getThanksTitle() == null ||
                survey.get().getThanksTitle().isEmpty()) {
            return ResourceUtils.getString2(R.string.feedback_provided_thanks_dialog_title);
        }
        return survey.get().getThanksTitle();
    }


    // methods called directly from databinding or elsewhere
    public void previousQuestion() {
        // Stops at 0, so back on the first question leaves the index alone.
        if (currentIndex.getValue() != null && currentIndex.getValue() > 0) {
            currentIndex.setValue(currentIndex.getValue() - 1);
        }
    }

    public void finishSurvey() {
        finished = true;
        finishEvents.clear();
    }

    public void onRatingChanged(float value) {
        if(answers.getValue() == null || currentIndex.getValue() == null) {
            String errorMessage = screenClassName + "_onRatingChanged: Impossible null value - needs investigation";
            tracker.logError(errorMessage, new IllegalStateException(errorMessage));
        } else {
            List<StarAnswer> newAnswers = answers.getValue();
            // A new StarAnswer replaces the slot, so a comment stored earlier for this question is
            // dropped when the rating changes.
            StarAnswer answer = new StarAnswer();
            // The float rating is truncated; for example 3.5f is stored as "3".
            answer.setValue(String.valueOf((int) value));

            // With an empty list the rating is not stored, but observers are still notified.
            if(!newAnswers.isEmpty()) {
                newAnswers.set(currentIndex.getValue(), answer);
            }

            answers.setValue(newAnswers);
        }
    }

    @Override
    public void onConnectionRestored() {
        // Fetches again for the current surveyId; answers are reset when questions come back,
        // while currentIndex keeps its value.
        fetchQuestions();
    }

    // computed livedata wrappers for binding results
    public enum UiState {
        NO_INTERNET,
        THANKS,
        NO_SUCCESS,
        WAITING_FOR_RESPONSE,
        DONT_SHOW,
    }

    public LiveData<Boolean> getShowFeedbackResult() {
        return Transformations.map(
            getUiState(),
            state -> {
                // The result panel shows for NO_INTERNET, NO_SUCCESS and THANKS, and is hidden for
                // the other states.
                if(state == UiState.NO_INTERNET || state == UiState.NO_SUCCESS || state == UiState.THANKS) {
                    return true;
                } else {
                    return false;
                }
            }
        );
    }

    public LiveData<UiState> getUiState() {
        return LiveDataCombiner.combine(
            isConnected,
            submitResult,
            (noInternet, responseResult) -> {
                // Connection is read through isNotConnected, not the combined value, and it
                // outranks any submit result; for example a true submitResult while offline gives
                // NO_INTERNET.
                if(isNotConnected()) {
                    return UiState.NO_INTERNET;
                }
                else if(!isNotConnected() && Boolean.TRUE.equals(responseResult)) {
                    return UiState.THANKS;
                }
                else if(!isNotConnected() && Boolean.FALSE.equals(responseResult)) {
                    return UiState.NO_SUCCESS;
                }
                else {
                    // A null submitResult while connected gives DONT_SHOW; this combiner does not
                    // produce WAITING_FOR_RESPONSE.
                    return UiState.DONT_SHOW;
                }
            }
        );
    }

    public LiveData<Boolean> getPreviousHidden() {
        return LiveDataCombiner.combine(
            currentIndex,
            getUiState(),
            (index, state) -> (index != null && index == 0) || state == UiState.THANKS
        );
    }

    public void onSurveyButtonPressed() {
        Integer index = currentIndex.getValue();
        // Without a rating for the current question the press only logs, so the button does
        // nothing until a star is set.
        if(index == null || answers.getValue() == null || answers.getValue().get(index) == null) {
            String errorMessage = screenClassName + "_surveyButtonPressed: Impossible null value - needs investigation";
            tracker.logError(errorMessage, new IllegalStateException(errorMessage));
        } else {
            StarAnswer answer = answers.getValue().get(index);

            // The value is the digit string written by onRatingChanged; for example "2" opens the
            // comment dialog, while "3" moves straight on.
            int rating = Integer.parseInt(answer.getValue());
            if(rating <= 2) {
                showFeedbackCommentDialog(rating);
            }
            else {
                nextQuestion();
            }
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public LiveData<Integer> getCurrentRating() {
        return LiveDataCombiner.combine(
            answers,
            currentIndex,
            (ansList, index) -> {
                // null means no answer yet, which isRatingSelected turns into false.
                if(index == null || ansList == null || ansList.isEmpty() || ansList.get(index) == null) {
                    return null;
                }
                else {
                    String value = ansList.get(index).getValue();
                    return Integer.parseInt(value);
                }
            }
        );
    }

    public LiveData<Integer> getQuestionCount() {
        return Transformations.map(
            questions,
            List::size
        );
    }

    public LiveData<String> getQuestionNumberText() {
        return LiveDataCombiner.combine(
            currentIndex,
            getQuestionCount(),
            (index, count) -> {
                // With no questions the text shows 0 and 0; otherwise the index is shown
                // one-based, so index 0 of five questions gives 1 and 5.
                if(count == null || count <= 0) {
                    return String.format(ResourceUtils.getString2(R.string.feedback_question_number), 0, 0);
                }
                else {
                    return String.format(ResourceUtils.getString2(R.string.feedback_question_number), index + 1, count);
                }
            }
        );
    }

    public LiveData<Boolean> isRatingSelected() {
        return Transformations.map(
            getCurrentRating(),
            rating -> rating != null && rating >= MIN_STAR_VALUE
        );
    }

    public LiveData<Boolean> isLastQuestion() {
        return LiveDataCombiner.combine(
            currentIndex,
            questions,
            (index, count) -> {
                // An unknown index or question list counts as the last question; otherwise index 4
                // of five questions is the last.
                if(index == null || count == null) {
                    return true;
                }
                else {
                    return index + 1 == count.size();
                }
            }
        );
    }

    public LiveData<String> getResultMessage() {
        return Transformations.map(
            getUiState(),
            state -> {
                if(state == UiState.THANKS) {
                    return getThanksDescription2Text();
                }
                else {
                    return ResourceUtils.getString2(R.string.empty);
                }
            }
        );
    }

    public LiveData<String> getResultTitle() {
        return Transformations.map(
            getUiState(),
            state -> {
                if(state == UiState.THANKS) {
                    return getThanksTitle2Text();
                }
                else if (state == UiState.NO_SUCCESS) {
                    return ResourceUtils.getString2(R.string.feedback_no_succes_title);
                }
                else {
                    // Every state other than THANKS and NO_SUCCESS, DONT_SHOW included, gets the
                    // no-internet title.
                    return ResourceUtils.getString2(R.string.placeholder_survey_activity_no_internet);
                }
            }
        );
    }

    public LiveData<String> getQuestionText2() {
        return LiveDataCombiner.combine(
            currentIndex,
            questions,
            (index, questions) -> {
                // Empty text until questions load, or while the slot at the index is null.
                if(questions == null || index == null || questions.isEmpty() || questions.get(index) == null) {
                    return "";
                }
                else {
                    return questions.get(index).getQuestionText();
                }
            }
        );
    }

    // Other data fields
    public MediatorLiveData<String> getMessage() {
        return message;
    }

    public void initWithSurveyId(String surveyId) {
        // The id is stored and the index set to 0 before the fetch, so the fetch uses this id and
        // the texts start at the first question.
        this.surveyId = surveyId;
        currentIndex.setValue(0);
        fetchQuestions();
    }

    public void initWithoutId() {
        // With no open survey id, the failure is logged and the no-questions dialog opens instead.
        getOpenSurveyIds().ifPresentOrElse(
            new SurveyIdConsumer(this),
            () -> {
                String errorMessage = screenClassName + "_initWithoutId: Could not find an open survey -- Needs investigation";
                tracker.logError(errorMessage, new IllegalStateException(errorMessage));
                showNoQuestionsDialog();
            }
        );
    }
}
