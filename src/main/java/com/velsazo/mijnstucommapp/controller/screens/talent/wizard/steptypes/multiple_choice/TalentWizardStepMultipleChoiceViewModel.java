/*
 * Holds the state of one multiple-choice step of the talent wizard. The current step and a text
 * filter live in LiveData, and the visible answers, the no-results flag and the any-selected flag
 * are all derived from those two. Clicks on one answer or on toggle-all change the step's Answer
 * objects in place, stamp them with the step's answer type and category, and set the same step
 * again so observers recompute. On confirm, the selected answers go to the shared wizard view
 * model, which must be given through setWizardViewModel before refresh, the step index or count,
 * or a submit is used.
 */
package com.velsazo.mijnstucommapp.controller.screens.talent.wizard.steptypes.multiple_choice;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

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

import java.util.ArrayList;
import java.util.List;

public class TalentWizardStepMultipleChoiceViewModel extends BaseViewModel
{
    /**
     * Starts as an accept-all predicate in the constructor, so it is never null and every answer
     * shows until filterAnswers replaces it.
     */
    private final MutableLiveData<Predicate<Answer>> answerFilter = new MutableLiveData<>();
    private final MutableLiveData<Step> currentStep = new MutableLiveData<>();
    private final ConfigProviderTalent configProvider = new ConfigProviderTalent();
    /**
     * Flipped by toggleAllAnswers and reset to false when one answer is deselected; selecting
     * every answer one by one does not set it to true.
     */
    public final MutableLiveData<Boolean> allSelected = new MutableLiveData<>(false);
    private TalentWizardViewModel wizardViewModel;

    public TalentWizardStepMultipleChoiceViewModel()
    {
        answerFilter.setValue(answer -> true);
    }

    /**
     * Changes the answer in place and writes it back at its index; the type and category are
     * stamped only when a step is present.
     */
    private void applySelection(Answer answer, int index, List<Answer> answers, boolean selected)
    {
        answer.setSelected(selected);
        answers.set(index, answer);

        if(currentStep.getValue() != null)
        {
            answer.setAnswerType(currentStep.getValue().getAnswerType());
            answer.setCategory(currentStep.getValue().getCategoryName());
        }
    }

    /**
     * Null-safe wrapper, needed because hasAnySelected reads the step's answers without a null
     * check.
     */
    private boolean hasSelectedAnswer(Step step)
    {
        if(step == null)
        {
            return false;
        }

        if(hasAnySelected(step))
        {
            return true;
        }

        return false;
    }

    /**
     * Every answer gets the opposite of the current flag: with allSelected false, all answers
     * become selected and the flag becomes true, and a second call deselects them all.
     */
    private void toggleAllAnswers()
    {
        Step step = currentStep.getValue();
        Boolean allSelected = this.allSelected.getValue();

        if(step == null || allSelected == null)
        {
            String errorMessage = screenClassName + "changeSelectionForAllAnswers(); " +
                                  "currentStep or allSelected == null";
            ErrorLogger.logError(errorMessage, new NullPointerException(errorMessage));
            return;
        }

        List<Answer> possibleAnswers = step.getPossibleAnswers();

        if(possibleAnswers != null)
        {
            for(Answer answer : possibleAnswers)
            {
                answer.setAnswerType(step.getAnswerType());
                answer.setCategory(step.getCategoryName());
                answer.setSelected(!allSelected);
            }
        }

        step.setPossibleAnswers(possibleAnswers);
        this.allSelected.setValue(!allSelected);
        // The same Step object is set again; LiveData still notifies observers on setValue, so the
        // derived lists and flags recompute.
        this.currentStep.setValue(step);
    }

    private boolean isAnswerSelected(Answer answer)
    {
        return answer != null && answer.getSelected();
    }

    public void setCurrentStep(Step step)
    {
        currentStep.setValue(step);
    }

    public void setWizardViewModel(TalentWizardViewModel viewModel)
    {
        wizardViewModel = viewModel;
    }

    public LiveData<Boolean> observeNoResults()
    {
        // True when the step has no answer list or the filter matches none, e.g. a query that
        // appears in no title.
        return LiveDataCombiner.combineNonNull(currentStep, answerFilter, (step, filter) ->
                step.getPossibleAnswers() == null || StreamSupport.stream(step.getPossibleAnswers())
                        .filter(filter)
                        .count() == 0);
    }

    @Override
    public void refresh()
    {
        wizardViewModel.refresh();

        // Earlier answers are cleared only when both the step and its id are known.
        if(currentStep.getValue() != null && currentStep.getValue().getCurrentStepId() != null)
        {
            wizardViewModel.clearAnswersAfter(currentStep.getValue().getCurrentStepId());
        }
    }

    /**
     * Returns 0 when no step has been set yet.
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
        // Emits null, not an empty list, when the step has no answer list.
        return LiveDataCombiner.combineNonNull(currentStep, answerFilter, (step, filter) ->
                step.getPossibleAnswers() != null ? StreamSupport.stream(step.getPossibleAnswers())
                        .filter(filter).collect(Collectors.toList()) : null);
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

    public LiveData<Boolean> observeAnySelected()
    {
        return Transformations.map(currentStep, this::hasAnySelected);
    }

    private Boolean hasAnySelected(Step step)
    {
        List<Answer> possibleAnswers = step.getPossibleAnswers();

        if(possibleAnswers != null)
        {
            for(Answer answer : possibleAnswers)
            {
                if(isAnswerSelected(answer))
                {
                    return true;
                }
            }
        }

        return false;
    }

    public void onToggleAllClicked()
    {
        toggleAllAnswers();
    }

    /**
     * Toggles one answer, found by indexOf, which relies on Answer.equals.
     */
    public void onAnswerClicked(Answer answer)
    {
        Step step = currentStep.getValue();

        if(step == null)
        {
            String errorMessage = screenClassName + "_onAnswerClicked(); answer == null";
            ErrorLogger.logError(errorMessage, new NullPointerException(errorMessage));
            return;
        }

        List<Answer> possibleAnswers = step.getPossibleAnswers();
        // With a null answer list the index is 0, neither branch below runs, and the step is set
        // again unchanged.
        int index = possibleAnswers != null && !possibleAnswers.isEmpty()
                    ? possibleAnswers.indexOf(answer)
                    : 0;

        if(index == -1)
        {
            String errorMessage = screenClassName +
                                  "_onAnswerClicked() - MultipleChoiceVM. index == -1.";
            ErrorLogger.logError(errorMessage, new IndexOutOfBoundsException(errorMessage));
            return;
        }
        else if(possibleAnswers != null && possibleAnswers.get(index).getSelected())
        {
            // Deselecting also clears allSelected, so after toggle-all and one deselect, the next
            // toggle-all selects everything again.
            applySelection(answer, index, possibleAnswers, false);
            allSelected.setValue(false);
        }
        else if(possibleAnswers != null)
        {
            applySelection(answer, index, possibleAnswers, true);
        }

        step.setPossibleAnswers(possibleAnswers);
        currentStep.setValue(step);
    }

    /**
     * Returns quietly when nothing is selected. Otherwise it collects the selected answers in list
     * order and passes the first one on its own and the rest as a list: with A and C selected,
     * this calls submitAnswer(A, id, [C]).
     */
    public void onAllAnswersSelected()
    {
        Step step = currentStep.getValue();

        if(!hasSelectedAnswer(step))
        {
            return;
        }

        List<Answer> possibleAnswers = step.getPossibleAnswers();
        List<Answer> answers = new ArrayList<>();

        if(possibleAnswers != null)
        {
            for(Answer answer : possibleAnswers)
            {
                if(isAnswerSelected(answer))
                {
                    answers.add(answer);
                }
            }
        }

        if(answers.isEmpty())
        {
            String errorMessage = screenClassName + "_onAllAnswersSelected(); " +
                    "givenAnswers.size() == 0.... This may not happen!";
            ErrorLogger.logError(errorMessage,
                    new IllegalStateException(errorMessage));
            return;
        }

        Answer firstAnswer = answers.remove(0);

        // Nothing is submitted when the step has no id.
        if(step.getCurrentStepId() != null)
        {
            wizardViewModel.submitAnswer(firstAnswer, step.getCurrentStepId(), answers);
        }
    }

    public void onNavigateBack()
    {
        finishEvents.clear();
    }

    /**
     * Case-insensitive substring match on the title, with the query read once when this is called;
     * answers with no title are hidden, and an empty query matches every titled answer.
     */
    public void filterAnswers(CharSequence query)
    {
        answerFilter.setValue(answer -> answer.getTitle() != null && answer.getTitle().toLowerCase()
                .contains(query.toString().toLowerCase()));
    }
}
