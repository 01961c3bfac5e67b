/*
 * Holds the state of one single-choice step of the talent wizard, using the same current-step and
 * filter LiveData as the multiple-choice step. A click clears every other selection, marks the
 * clicked answer, stamps it with the step's answer type and category, and submits it to the shared
 * wizard view model at once, so choosing an answer also confirms it. The wizard view model must be
 * set before refresh, the step index or count, or a click is handled.
 */
package com.velsazo.mijnstucommapp.controller.screens.talent.wizard.steptypes.single_choice;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.config.ConfigProviderTalent;
import com.velsazo.mijnstucommapp.controller.screens.talent.wizard.TalentWizardViewModel;
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner;
import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.models.talent.Step;
import com.velsazo.mijnstucommapp.util.ErrorLogger;

import java9.util.function.Predicate;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import java.util.List;

public class TalentWizardStepSingleChoiceViewModel extends BaseViewModel
{
    /**
     * Set to accept everything in the constructor, so the derived lists show all answers until a
     * query is entered.
     */
    private final MutableLiveData<Predicate<Answer>> answerFilter = new MutableLiveData<>();
    private final MutableLiveData<Step> currentStep = new MutableLiveData<>();
    private final ConfigProviderTalent configProvider = new ConfigProviderTalent();
    private TalentWizardViewModel wizardViewModel;

    public TalentWizardStepSingleChoiceViewModel()
    {
        answerFilter.setValue(answer -> true);
    }

    /**
     * Deselects every answer in place and returns the same list.
     */
    private List<Answer> clearSelections(List<Answer> answers)
    {
        for(Answer answer : answers)
        {
            if(answer.getSelected())
            {
                answer.setSelected(false);
            }
        }

        return answers;
    }

    @Override
    public void refresh()
    {
        // The wizard is refreshed before answers after this step are cleared.
        wizardViewModel.refresh();

        if(currentStep.getValue() != null)
        {
            wizardViewModel.clearAnswersAfter(currentStep.getValue().getCurrentStepId());
        }
    }

    /**
     * Returns 0 while no step is set.
     */
    public int getStepIndex()
    {
        if(currentStep.getValue() != null)
        {
            return wizardViewModel.getStepIndex(currentStep.getValue());
        }

        return 0;
    }

    public LiveData<List<Answer>> observeVisibleAnswers()
    {
        // Emits null rather than an empty list when the step has no answers.
        return LiveDataCombiner.combineNonNull(currentStep, answerFilter,
                (step, filter) -> step.getPossibleAnswers() != null ?
                        StreamSupport.stream(step.getPossibleAnswers())
                                .filter(filter).collect(Collectors.toList()) : null
        );
    }

    public int getStepCount()
    {
        if(currentStep.getValue() != null)
        {
            return wizardViewModel.getStepCount(currentStep.getValue());
        }

        return 0;
    }

    public String getStepStructure()
    {
        return configProvider.getStepStructure();
    }

    public void onAnswerClicked(Answer answer)
    {
        Step step = currentStep.getValue();

        if(step == null)
        {
            String errorMessage = screenClassName + "_onAnswerClicked(); step == null";
            ErrorLogger.logError(errorMessage, new NullPointerException(errorMessage));
            return;
        }

        List<Answer> possibleAnswers = step.getPossibleAnswers();

        // Clearing first leaves only the clicked answer selected: if B was selected and C is
        // clicked, B becomes false and C true.
        clearSelections(possibleAnswers);
        int answerIndex = possibleAnswers.indexOf(answer);
        answer.setSelected(true);
        possibleAnswers.set(answerIndex, answer);
        step.setPossibleAnswers(possibleAnswers);

        answer.setAnswerType(currentStep.getValue().getAnswerType());
        answer.setCategory(currentStep.getValue().getCategoryName());
        // Setting the same step again makes observers redraw the new selection before the answer
        // is submitted.
        currentStep.setValue(step);

        // No extra answers are passed, because a single-choice step submits exactly one.
        wizardViewModel.submitAnswer(answer, step.getCurrentStepId(), null);
    }

    public void onNavigateBack()
    {
        finishEvents.clear();
    }

    public void filterAnswers(CharSequence query)
    {
        // Case-insensitive substring match on the answer title, using the query as it was when
        // this was called.
        answerFilter.setValue(answer -> answer.getTitle().toLowerCase()
                .contains(query.toString().toLowerCase()));
    }

    public void setCurrentStep(Step step)
    {
        this.currentStep.setValue(step);
    }

    public void setWizardViewModel(TalentWizardViewModel wizardViewModel)
    {
        this.wizardViewModel = wizardViewModel;
    }

    public LiveData<Boolean> observeNoResults()
    {
        // True when the answer list is missing or the current filter matches no answer.
        return LiveDataCombiner.combineNonNull(currentStep, answerFilter, (step, filter) ->
                step.getPossibleAnswers() == null || StreamSupport.stream(step.getPossibleAnswers())
                        .filter(filter)
                        .count() == 0);
    }
}
