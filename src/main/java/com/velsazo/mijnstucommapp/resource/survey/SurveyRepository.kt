/*
 * Keeps surveys in local file storage and decides which one to offer. A survey counts only while
 * its UTC start date has passed and its end date has not, and the offered one must also be OPEN.
 * Surveys fetched remotely pass through cacheSurveys, which keeps the stored copy of any survey
 * already known so its local state survives. State changes are written back by matching id. The
 * instance methods check feedback module visibility and clear the local caches.
 */
package com.velsazo.mijnstucommapp.resource.survey

import app.network.CacheManager
import com.velsazo.mijnstucommapp.config.ConfigProviderSurvey
import com.velsazo.mijnstucommapp.models.storage.FileLocalStorage
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import com.velsazo.mijnstucommapp.models.survey.Survey
import com.velsazo.mijnstucommapp.models.survey.SurveyState
import com.velsazo.mijnstucommapp.repository.SurveyRepository as RemoteDataSource
import com.velsazo.mijnstucommapp.util.TimeZoneUtils
import java9.util.Lists
import java9.util.Optional
import java9.util.function.Consumer
import java9.util.stream.StreamSupport
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class SurveyRepository {

    private val configProvider: ConfigProviderSurvey = ConfigProviderSurvey()

    companion object SurveyRepositoryCompanion {

        @JvmStatic
        fun getOpenSurveyIds(): Optional<String> {
            return if (toSurveyObservable(loadLocalSurveys()) != null) {
                toSurveyObservable(loadLocalSurveys())!!.map { it.id }
            } else {
                Optional.empty()
            }
        }

        @JvmStatic
        fun findSurveyById(id: String?): Optional<Survey> {
            // Returns the first stored survey whose id equals the given id, or empty.
            return StreamSupport.stream(loadLocalSurveys())
                    .filter { it.id.equals(id) }
                    .findFirst()
        }

        fun hasActiveSurveys(): Boolean {
            return getActiveSurveys().isNotEmpty()
        }

        fun getActiveSurveys(): List<Survey> {
            val activeSurveys = toSurveyObservable(null).let { observable ->
                loadLocalSurveys().let { surveys ->
                    val activeSurveys = mutableListOf<Survey>()
                    // Here any state except COMPLETED counts, while toSurveyObservable only takes
                    // OPEN surveys.
                    surveys.forEach { survey ->
                        if (
                            survey.state != SurveyState.COMPLETED
                            && DateTime(survey.startDate, DateTimeZone.UTC).isBeforeNow()
                            && DateTime(survey.endDate, DateTimeZone.UTC).isAfterNow()
                        ) {
                            activeSurveys.add(survey)
                        }
                    }
                    activeSurveys
                }
            }
            return activeSurveys
        }

        @JvmStatic
        fun cacheSurveys(surveys: List<Survey>?): List<Survey>? {
            surveys ?: return null
            val cachedSurveys = loadLocalSurveys()
            val cachedSurveysIds = cachedSurveys.map { it.id }
            // This replaces entries of the given list in place. An incoming survey whose id is
            // already stored is swapped for the stored copy, keeping its local state, and the
            // other surveys are kept as they arrive.
            Lists.replaceAll(surveys) { newSurvey ->
                if (cachedSurveysIds.contains(newSurvey.id)) {
                    return@replaceAll StreamSupport.stream(cachedSurveys)
                        .filter { localSurvey -> localSurvey.id.equals(newSurvey.id) }
                        .findFirst().get() as Survey
                } else {
                    return@replaceAll newSurvey
                }
            }
            saveSurveysLocally(surveys)
            return surveys
        }

        @JvmStatic
        fun updateSurveyState(survey: Survey, state: SurveyState) {
            // The object is changed first and then written over the stored entry with the same id.
            // A survey that is not stored yet is not added.
            survey.state = state
            saveSurvey(survey)
        }

        fun subscribeSurveys(callback: Consumer<Survey>) {
            // without an open local survey the surveys are fetched remotely
            if (toSurveyObservable(loadLocalSurveys()) != null) {
                // With an open local survey the callback gets it at once, and no remote request is
                // made.
                toSurveyObservable(loadLocalSurveys())?.ifPresentOrElse(callback, Runnable {
                    fetchRemoteSurveys(callback)
                })
            }
        }

        private fun fetchRemoteSurveys(onNext: Consumer<Survey>) {
            // cacheSurveys swaps known surveys into this same list, so the open survey is picked
            // using the stored states. A survey marked COMPLETED locally is therefore not offered
            // again.
            RemoteDataSource().subscribeToSurveys { surveys ->
                cacheSurveys(surveys)
                toSurveyObservable(surveys)?.ifPresent(onNext)
            }
        }

        private fun toSurveyObservable(surveys: List<Survey>?): Optional<Survey>? {
            // A null list yields Optional.empty() rather than null.
            surveys ?: return Optional.empty()
            // Only OPEN surveys inside their date window pass, and the first in list order wins.
            return StreamSupport.stream(surveys)
                .filter {
                    it.state == SurveyState.OPEN
                    && DateTime(it.startDate, DateTimeZone.UTC).isBeforeNow()
                    && DateTime(it.endDate, DateTimeZone.UTC).isAfterNow()
                }
                .findFirst()
        }

        private fun loadLocalSurveys(): List<Survey> {
            return FileLocalStorage.getInstance().surveys
        }

        private fun saveSurvey(survey: Survey) {
            val cachedSurveys = loadLocalSurveys()
            Lists.replaceAll(cachedSurveys) {
                if (it.id.equals(survey.id)) {
                    return@replaceAll survey
                } else {
                    return@replaceAll it
                }
            }
            saveSurveysLocally(cachedSurveys)
        }

        private fun saveSurveysLocally(surveys: List<Survey>?) {
            surveys ?: return
            FileLocalStorage.getInstance().replaceSurveys(surveys)
        }

    }

    fun isFeedbackModuleVisible(): Boolean {
        val visibilityForFeedbackModule: List<String> =
            this.configProvider.getVisibilityForFeedbackModule()
        // The module is visible as soon as any current visibility is configured. For example,
        // configured [a, b] and current [c, b] gives true.
        for (visibility: String in SharedPreferencesLocalStorage.getInstance().getCurrentVisibility()) {
            if (visibilityForFeedbackModule.contains(visibility)) {
                return true
            }
        }
        // An empty configured list makes the module visible whatever the user's visibilities are.
        return visibilityForFeedbackModule.isEmpty()
    }

    fun resetLocalCache() {
        // After the file storage and network cache are cleared, a new refresh date and the
        // device's current time zone id are stored.
        FileLocalStorage.getInstance().flush()
        CacheManager.getInstance().clearCache()
        SharedPreferencesLocalStorage.getInstance().cacheDateRefresh()
        SharedPreferencesLocalStorage.getInstance().storeUserTimeZone(TimeZoneUtils.getDeviceTimeZoneId())
    }
}
