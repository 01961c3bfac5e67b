/*
 * Runs the talent profile wizard. It fetches steps one at a time from the repository, opens the
 * screen that fits each step's answer type, and stores answers per step id. At the end it either
 * opens the preferences screen or reports that too few steps were answered. Step ids go onto
 * stepStack as they are shown, and refresh removes one per back action, finishing the wizard once
 * one or no entries remain. The collected answers map is what submitProfile sends to the
 * repository.
 */
package com.velsazo.mijnstucommapp.controller.screens.talent.wizard;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import androidx.lifecycle.MutableLiveData;

import com.velsazo.mijnstucommapp.config.ConfigProviderTalent;
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.repository.TalentRepository;
import com.velsazo.mijnstucommapp.util.ErrorLogger;
import com.velsazo.mijnstucommapp.util.ResourceUtils;
import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.models.talent.Profile;
import com.velsazo.mijnstucommapp.models.talent.Step;
import com.velsazo.mijnstucommapp.views.modal_dialog.ModalDialogData;
import com.velsazo.mijntio.R;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * ViewModel for talent wizard.
 */

public class TalentWizardViewModel extends BaseViewModel {

    /**
     * Maps each step id to the answers given on it; answering the same step again overwrites its
     * entry.
     */
    private final MutableLiveData<SparseArray<List<Answer>>> answersByStep = new MutableLiveData<>();
    private final TalentRepository talentRepository = new TalentRepository();

    /**
     * Holds the ids of shown steps, plus -1 once the preferences screen is reached.
     */
    private final Deque<Integer> stepStack = new ArrayDeque<>();
    private final ConfigProviderTalent configProvider = new ConfigProviderTalent();

    public TalentWizardViewModel() {
        // The first step is requested with a null answer id, since no answer precedes it.
        this.loadStep(1, null);
        this.answersByStep.setValue(new SparseArray<>());
    }

    private void loadStep(int stepId, Integer answerId) {
        this.talentRepository.getStep(stepId, answerId, response -> {

            // Busy is cleared on every response, whether or not a step came back.
            isBusy.setValue(false);
            if (response.getData() != null) {
                this.navigateToNextWizardStep(response.getData());

            } else {
                // A response without data shows a generic error message and triggers finishEvents.
                messageEvents.setValue(R.string.error_occurred);
                finishEvents.clear();
            }
        });
    }

    private void navigateToNextWizardStep(Step stepData) {
        if (stepData != null && stepData.getAnswerType() != null) {
            // The step id is recorded before its screen is opened.
            this.stepStack.add(stepData.getCurrentStepId());

            int navigationAction;
            // "radio" opens the single-choice screen and "checkbox" opens the multiple-choice
            // screen; every other answer type falls through to the location screen.
            if (stepData.getAnswerType().equals("radio")) {
                navigationAction = R.id.TalentStepSingleChoice;
            } else if (stepData.getAnswerType().equals("checkbox")) {
                navigationAction = R.id.TalentStepMultipleChoice;
            } else {
                navigationAction = R.id.TalentStepLocation;
            }
            this.navigateToScreen(navigationAction, false, "CURRENT_STEP", stepData);

        } else {
            String errorMessage = screenClassName + "_navigateToNextWizardStep(); stepData.getAnswerType() == null or stepData is null!";
            // Missing step data or a missing answer type is logged with a fresh
            // NullPointerException so the log carries a stack trace.
            ErrorLogger.logError(errorMessage, new NullPointerException());
            finishEvents.clear();
        }
    }

    private void navigateToPreferences(int lastStepId) {
        // -1 marks the preferences entry on the stack rather than a real step.
        this.stepStack.add(-1);

        SparseArray<List<Answer>> answersGroupedBy = this.answersByStep.getValue();
        Profile profileData = new Profile(this.talentRepository.getTalentHash(), answersGroupedBy);

        isBusy.setValue(false);
        // lastStepId is the step whose answer ended the wizard. For example, with a minimum of 5,
        // ending on step 4 shows the profile error message instead of preferences.
        if (lastStepId >= this.configProvider.getMinimumAmountOfSteps()) {
            this.navigateToScreen(
                    R.id.TalentStepPreferences,
                    false,
                    "PREFERENCES",
                    profileData
            );
        } else {
            messageEvents.setValue(R.string.talent_wizard_preferences_error_profile);
        }
    }

    private void showErrorDialog() {
        ModalDialogData modalDialogData = new ModalDialogData();
        modalDialogData.setTitleResId(R.string.talent_wizard_error_dialog_title);
        modalDialogData.setMessageResId(R.string.talent_wizard_error_dialog_description);
        modalDialogData.setPositiveButtonTextResId(android.R.string.ok);
        modalDialogData.setPositiveAction(finishEvents::clear);
        modalDialogData.setCancelable(false);

        this.navigateToScreen(
                R.id.action_TalentStepPreferences_to_modalDialog,
                false,
                "modal_dialog",
                modalDialogData
        );
    }

    /**
     * Stores the selection first, followed by any extra answers from selectionList, under
     * currentStepId, replacing what that step held; a missing map is replaced with a new one.
     */
    private void saveAnswers(Answer selection, int currentStepId, List<Answer> selectionList) {
        SparseArray<List<Answer>> answersGroupedBy = this.answersByStep.getValue();
        if (answersGroupedBy == null) {
            answersGroupedBy = new SparseArray<>();
        }

        List<Answer> currentAnswer = new ArrayList<>();
        currentAnswer.add(selection);
        if (selectionList != null) {
            currentAnswer.addAll(selectionList);
        }

        answersGroupedBy.put(currentStepId, currentAnswer);
        // setValue runs even when the same map was changed in place, so observers are notified of
        // the new entry.
        this.answersByStep.setValue(answersGroupedBy);

    }

    /**
     * Only the entry for the immediately following step id is deleted; for example, 3 removes step
     * 4's answers while later steps keep theirs.
     */
    public void clearAnswersAfter(int currentStepId) {
        SparseArray<List<Answer>> answersGroupedBy = this.answersByStep.getValue();
        if (answersGroupedBy != null) {
            answersGroupedBy.delete(currentStepId + 1);
        }
    }

    @Override
    public void refresh() {
        // With at most one step on the stack there is nothing to go back to, so the wizard
        // finishes; otherwise the top entry is popped.
        if (this.stepStack.size() == 1 || this.stepStack.isEmpty()) {
            refreshEvents.clear();
            finishEvents.clear();
        } else {
            this.stepStack.pop();
            refreshEvents.clear();
        }
    }

    public int getCategoryColor(Step data) {
        // The step's category name selects a configured category, whose colour resource is
        // resolved through ResourceUtils; getCategoryIcon uses the same lookup.
        return ResourceUtils.getColor(this.configProvider.getCategoryForString(data.getCategoryName()).getColor());
    }

    public int getCategoryIcon(Step data) {
        return this.configProvider.getCategoryForString(data.getCategoryName()).getIcon();
    }

    /**
     * The step's number in the wizard, 1 for the first question.
     */
    public int getStepIndex(Step data) {
        // A step without an id gives 0.
        return data.getCurrentStepId() != null ? data.getCurrentStepId() : 0;
    }

    /**
     * The number of questions the configured step structure asks for, at least the step's own number.
     */
    public int getStepCount(Step data) {
        // For example, a minimum of 5 at step 7 gives 7, and at step 3 gives 5.
        return Math.max(this.configProvider.getMinimumAmountOfSteps(), this.getStepIndex(data));
    }

    public void submitAnswer(Answer selection, int currentStepId, List<Answer> nextStepIds) {
        isBusy.setValue(true);
        this.saveAnswers(selection, currentStepId, nextStepIds);

        // A next step of 0 means there is no further question, so the wizard goes to preferences;
        // any other value loads that step with the selection's id.
        if (selection != null && selection.getNextStep() == 0) {
            navigateToPreferences(currentStepId);
        } else {
            // The next step is requested 100 ms later on the main thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                this.loadStep(selection.getNextStep(), selection.getId());
            }, 100L);
        }
    }

    public void submitProfile() {
        this.talentRepository.submitTalentProfile(this.talentRepository.getTalentHash(), this.answersByStep.getValue(),
                response -> {
                    // On success the profile is marked as sent before finishing; any networking
                    // error shows the error dialog instead.
                    if (response.getNetworkingError() == null) {
                        this.talentRepository.markTalentProfileSentToApi();
                        finishEvents.clear();
                    } else {
                        showErrorDialog();
                    }
                });
    }

}
