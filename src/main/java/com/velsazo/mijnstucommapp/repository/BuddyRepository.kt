/*
 * Sends buddy requests to the student card API and tracks, in shared preferences, whether the
 * user's buddy profile has been sent. Profile saves are built as multipart forms and report
 * through a caller's ResourceCallback. Lookups, connecting and reporting instead return LiveData
 * filled by the base class loaders. The sent flag is separate from the network calls: it changes
 * only through markBuddyProfileSentToApi and clearBuddyProfileSentToApi, not when saveBuddyProfile
 * finishes.
 */
package com.velsazo.mijnstucommapp.repository

import androidx.lifecycle.MutableLiveData
import app.network.callback.NetworkCallback
import com.google.gson.JsonObject
import com.velsazo.mijnstucommapp.models.buddy.Buddy
import com.velsazo.mijnstucommapp.models.buddy.BuddyProfile
import com.velsazo.mijnstucommapp.models.buddy.BuddyProfileRequest
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import com.velsazo.mijnstucommapp.resource.Resource
import com.velsazo.mijnstucommapp.resource.ResourceCallback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

class BuddyRepository : BaseRepository() {

    /**
     * update chooses the endpoint: true calls updateBuddyProfile and false calls
     * createBuddyProfile. Both receive the same six text fields and the optional image.
     */
    fun saveBuddyProfile(buddyProfileRequest: BuddyProfileRequest, update: Boolean, callback: ResourceCallback<BuddyProfile>) {
        val textMediaType = "text/plain".toMediaType()
        val multipartMediaType = "multipart/form-data".toMediaType()

        // Each field becomes its own text/plain request body, one for each multipart field of the
        // API call.
        val name = buddyProfileRequest.name.toRequestBody(textMediaType)
        val email = buddyProfileRequest.email.toRequestBody(textMediaType)
        val phone = buddyProfileRequest.telephone.toRequestBody(textMediaType)
        val education = buddyProfileRequest.education.toRequestBody(textMediaType)
        val hobbies = buddyProfileRequest.hobbies.toRequestBody(textMediaType)
        val comments = buddyProfileRequest.comments.toRequestBody(textMediaType)

        val image: File
        var imageRequestBody: RequestBody
        var part: MultipartBody.Part? = null
        // An empty imageUrl means no image, so part stays null and no image field is sent.
        // Otherwise the path is read as a local file and sent under the form name image, using the
        // file's own name.
        if (buddyProfileRequest.imageUrl.isNotEmpty()) {
            image = File(buddyProfileRequest.imageUrl)
            imageRequestBody = image.asRequestBody(multipartMediaType)
            part = MultipartBody.Part.createFormData("image", image.name, imageRequestBody)
        }
        val call = if (update) {
            studentCardApi.updateBuddyProfile(name, email, phone, education, hobbies, comments, part)
        } else {
            studentCardApi.createBuddyProfile(name, email, phone, education, hobbies, comments, part)
        }
        call.enqueue(BuddyProfileCallbackWrapper(callback))
    }

    fun connectToBuddy(buddyId: Int): MutableLiveData<Resource<Void>> {
        val content = JsonObject()
        content.addProperty("id", buddyId)
        val call = studentCardApi.createBuddyConnection(content)
        return createLiveDataOnce(call)
    }

    fun getBuddies(forceUpdate: Boolean): MutableLiveData<Resource<List<Buddy>>> {
        val call = studentCardApi.getBuddy()
        return createLiveDataForced(call, forceUpdate)
    }

    /**
     * Uses the same endpoint as getBuddyProfile, but hands the response to the caller's
     * NetworkCallback instead of producing LiveData.
     */
    fun fetchBuddyProfile(callback: NetworkCallback<BuddyProfile>) {
        val call = studentCardApi.getBuddyProfile()
        call.enqueue(callback)
    }

    fun getMyBuddy(): MutableLiveData<Resource<Buddy>> {
        val call = studentCardApi.getMyBuddy()
        return createLiveDataOnce(call)
    }


    fun getBuddyProfile(): MutableLiveData<Resource<BuddyProfile>> {
        val call = studentCardApi.getBuddyProfile()
        return createLiveDataOnce(call)
    }

    fun isBuddyProfileSentToApi(): Boolean {
        return SharedPreferencesLocalStorage.getInstance().isBuddyProfileSendToApi
    }

    fun clearBuddyProfileSentToApi() {
        SharedPreferencesLocalStorage.getInstance().removeBuddyProfileSendToApi()
    }

    fun reportBuddy(buddyId: Int, description: String): MutableLiveData<Resource<Void>> {
        val json = JsonObject()
        json.addProperty("id", buddyId)
        json.addProperty("description", description)
        val call = studentCardApi.reportBuddy(json)
        return createLiveDataOnce(call)
    }

    fun markBuddyProfileSentToApi() {
        SharedPreferencesLocalStorage.getInstance().setBuddyProfileSendToApi()
    }
}
