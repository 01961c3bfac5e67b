package com.velsazo.mijnstucommapp.network.api

import app.network.annotation.Fallback
import app.network.annotation.MaxAge
import app.network.annotation.MaxStale
import app.network.call.CacheableCall
import com.google.gson.JsonObject
import com.google.gson.j_2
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
import l.h0
import o.a0.f_2
import o.a0.i_2
import o.a0.n_2
import o.a0.o_2
import o.a0.r
import o.a0.s

/**
 * MaxAge and MaxStale values are seconds, as the comments on getAppConfig and getContent show:
 * 7200 is 2 hours, 5400 is 1.5 hours and 300 is 5 minutes.
 */
interface ApiEndpoints {

    /** ---------------- START SURVEYS ---------------- */

    @MaxStale(900)
    @f_2("surveys")
    fun getSurveys(
        @i_2("studentNumber") studentNumber:String,
        @i_2("X-User-Id")     xUserId:String
    ):CacheableCall<List<Survey>>

    /**
     * This call sends the same studentNumber and X-User-Id headers as getSurveys, but it has no
     * MaxStale, so question lists get no stale allowance here.
     */
    @f_2("surveys/{surveyId}")
    fun getSurveyQuestions(
        @r("surveyId") surveyId:String,
        @i_2("studentNumber") studentNumber:String,
        @i_2("X-User-Id")     xUserId:String
    ):CacheableCall<List<QuestionEntity>>

    /**
     * The survey id travels in the path and the answers go as a raw JsonObject body. The result is
     * typed as h0.
     */
    @n_2("surveys/{surveyId}/answers")
    fun submitSurveyAnswers(
        @r("surveyId") surveyId:String,
        @o.a0.a body: JsonObject,
        @i_2("studentNumber") studentNumber:String,
        @i_2("X-User-Id")     xUserId:String
    ):CacheableCall<h0>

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
    @f_2("config/app?os=android")
    fun getAppConfig():CacheableCall<Config>

    /** ---------------- END CONFIG ---------------- */

    /** ---------------- START TALENT ---------------- */

    @f_2("talent/profile/steps/{step}")
    fun getTalentProfileStep(
        @r("step") step:Int,
        @s("answer_id") answerId:Int?
    ):CacheableCall<Step>

    /**
     * All talent calls take a nullable talentHash header. They return CacheableCall<Void>, so
     * callers get no response data from them.
     */
    @n_2("talent/profile")
    fun updateTalentProfile(
        @i_2("talentHash") talentHash:String?,
        @o.a0.a postProfile:j_2
    ):CacheableCall<Void>

    @o.a0.b("talent/profile")
    fun deleteTalentProfile(@i_2("talentHash") asseTalentHash:String?):CacheableCall<Void>

    @f_2("talent/matches")
    fun getTalentMatches(
        @i_2("talentHash") asseTalentHash:String?
    ):CacheableCall<List<Match>>

    @n_2("talent/matches/{match_id}")
    fun updateTalentMatch(
        @i_2("talentHash") asseTalentHash:String?,
        @r("match_id") match_id:Int,
        @o.a0.a postMatch:j_2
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
    @f_2("content")
    fun getContent(
        @s("category") category:Int
    ):CacheableCall<Content>

    /**
     * Only MaxAge is set here, 900 seconds (15 minutes). Unlike the other content calls, it has no
     * MaxStale and no Fallback.
     */
    @MaxAge(900)
    @f_2("feature-highlight")
    fun getFeatureHighlights():
            CacheableCall<List<FeatureHighlight>>

    /**
     * This uses the same cache policy as getContent: fresh for 5400 seconds and stale allowed for
     * 300. pageId may be null.
     */
    @MaxStale(300)
    @MaxAge(5400)
    @Fallback
    @f_2("content/dynamic")
    fun getDynamicContent(
        @s("pageId") pageId:String?
    ):CacheableCall<List<DynamicContent>>

    /** ---------------- END CONTENT ---------------- */

    /** ---------------- START  Events ---------------- */
    /**
     * Get all SpaceRegistrations for student
     */

    @f_2("space-registrations")
    fun getSpaceRegistrations(
        @i_2("X-User-Id") xUserId: String
    ): CacheableCall<List<SpaceRegistration>>

    /**
     * Register the student for a space
     */
    @n_2("space-registrations")
    fun createSpaceRegistration(
        @i_2("X-User-Id") xUserId: String,
        @o.a0.a registrationObject: j_2
    ): CacheableCall<SpaceRegistration>

    /**
     * Register the student for a Space/Event.
     */
    @o_2("spaces/{spaceId}/registration")
    fun registerForSpace(
        @i_2("X-User-Id") xUserId: String,
        @r("spaceId") spaceId: String
    ): CacheableCall<Void>

    /**
     * Status messages may be served stale for up to 900 seconds (15 minutes). type is sent as an
     * integer query parameter.
     */
    @MaxStale(900)
    @f_2("messages")
    fun getStatusMessages(
        @s("type") type: Int
    ): CacheableCall<StatusMessage>

    /** ---------------- END  Events ---------------- */
}
