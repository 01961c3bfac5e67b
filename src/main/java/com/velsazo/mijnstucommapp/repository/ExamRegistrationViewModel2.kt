/*
 * Reads exam registrations, flat or grouped, and registers or unregisters the student for an exam.
 * Both read methods map the registration type to a server filter and pass the call to loadForced
 * with noCache. Register and unregister send a one-element JSON array holding the exam id through
 * loadOnce. prefetchRegistrations enqueues the ALL query with a callback that ignores the
 * response.
 */
package com.velsazo.mijnstucommapp.repository

import androidx.lifecycle.MutableLiveData
import app.network.call.CacheableCall
import app.network.callback.NetworkCallback
import app.network.callback.NetworkResponse
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.velsazo.mijnstucommapp.resource.Resource
import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistration
import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistrationGroup

class ExamRegistrationRepository : BaseRepository() {

    /**
     * ALL maps to the same my_reg query as REGISTERED, so the prefetch issues the same request
     * that a later getExamRegistrations makes for either of those types.
     */
    fun prefetchRegistrations() {
        fetchRegistrations(ExamRegistrationType.ALL).enqueue(EmptyCallback.INSTANCE)
    }

    fun getExamRegistrations(type: ExamRegistrationType, noCache: Boolean): MutableLiveData<Resource<List<ExamRegistration>?>> {
        val liveData = MutableLiveData<Resource<List<ExamRegistration>?>>()

        val call = fetchRegistrations(type)

        loadForced(call, liveData, noCache)

        return liveData
    }

    fun getExamRegistrationGroups(type: ExamRegistrationType, noCache: Boolean): MutableLiveData<Resource<List<ExamRegistrationGroup>?>> {
        val liveData = MutableLiveData<Resource<List<ExamRegistrationGroup>?>>()

        val call = fetchRegistrationGroups(type)

        loadForced(call, liveData, noCache)

        return liveData
    }

    fun registerForExam(examRegistration: ExamRegistration): MutableLiveData<Resource<Void>> {
        val liveData = MutableLiveData<Resource<Void>>()

        // Registering and unregistering send the same body shape; only the endpoint differs.
        loadOnce(studentCardApi.registerExamRegistration(createIdRequest(examRegistration.id)), liveData)

        return liveData
    }

    fun unregisterFromExam(examRegistration: ExamRegistration): MutableLiveData<Resource<Void>> {
        val liveData = MutableLiveData<Resource<Void>>()

        loadOnce(studentCardApi.deleteExamRegistration(createIdRequest(examRegistration.id)), liveData)

        return liveData
    }

    private fun fetchRegistrations(examRegistrationType: ExamRegistrationType): CacheableCall<List<ExamRegistration>> {
        return when (examRegistrationType) {
            // ALL and REGISTERED both ask for my_reg, so ALL returns the same set as REGISTERED;
            // NOT_REGISTERED asks for within_registration_period.
            ExamRegistrationType.ALL, ExamRegistrationType.REGISTERED -> studentCardApi.getExamRegistrations("my_reg")
            ExamRegistrationType.NOT_REGISTERED -> studentCardApi.getExamRegistrations("within_registration_period")
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun fetchRegistrationGroups(examRegistrationType: ExamRegistrationType): CacheableCall<List<ExamRegistrationGroup>> {
        return when (examRegistrationType) {
            // Uses the same type-to-filter mapping as fetchRegistrations, against the grouped
            // endpoint.
            ExamRegistrationType.ALL, ExamRegistrationType.REGISTERED -> studentCardApi.getGroupedExamRegistrations("my_reg")
            ExamRegistrationType.NOT_REGISTERED -> studentCardApi.getGroupedExamRegistrations("within_registration_period")
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Example: id "42" becomes the body [{"id":"42"}].
     */
    private fun createIdRequest(id: String): JsonArray {
        val jsonObject = JsonObject()
        jsonObject.addProperty("id", id)

        val jsonArray = JsonArray()
        jsonArray.add(jsonObject)
        return jsonArray
    }

    /**
     * A generic no-op callback. Its single INSTANCE is typed for the exam registration list and shared by every prefetch.
     */
    private class EmptyCallback<T> : NetworkCallback<T> {
        override fun onResponse(response: NetworkResponse<T>) {
        }

        companion object {
            val INSTANCE = EmptyCallback<List<ExamRegistration>>()
        }
    }

    enum class ExamRegistrationType {
        ALL, REGISTERED, NOT_REGISTERED
    }
}
