/*
 * Turns a chosen Profile into up to three summary sections for the wizard's preferences step and
 * publishes them through profileSections. applyProfile routes each answer group by the category of
 * its first answer. It appends the group's titles, or for map answers a formatted city and radius,
 * into the matching GenericDetailItem. refresh and proceed go to the wizard view model set through
 * setWizardViewModel, and do nothing until it is set.
 */
package com.velsazo.mijnstucommapp.controller.screens.talent.wizard.steptypes.preferences

import androidx.lifecycle.MutableLiveData
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.basescreen.GenericDetailItem
import com.velsazo.mijnstucommapp.controller.screens.talent.wizard.TalentWizardViewModel
import com.velsazo.mijnstucommapp.models.talent.Answer
import com.velsazo.mijnstucommapp.models.talent.Profile
import com.velsazo.mijnstucommapp.util.ErrorLogger
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijntio.R

class TalentWizardStepPreferencesViewModel(
) : BaseViewModel() {

    val profileSections = MutableLiveData<List<GenericDetailItem>>()
    private var wizardViewModel: TalentWizardViewModel? = null

    init {
        // Starts empty rather than null, so observers see no sections before applyProfile runs.
        profileSections.value = ArrayList(0)
    }

    public override fun refresh() {
        wizardViewModel?.refresh()
    }

    fun applyProfile(chosenPreferences: Profile) {
        val education: GenericDetailItem = GenericDetailItem(R.string.talent_wizard_preferences_study)
        val job: GenericDetailItem = GenericDetailItem(R.string.talent_wizard_preferences_work)
        val language: GenericDetailItem = GenericDetailItem(R.string.talent_wizard_preferences_language)

        // Each position i is mapped to its key with keyAt, and the list stored under that key is
        // read.
        for (i in 0 until chosenPreferences.answers.size()) {
            val answers: List<Answer>? = chosenPreferences.answers[chosenPreferences.answers.keyAt(i)]
            if (!hasAnswers(answers)) continue

            val firstAnswer: Answer = answers!![0]

            // A group without a category ends the whole call: it is logged, and profileSections is
            // left as it was, which drops the sections built so far.
            if (hasNoCategory(firstAnswer)) {
                val nullPointer = screenClassName + "_onSetProfile" +
                        " firstAnswer or getCategory() == null"
                ErrorLogger.logError(nullPointer, NullPointerException())
                return
            }

            // Categories other than these three are ignored, and several groups with the same
            // category append into the same item.
            when (firstAnswer.category) {
                "education" -> appendAnswerTitles(education, answers)
                "job" -> appendAnswerTitles(job, answers)
                "language" -> appendAnswerTitles(language, answers)
            }
        }

        val preferences: MutableList<GenericDetailItem> = ArrayList()
        // Only sections that received text are published, always in the order study, work,
        // language.
        if (!education.subTitle.isNullOrEmpty()) preferences.add(education)
        if (!job.subTitle.isNullOrEmpty()) preferences.add(job)
        if (!language.subTitle.isNullOrEmpty()) preferences.add(language)
        profileSections.value = preferences
    }

    private fun appendAnswerTitles(
        genericDetailItem: GenericDetailItem,
        answers: List<Answer>
    ): GenericDetailItem {
        if (answers[0].answerType == "map") {
            return appendMapDetails(genericDetailItem, answers)
        } else {
            for (i in 0 until answers.size) {
                if (genericDetailItem.subTitle.isNullOrEmpty()) {
                    genericDetailItem.subTitle = answers[i].title
                } else {
                    // Titles "A" then "B" on an empty subtitle give "A,\nB"; the item is changed
                    // in place and also returned.
                    genericDetailItem.subTitle = genericDetailItem.subTitle +
                            ",\n" + answers[i].title
                }
            }

            return genericDetailItem
        }
    }

    private fun appendMapDetails(genericDetailItem: GenericDetailItem, answers: List<Answer>): GenericDetailItem {
        // Both start as "" and only ever take non-null titles, so the !! checks below cannot
        // throw; if several answers carry the same content, the last one wins.
        var radius: String? = ""
        var cityName: String? = ""
        for (answer in answers) {
            when (answer.content) {
                "radius" -> answer.title?.let { radius = it }
                "city_name" -> answer.title?.let { cityName = it }
            }
        }

        // Text is added only when both city and radius were found, and the template receives the
        // city first, then the radius.
        if (radius!!.isNotEmpty() && cityName!!.isNotEmpty()) {
            val mapString = java.lang.String.format(
                    ResourceUtils.getString2(R.string.talent_preferences_map), cityName, radius)
            genericDetailItem.subTitle = if (genericDetailItem.subTitle.isNullOrEmpty()) mapString
                    else genericDetailItem.subTitle + ",\n" + mapString
        }

        return genericDetailItem
    }

    private fun hasAnswers(answers: List<Answer>?): Boolean {
        return answers != null && answers.isNotEmpty()
    }

    private fun hasNoCategory(firstAnswer: Answer?): Boolean {
        return firstAnswer == null || firstAnswer.category == null
    }

    fun setWizardViewModel(wizardViewModel: TalentWizardViewModel?) {
        this.wizardViewModel = wizardViewModel
    }

    fun proceed() {
        // Proceeding from this step sends the profile.
        wizardViewModel?.submitProfile()
    }
}
