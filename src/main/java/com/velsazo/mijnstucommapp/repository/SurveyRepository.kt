/*
 * Fetches surveys and their questions from the user API and submits answers, identifying the
 * student by values read from shared preferences. The student number and username are trimmed and
 * passed through StringUtils.normalizeToAscii before use. ConfigProviderSurvey decides which of
 * the two serves as the user id, and whether question and answer requests include that id at all.
 * Survey lists are delivered through LiveData or a Consumer, or are discarded by sendUserInfo.
 */
package com.velsazo.mijnstucommapp.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.velsazo.mijnstucommapp.config.ConfigProviderSurvey
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import com.velsazo.mijnstucommapp.models.survey.Survey
import com.velsazo.mijnstucommapp.models.survey.answers.StarAnswer
import com.velsazo.mijnstucommapp.models.survey.questions.QuestionEntity
import com.velsazo.mijnstucommapp.resource.Resource
import com.velsazo.mijnstucommapp.util.StringUtils
import com.velsazo.mijnstucommapp.util.logError
import app.network.callback.NetworkCallback
import app.network.callback.NetworkResponse
import java9.util.function.Consumer
import okhttp3.ResponseBody

class SurveyRepository : BaseRepository() {
    /**
     * Queried each time an id is built; its answers are not cached in this class.
     */
    private val surveyConfigProvider = ConfigProviderSurvey()

    private fun getTrimmedStudentNumber(): String {
        val number = SharedPreferencesLocalStorage.getInstance().studentNumber

        // Trims from both ends any character at or below ' ', which includes control characters.
        // For "  s123 \n", start stops at 2 and end falls from 7 to 5, leaving "s123". An empty or
        // all-whitespace value ends with start past end and yields an empty string.
        var start = 0
        var end = number.length - 1

        // strip leading and trailing whitespace
        var startFound = false
        while (start <= end) {
            val isWhitespace = number[if (!startFound) start else end] <= ' '
            if (!startFound) {
                if (isWhitespace) {
                    ++start
                } else {
                    startFound = true
                }
            } else {
                if (isWhitespace) --end else break
            }
        }

        return StringUtils.normalizeToAscii(number.subSequence(start, end + 1).toString())
    }

    /**
     * Same trimming as getTrimmedStudentNumber, applied to the stored username.
     */
    private fun getTrimmedUsername(): String {
        val username = SharedPreferencesLocalStorage.getInstance().username

        var start = 0
        var end = username.length - 1

        // strip leading and trailing whitespace
        var startFound = false
        while (start <= end) {
            val isWhitespace = username[if (!startFound) start else end] <= ' '

            if (!startFound) {
                if (isWhitespace) {
                    ++start
                } else {
                    startFound = true
                }
            } else {
                if (isWhitespace) --end else break
            }
        }

        return StringUtils.normalizeToAscii(username.subSequence(start, end + 1).toString())
    }

    private fun getStudentNumberUserId(): String {
        return getTrimmedStudentNumber()
    }

    /**
     * Returns an empty string when the config says no user id is added; otherwise it makes the
     * same choice as getUserId.
     */
    private fun getOptionalUserId(): String {
        return when {
            surveyConfigProvider.shouldAddUserIdInRequest() -> {
                when {
                    surveyConfigProvider.shouldUseStudentNumberAsUserId() -> getTrimmedStudentNumber()
                    else -> getTrimmedUsername()
                }
            }
            else -> ""
        }
    }

    /**
     * Unlike getOptionalUserId, this always returns an id: the trimmed student number or, when the
     * config says not to use it, the trimmed username.
     */
    private fun getUserId(): String {
        return when {
            surveyConfigProvider.shouldUseStudentNumberAsUserId() -> getTrimmedStudentNumber()
            else -> getTrimmedUsername()
        }
    }

    fun sendUserInfo() {
        // The response is ignored through the shared NoOpCallback, so this only sends the request
        // with the user's identifiers.
        val call = userApi.getSurveys(getTrimmedStudentNumber(), getUserId())
        call.enqueue(NoOpCallback.NO_OP_CALLBACK)
    }

    fun getSurveyQuestions(surveyUniqueName: String): LiveData<Resource<List<QuestionEntity>>> {
        // The student number is always sent; the second id may be empty, depending on the survey
        // config.
        val call = userApi.getSurveyQuestions(surveyUniqueName,
                getStudentNumberUserId(),
                getOptionalUserId())
        return createLiveDataOnce(call)
    }

    fun getSurveys(forceUpdate: Boolean): MutableLiveData<Resource<List<Survey>>> {
        val call = userApi.getSurveys(getTrimmedStudentNumber(), getUserId())
        return createLiveDataForced(call, forceUpdate)
    }

    fun subscribeToSurveys(consumer: Consumer<List<Survey>>) {
        val call = userApi.getSurveys(getTrimmedStudentNumber(), getUserId())
        call.enqueue(object : NetworkCallback<List<Survey>> {
            override fun onResponse(networkResponse: NetworkResponse<List<Survey>>) {
                // The consumer runs only when data arrives; on failure nothing reaches it. An
                // error is logged only when an error object is present and its status code is not
                // -200.
                if (networkResponse.data != null) {
                    consumer.accept(networkResponse.data)
                } else if (networkResponse.networkingError != null && networkResponse.networkingError.statusCode != -200) {
                    val errorMsg = "${tag}getSurveys_onResponse: Network call not successful. ErrorCode:" +
                            networkResponse.networkingError.statusCode +
                            " msg:" +
                            networkResponse.networkingError.message
                    logError(errorMsg, Exception(errorMsg))
                }
            }
        })
    }

    fun submitSurveyAnswers(surveyUniqueName: String,
                            questionEntities: List<QuestionEntity>,
                            starAnswers: List<StarAnswer>): MutableLiveData<Resource<ResponseBody>> {
        // Answers are matched to questions by position; see buildSurveyAnswerJson.
        val answerJSON = buildSurveyAnswerJson(questionEntities, starAnswers)
        val call = userApi.submitSurveyAnswers(surveyUniqueName,
                answerJSON,
                getStudentNumberUserId(),
                getOptionalUserId())
        return createLiveDataOnce(call)
    }

    /**
     * Pairs originalQuestions[i] with answeredQuestions[i]. So answeredQuestions needs at least as
     * many entries, in the same order, and every questionId must be non-null or the !! throws. Two
     * questions give an answers array of two objects, each with question_id, comment and answer,
     * plus type set to Android. No questions give an empty answers array.
     */
    private fun buildSurveyAnswerJson(originalQuestions: List<QuestionEntity>, answeredQuestions: List<StarAnswer>): JsonObject {
        val answerArray = JsonArray()
        val jsonObject = JsonObject()

        if (originalQuestions.isNotEmpty()){
            for (i in originalQuestions.indices) {
                val uniqueQuestionId = originalQuestions[i].questionId!!
                val score = answeredQuestions[i].value.toString()
                val comment = answeredQuestions[i].comment.toString()

                val childObject = JsonObject()
                childObject.addProperty("question_id", uniqueQuestionId)
                childObject.addProperty("comment", comment)
                childObject.addProperty("answer", score)

                answerArray.add(childObject)
            }
        }

        jsonObject.add("answers", answerArray)
        jsonObject.addProperty("type", "Android")

        return jsonObject
    }
}
