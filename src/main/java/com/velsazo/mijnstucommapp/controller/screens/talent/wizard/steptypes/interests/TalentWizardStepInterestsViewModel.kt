/*
 * Holds the state of one interests step in the talent wizard: the shown step, the answers the user
 * picked and a search filter. The selectable answers and the empty and search flags combine
 * currentStep with answerFilter, so they recompute when either changes, and they read
 * selectedAnswers at that moment. Adding or removing an answer writes selectedAnswers back, and a
 * removal also emits the old position once through removedIndex. setWizardViewModel must be called
 * before step position, progress or saving are used, because those calls dereference the wizard
 * view model with !!.
 */
package com.velsazo.mijnstucommapp.controller.screens.talent.wizard.steptypes.interests

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.velsazo.mijntio.R
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.config.ConfigProviderTalent
import com.velsazo.mijnstucommapp.controller.screens.talent.wizard.TalentWizardViewModel
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner
import com.velsazo.mijnstucommapp.models.talent.Answer
import com.velsazo.mijnstucommapp.models.talent.Step
import com.velsazo.mijnstucommapp.resource.SingleEventLiveData

import java9.util.function.Predicate

class TalentWizardStepInterestsViewModel : BaseViewModel() {

    /**
     * A new value here is what makes the combined lists and isSearchActive recompute.
     */
    private val answerFilter = MutableLiveData<Predicate<Answer>>()
    private val currentStep = MutableLiveData<Step?>()
    @JvmField
    val selectedAnswers = MutableLiveData<MutableList<Answer>>()
    /**
     * Emits, as a single event, the position an answer had before it was removed.
     */
    private val removedIndex = SingleEventLiveData<Int>()
    private val notifyEvent = SingleEventLiveData<Any>()
    private val configProvider = ConfigProviderTalent()

    private var wizardViewModel: TalentWizardViewModel? = null
    private var searchQuery: String? = null

    init {
        // The combined lists below recompute on changes of the filter, so a starting value is
        // set here.
        answerFilter.value = AcceptAllFilter
        selectedAnswers.value = ArrayList()
    }

    /**
     * Gives the wizard's index for the current step, or 0 without a step. It throws if a step is
     * set but no wizard view model is.
     */
    fun getCurrentStep(): Int =
        if (currentStep.value != null) wizardViewModel!!.getStepIndex(currentStep.value) else 0

    fun getNotifyEvent(): SingleEventLiveData<Any> = notifyEvent

    fun getSelectableAnswers(): LiveData<List<Answer>?> =
        LiveDataCombiner.combine(currentStep, answerFilter) { step, filter ->
            val stepAnswers = step?.possibleAnswers
            // Gives null when there is no step or it has no possible answers. Otherwise it lists
            // the possible answers not yet selected that pass the filter.
            if (selectedAnswers.value != null &&  stepAnswers != null) {
                ArrayList<Answer>().apply {
                    stepAnswers.forEach {
                        // Only an explicit false from the filter excludes an answer, so a null
                        // filter lets everything pass. Example: possible A, B and C, with B
                        // selected and a filter matching A and B, give [A].
                        if (!selectedAnswers.value!!.contains(it) && filter?.test(it) != false) {
                            add(it)
                        }
                    }
                }
            } else null
        }

    fun getStepProgress(): Int =
        if (currentStep.value != null) wizardViewModel!!.getStepCount(currentStep.value) else 0

    fun getRemovedIndex(): SingleEventLiveData<Int> = removedIndex

    fun getStepStructure(): String = configProvider.getStepStructure()

    fun isSearchActive(): LiveData<Boolean> = answerFilter.map {
        // Parsed as (length ?: 0) > 0, so a null or empty query gives false. It reads the plain
        // field, which is current only because setSearchQuery stores the query before replacing
        // the filter.
        searchQuery?.length ?: 0 > 0
    }

    fun addAnswer(newAnswer: Answer) {
        // Adds the answer only if it is absent, then writes the same list back to notify
        // observers. A null list is written back as null.
        selectedAnswers.value?.apply { if (!contains(newAnswer)) add(newAnswer) } .let { selectedAnswers.value = it }
        notifyEvent.clear()
    }

    fun saveAnswers() {
        // Without a selected answer or a current step, an error message is posted and nothing is
        // submitted.
        if (selectedAnswers.value.isNullOrEmpty() || currentStep.value == null) {
            messageEvents.value = R.string.error_occurred
            return
        }

        // The first selected answer gets the step's answer type and category. It is submitted with
        // the whole list under the current step id, which must not be null.
        selectedAnswers.value!![0].apply {
            answerType = currentStep.value!!.answerType
            category = currentStep.value!!.categoryName
        }.let {
            wizardViewModel!!.submitAnswer(it, currentStep.value!!.currentStepId!!, selectedAnswers.value)
        }
    }

    fun onCancel() {
        finishEvents.clear()
    }

    fun setSearchQuery(searchString: CharSequence) {
        // The query is stored before the filter changes because observers fired by the new filter
        // read searchQuery.
        searchQuery = searchString.toString()
        answerFilter.value = SearchTextFilter(searchString)
    }

    fun removeAnswer(answer: Answer) {
        selectedAnswers.value?.let {
            // The index is taken before removal. An absent answer gives -1, nothing is removed,
            // and -1 is still emitted. Example: removing B from [A, B, C] emits 1.
            val index = it.indexOf(answer)
            it.remove(answer)
            selectedAnswers.value = it
            removedIndex.value = index
        }
    }

    fun setCurrentStep(step: Step?) {
        currentStep.value = step
    }

    fun setWizardViewModel(wizardViewModel: TalentWizardViewModel?) {
        this.wizardViewModel = wizardViewModel
    }

    fun hasNoRemainingAnswers() : LiveData<Boolean> = LiveDataCombiner.combine(currentStep, answerFilter) { currentStep, _ ->
        val stepAnswers = currentStep?.possibleAnswers
        // Ignores the filter. It gives true when there is no step or no possible answer is left
        // unselected, and also when selectedAnswers is null, since then nothing is added.
        if(stepAnswers == null) {
            true
        } else {
            ArrayList<Answer>().apply {
                stepAnswers.forEach {
                    if (selectedAnswers.value != null && !selectedAnswers.value!!.contains(it)) {
                        add(it)
                    }
                }
            }.isEmpty()
        }
    }


    // Only true while a search query is entered and unselected answers matching it remain
    fun hasSearchMatches() : LiveData<Boolean> =
        LiveDataCombiner.combineNonNull(currentStep, answerFilter) { currentStep, filter ->
            searchQuery?.let { query ->
                if (query.isNotEmpty() && selectedAnswers.value != null) {
                    // Reached only for a non-empty query and a non-null selection list. A step
                    // without possible answers gives true here, where getSelectableAnswers gives
                    // null.
                    val stepAnswers = currentStep?.possibleAnswers
                    if(stepAnswers == null) {
                        true
                    }  else {
                        ArrayList<Answer>().apply {
                            stepAnswers.forEach {
                                if (!selectedAnswers.value!!.contains(it) && filter?.test(it) != false) {
                                    add(it)
                                }
                            }
                        }.isNotEmpty()
                    }
                } else false
            } ?: false
        }

    override fun refresh() {
        // Refreshes the wizard, then clears its answers after the current step. That step's id
        // must not be null.
        wizardViewModel?.refresh()
        currentStep.value?.let {
            wizardViewModel?.clearAnswersAfter(it.currentStepId!!)
        }
    }


    private object AcceptAllFilter : Predicate<Answer> {
        override fun test(t: Answer?): Boolean = true
    }

    // Case-insensitive match of the answer text against the search text
    private class SearchTextFilter(private val searchText: CharSequence) : Predicate<Answer>{
        /**
         * Throws if the answer or its first component is null. Both sides are lowercased, so "Ab"
         * matches the search text "aB".
         */
        override fun test(t: Answer?): Boolean = t!!.component1()!!.lowercase().contains(searchText.toString().lowercase())
    }
}
