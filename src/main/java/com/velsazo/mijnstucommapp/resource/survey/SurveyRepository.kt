package com.velsazo.mijnstucommapp.resource.survey

import app.network.CacheManager
import com.velsazo.mijnstucommapp.config.ConfigProviderSurvey
import com.velsazo.mijnstucommapp.models.storage.FileLocalStorage
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import com.velsazo.mijnstucommapp.models.survey.Survey
import com.velsazo.mijnstucommapp.models.survey.SurveyState
import com.velsazo.mijnstucommapp.resource.remote.RemoteDataSource
import com.velsazo.mijnstucommapp.util.TimeZoneUtils
import h.b.b0
import h.b.u0.f_2
import h.b.v0.n1
import h.b.x
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class SurveyRepository {

    private val configProvider: ConfigProviderSurvey = ConfigProviderSurvey()

    companion object SurveyRepositoryCompanion {

        @JvmStatic
        fun getOpenSurveyIds(): b0<String> {
            // loadLocalSurveys reads storage again on each call, so the check and the mapping may
            // see different lists.
            return if (toSurveyObservable(loadLocalSurveys()) != null) {
                toSurveyObservable(loadLocalSurveys())!!.f { it.id }
            } else {
                b0.a()
            }
        }

        @JvmStatic
        fun findSurveyById(id: String?): b0<Survey> {
            // Filters all stored surveys by id regardless of state or dates; ids are compared with
            // equals, so a null id never matches.
            return n1.a(loadLocalSurveys())
                    .e { it.id.equals(id) }
                    .g()
        }

        fun hasActiveSurveys(): Boolean {
            return getActiveSurveys().isNotEmpty()
        }

        fun getActiveSurveys(): List<Survey> {
            val activeSurveys = toSurveyObservable(null).let { observable ->
                loadLocalSurveys().let { surveys ->
                    val activeSurveys = mutableListOf<Survey>()
                    // Unlike toSurveyObservable, this accepts any state except COMPLETED, not only
                    // OPEN; dates are read in UTC.
                    surveys.forEach { survey ->
                        if (
                            survey.state != SurveyState.COMPLETED
                            && DateTime(survey.startDate, DateTimeZone.UTC).q()
                            && DateTime(survey.endDate, DateTimeZone.UTC).m()
                        ) {
                            activeSurveys.add(survey)
                        }
                    }
                    activeSurveys
                }
            }
            return activeSurveys
        }

        // The stored surveys are replaced by the given list, which is returned unchanged. A null
        // list leaves storage untouched.
        @JvmStatic
        fun cacheSurveys(surveys: List<Survey>?): List<Survey>? {
            val cachedSurveys = loadLocalSurveys()
            val cachedSurveysIds = cachedSurveys.map { it.id }
            x.a(surveys) { newSurvey ->
                if (cachedSurveysIds.contains(newSurvey.id)) {
                    return@a n1.a(cachedSurveys)
                        .e { localSurvey -> localSurvey.id.equals(newSurvey.id) }
                        .g().b() as Survey
                } else {
                    return@a newSurvey
                }
            }
            saveSurveysLocally(surveys)
            return surveys
        }

        @JvmStatic
        fun updateSurveyState(survey: Survey, state: SurveyState) {
            survey.state = state
            saveSurvey(survey)
        }

        fun subscribeSurveys(callback: f_2<Survey>) {
            // without an open local survey the surveys are fetched remotely
            if (toSurveyObservable(loadLocalSurveys()) != null) {
                toSurveyObservable(loadLocalSurveys())?.d(callback, Runnable {
                    fetchRemoteSurveys(callback)
                })
            }
        }

        private fun fetchRemoteSurveys(onNext: f_2<Survey>) {
            RemoteDataSource().fetchSurveys { surveys ->
                cacheSurveys(surveys)
                // The fresh list is cached first, then only OPEN surveys passing the date checks
                // reach onNext.
                toSurveyObservable(surveys)?.c(onNext)
            }
        }

        private fun toSurveyObservable(surveys: List<Survey>?): b0<Survey>? {
            // A null list yields b0.a() rather than null.
            surveys ?: return b0.a()
            return n1.a(surveys)
                .e {
                    it.state == SurveyState.OPEN
                    && DateTime(it.startDate, DateTimeZone.UTC).q()
                    && DateTime(it.endDate, DateTimeZone.UTC).m()
                }
                .g()
        }

        private fun loadLocalSurveys(): List<Survey> {
            return FileLocalStorage.getInstance().surveys
        }

        private fun saveSurvey(survey: Survey) {
            val cachedSurveys = loadLocalSurveys()
            x.a(cachedSurveys) {
                if (it.id.equals(survey.id)) {
                    return@a survey
                } else {
                    return@a it
                }
            }
            saveSurveysLocally(cachedSurveys)
        }

        private fun saveSurveysLocally(surveys: List<Survey>?) {
            surveys ?: return
            FileLocalStorage.getInstance().replaceSurveys(surveys)
        }

    }

    /**
     * Visible when any current visibility is in the configured list, or when that list is empty.
     */
    fun isFeedbackModuleVisible(): Boolean {
        val visibilityForFeedbackModule: List<String> =
            this.configProvider.getVisibilityForFeedbackModule()
        for (visibility: String in SharedPreferencesLocalStorage.getInstance().getCurrentVisibility()) {
            if (visibilityForFeedbackModule.contains(visibility)) {
                return true
            }
        }
        return visibilityForFeedbackModule.isEmpty()
    }

    fun resetLocalCache() {
        // Clears stored files and the network cache, then resets the refresh date and stores the
        // device time zone as the user's.
        FileLocalStorage.getInstance().flush()
        CacheManager.getInstance().clearCache()
        SharedPreferencesLocalStorage.getInstance().cacheDateRefresh()
        SharedPreferencesLocalStorage.getInstance().storeUserTimeZone(TimeZoneUtils.getDeviceTimeZoneId())
    }
}
