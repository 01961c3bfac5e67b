/*
 * Declares the Retrofit HTTP contract for surveys, app config, talent profile and matches,
 * content, space registrations and status messages. Each method returns a CacheableCall typed with
 * the parsed body, and callers load or enqueue that call. Cache behaviour is set per endpoint with
 * MaxAge, MaxStale and Fallback annotations, whose values are seconds, as the existing comments
 * show (7200 is 2 hours, 5400 is 1.5 hours). Identity goes in headers: studentNumber and X-User-Id
 * for surveys, X-User-Id for spaces, and talentHash for talent endpoints.
 */
package com.velsazo.mijnstucommapp.network.api

import app.network.annotation.Fallback
import app.network.annotation.MaxAge
import app.network.annotation.MaxStale
import app.network.call.CacheableCall
import com.google.gson.JsonObject
import com.google.gson.JsonElement
import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration
import com.velsazo.mijnstucommapp.models.config.Config
import com.velsazo.mijnstucommapp.models.content.Content
import com.velsazo.mijnstucommapp.models.content.DynamicContent
import com.velsazo.mijnstucommapp.models.messaging.StatusMessage
import com.velsazo.mijnstucommapp.models.survey.Survey
import com.velsazo.mijnstucommapp.models.survey.questions.QuestionEntity
import com.velsazo.mijnstucommapp.models.talent.Match
import com.velsazo.mijnstucommapp.models.talent.Step
import com.velsazo.mijnstucommapp.models.whats_new.FeatureHighlight
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Endpoints without a cache annotation, such as the talent, space and survey-question calls, carry
 * no per-endpoint MaxAge or MaxStale.
 */
interface ApiEndpoints {

    /** ---------------- START SURVEYS ---------------- */

    @MaxStale(900)
    @GET("surveys")
    fun getSurveys(
        @Header("studentNumber") studentNumber:String,
        @Header("X-User-Id")     xUserId:String
    ):CacheableCall<List<Survey>>

    /**
     * Unlike getSurveys, which allows 900 seconds (15 minutes) of staleness, the questions of a
     * single survey carry no cache annotation.
     */
    @GET("surveys/{surveyId}")
    fun getSurveyQuestions(
        @Path("surveyId") surveyId:String,
        @Header("studentNumber") studentNumber:String,
        @Header("X-User-Id")     xUserId:String
    ):CacheableCall<List<QuestionEntity>>

    /**
     * The survey id travels in the path and the answers go as a raw JsonObject body. The result is
     * typed as ResponseBody.
     */
    @POST("surveys/{surveyId}/answers")
    fun submitSurveyAnswers(
        @Path("surveyId") surveyId:String,
        @Body body: JsonObject,
        @Header("studentNumber") studentNumber:String,
        @Header("X-User-Id")     xUserId:String
    ):CacheableCall<ResponseBody>

    /** ---------------- END SURVEYS ---------------- */

    /** ---------------- START CONFIG ---------------- */

    /**
     * GET /config/app?os=android
     *
     * maxAge: never
     * maxStale: 2 hours
     */
    @MaxStale(7200)
    @Fallback
    @GET("config/app?os=android")
    fun getAppConfig():CacheableCall<Config>

    /** ---------------- END CONFIG ---------------- */

    /** ---------------- START TALENT ---------------- */

    @GET("talent/profile/steps/{step}")
    fun getTalentProfileStep(
        @Path("step") step:Int,
        @Query("answer_id") answerId:Int?
    ):CacheableCall<Step>

    /**
     * Retrofit leaves out a Header parameter whose value is null, so a null talentHash sends the
     * request with no talentHash header at all. The JsonElement body is serialized as is, and Void
     * means no response body is parsed.
     */
    @POST("talent/profile")
    fun updateTalentProfile(
        @Header("talentHash") talentHash:String?,
        @Body postProfile:JsonElement
    ):CacheableCall<Void>

    /**
     * Takes the same optional talentHash header as the other talent calls; the profile to delete
     * is identified only by that header.
     */
    @DELETE("talent/profile")
    fun deleteTalentProfile(@Header("talentHash") asseTalentHash:String?):CacheableCall<Void>

    /**
     * Returns every match for the profile named by talentHash; there are no paging parameters.
     */
    @GET("talent/matches")
    fun getTalentMatches(
        @Header("talentHash") asseTalentHash:String?
    ):CacheableCall<List<Match>>

    /**
     * match_id picks the match in the path, and the JsonElement body carries the update.
     */
    @POST("talent/matches/{match_id}")
    fun updateTalentMatch(
        @Header("talentHash") asseTalentHash:String?,
        @Path("match_id") match_id:Int,
        @Body postMatch:JsonElement
    ):CacheableCall<Void>

    /** ---------------- END TALENT ---------------- */

    /** ---------------- START CONTENT ---------------- */

    /**
     * maxAge: 1.5 uur
     * maxStale: 5 minuten
     */
    @MaxStale(300)
    @MaxAge(5400)
    @Fallback
    @GET("content")
    fun getContent(
        @Query("category") category:Int
    ):CacheableCall<Content>

    /**
     * Fresh for 900 seconds (15 minutes), with no MaxStale or Fallback, unlike the other content
     * endpoints.
     */
    @MaxAge(900)
    @GET("feature-highlight")
    fun getFeatureHighlights():
            CacheableCall<List<FeatureHighlight>>

    /**
     * Uses the same cache settings as getContent: 5400 seconds fresh, 300 seconds stale, with
     * fallback. Retrofit drops a null Query value, so a null pageId requests content/dynamic with
     * no pageId parameter.
     */
    @MaxStale(300)
    @MaxAge(5400)
    @Fallback
    @GET("content/dynamic")
    fun getDynamicContent(
        @Query("pageId") pageId:String?
    ):CacheableCall<List<DynamicContent>>

    /** ---------------- END CONTENT ---------------- */

    /** ---------------- START  Events ---------------- */
    /**
     * Get all SpaceRegistrations for student
     */

    @GET("space-registrations")
    fun getSpaceRegistrations(
        @Header("X-User-Id") xUserId: String
    ): CacheableCall<List<SpaceRegistration>>

    /**
     * Register the student for a space
     */
    @POST("space-registrations")
    fun createSpaceRegistration(
        @Header("X-User-Id") xUserId: String,
        @Body registrationObject: JsonElement
    ): CacheableCall<SpaceRegistration>

    /**
     * Register the student for a Space/Event.
     */
    @PUT("spaces/{spaceId}/registration")
    fun registerForSpace(
        @Header("X-User-Id") xUserId: String,
        @Path("spaceId") spaceId: String
    ): CacheableCall<Void>

    /**
     * Allows 900 seconds of staleness; type is sent as an integer query parameter, for example
     * messages?type=2.
     */
    @MaxStale(900)
    @GET("messages")
    fun getStatusMessages(
        @Query("type") type: Int
    ): CacheableCall<StatusMessage>

    /** ---------------- END  Events ---------------- */
}
