/*
 * Groups the talent-matching API calls (matches, profile steps, profile submission, vacancy
 * contact, profile deletion) with Google Places autocomplete and place lookups and an Android
 * Geocoder city lookup. API results reach callers either as LiveData from the base repository
 * helpers or through small NetworkCallback classes that pass the NetworkResponse unchanged to a
 * ResourceCallback. Callers obtain talentHash from this class and pass it back into the
 * hash-taking methods. A flag in SharedPreferences records whether the profile was sent, and
 * callers set or clear it separately; submitTalentProfile does not touch it.
 */
package com.velsazo.mijnstucommapp.repository

import android.location.Address
import android.location.Geocoder
import android.util.SparseArray
import androidx.lifecycle.LiveData
import app.network.callback.NetworkCallback
import app.network.callback.NetworkResponse
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.gson.GsonBuilder
import com.velsazo.mijnstucommapp.deserializer.TalentProfileSerializer
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import com.velsazo.mijnstucommapp.models.talent.Answer
import com.velsazo.mijnstucommapp.models.talent.Match
import com.velsazo.mijnstucommapp.models.talent.Profile
import com.velsazo.mijnstucommapp.models.talent.Step
import com.velsazo.mijnstucommapp.models.talent.VacancyContact
import com.velsazo.mijnstucommapp.resource.Resource
import com.velsazo.mijnstucommapp.resource.ResourceCallback
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijnstucommapp.util.ServiceConfigUtils
import com.velsazo.mijnstucommapp.util.logError
import com.velsazo.mijnstucommapp.util.sha512Hex
import java.security.NoSuchAlgorithmException
import java.util.Locale

class TalentRepository: BaseRepository() {
    /**
     * Used as the prefix of every log message in this class.
     */
    private val logTag = TalentRepository::class.java.simpleName

    /**
     * Async
     */
    fun sendVacancyContact(talentHash: String, matchId: Int, vacancyContact: VacancyContact): LiveData<Resource<Void>> {
        // Same request as sendVacancyContactWithCallback, but the result is observed through the
        // returned LiveData.
        return createLiveDataOnce(userApi.updateTalentMatch(talentHash, matchId, toJson(vacancyContact)))
    }

    /**
     * Async with callback
     */
    fun sendVacancyContactWithCallback(talentHash: String, matchId: Int, vacancyContact: VacancyContact, callback: ResourceCallback<Void>) {
        // A fresh VacancyContactCallback is built per request so each response reaches the
        // callback passed with it.
        userApi.updateTalentMatch(talentHash, matchId, toJson(vacancyContact)).load(VacancyContactCallback(callback))
    }

    /**
     * NetworkCallback for Vacancy Contact
     */
    private class VacancyContactCallback(private val callback: ResourceCallback<Void>): NetworkCallback<Void> {

        override fun onResponse(response: NetworkResponse<Void>) {
            callback.onResponse(response)
        }
    }

    /**
     * Delete profile
     */
    fun deleteTalentProfile(talentHash: String, callback: ResourceCallback<Void>) {
        userApi.deleteTalentProfile(talentHash).load(TalentHashCallback(callback))
    }

    /**
     * The same pass-through as VacancyContactCallback, used for the delete request.
     */
    private class TalentHashCallback(private val callback: ResourceCallback<Void>): NetworkCallback<Void> {
        override fun onResponse(response: NetworkResponse<Void>) {
            callback.onResponse(response)
        }
    }

    /**
     * Using google places api find a predictions based on a query
     * @param placesClient
     * @param searchQuery - query search text ex. `harp`
     * @param latLngBounds - geographical bounding box to bias results
     * @param listener - receives the FindAutocompletePredictionsResponse
     */
    fun getSearchPredictions(
            placesClient: PlacesClient,
            searchQuery: String,
            latLngBounds: LatLngBounds,
            listener: OnSuccessListener<FindAutocompletePredictionsResponse>) {
        // Despite the name, these bounds only bias the search through setLocationBias, so places
        // outside the box can still be returned.
        val restrict = latLngBounds
        // A new session token per call means every query starts its own autocomplete session.
        val token = AutocompleteSessionToken.newInstance()
        val RECTANGULAR_BOUNDS = RectangularBounds.newInstance(restrict)
        val request = FindAutocompletePredictionsRequest.builder()
                .setLocationBias(RECTANGULAR_BOUNDS)
                .setTypeFilter(TypeFilter.CITIES)
                .setSessionToken(token)
                .setQuery(searchQuery)
                .build()

        val task = placesClient.findAutocompletePredictions(request)
        task.addOnSuccessListener(listener)
        // Only ApiException failures are logged; any other failure is ignored, and in every
        // failure case the listener is never called.
        task.addOnFailureListener { exception ->
            if (exception is ApiException) {
                logError("${logTag}_getSearchPredictions(); onFailureListener... Message: ${exception.message}", Exception(exception))
            }
        }

    }

    /**
     * Using google maps geocoder we can get the city for the given LatLng
     * @param latLng - lat/lng of the place from which to get the city
     * @return city - String of city name. If no city is found returns empty string
     */
    fun getCityForLatLng(latLng: LatLng): String {
        var city: String = ""
        // The default locale makes the returned locality use the device language.
        val geocoder = Geocoder(ResourceUtils.getContext(), Locale.getDefault())
        try {
            // Asks for at most one address, so only the best match is considered.
            val addresses: List<Address>? = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)

            if(addresses.isNullOrEmpty()) {
                return city
            }

            val address = addresses.first()
            // locality can be null; assigning it to a non-null String then throws, the catch logs
            // it, and the method returns the empty string.
            city = address.locality
        } catch (e: Exception) {
            logError("${logTag}_getCityForLatLng() latLng: $latLng Geocoder: $geocoder",
                    Throwable(e))
        }
        return city
    }

    /**
     * Use google places API to get lat/long values for a given place
     * @param placesClient - google places client
     * @param placeId - place id to be used to fetch the place
     * @param onSuccessListener - onSuccesslistener
     *
     * The result is returned in the onSuccessListener callback as [FetchPlaceResponse]
     */
    fun getLatLongForPlace(placesClient: PlacesClient, placeId: String?, onSuccessListener: OnSuccessListener<FetchPlaceResponse>?) {
        // Only LAT_LNG is requested, so the returned Place carries coordinates and no other
        // details.
        val placeFields = listOf(Place.Field.LAT_LNG)

        // Construct a request object, passing the place ID and fields array.
        val request = FetchPlaceRequest.newInstance(placeId!!, placeFields)

        val task = placesClient.fetchPlace(request)
        // A null listener also throws here, but only after fetchPlace has already started the
        // request.
        task.addOnSuccessListener(onSuccessListener!!)
        task.addOnFailureListener { exception ->
            if (exception is ApiException) {
                val apiException: ApiException = exception
                val statusCode = apiException.statusCode
                // Handle error with given status code.
                logError("${logTag}_getLatLongForPlace(); error retrieving latlong. " +
                        "Statuscode of APIException: $statusCode. " +
                        "Message: ${apiException.message}",
                        Exception(exception))
            }
        }
    }

    /**
     * Get the TalentMatches for the current profile
     */
    fun getMatches(talentHash: String, isManualRefresh: Boolean): LiveData<Resource<List<Match>>> {
        // isManualRefresh is passed through to the createLiveDataForced call.
        return createLiveDataForced(userApi.getTalentMatches(talentHash), isManualRefresh)
    }

    /**
     *  Async
     */
    fun getStep(step: Int, matchId: Int?, callback: ResourceCallback<Step?>) {
        // matchId may be null and is handed to the API unchanged along with the step number.
        userApi.getTalentProfileStep(step, matchId).load(TalentStepCallback(callback))
    }

    /**
     * Typed with Step? so a response without a body reaches the callback as null.
     */
    private class TalentStepCallback(private val callback: ResourceCallback<Step?>): NetworkCallback<Step?> {

        override fun onResponse(networkResponse: NetworkResponse<Step?>) {
            callback.onResponse(networkResponse)
        }
    }

    /**
     * Recomputed on every read from the stored student number and the service token, e.g. "123"
     * and "abc" hash the string "123abc".
     */
    val talentHash: String
        get() {
            val studentNumber = SharedPreferencesLocalStorage.getInstance().studentNumber
            val clientToken = ServiceConfigUtils.getTerraToken()
            try {
                return sha512Hex(studentNumber + clientToken)
            } catch (e: NoSuchAlgorithmException) {
                logError(
                    "$logTag" +
                            "_getTalentHash() studentNumber: $studentNumber",
                    NoSuchAlgorithmException(e)
                )
            }
            // Reached only when hashing failed; null.toString() is the four-character string
            // "null", whereas SpaceRepository falls back to an empty string.
            return null.toString()
        }

    /**
     * Reads the persisted flag that markTalentProfileSentToApi and clearTalentProfileSentFlag
     * write.
     */
    val isTalentProfileSentToApi: Boolean
        get() = SharedPreferencesLocalStorage.getInstance().isTalentProfileSendToApi()

    fun submitTalentProfile(talentHash: String, finalAnswers: SparseArray<List<Answer>>, callback: ResourceCallback<Void>) {
        val profile = Profile(talentHash,
                              finalAnswers)
        val gsonBuilder = GsonBuilder()
        // Registering TalentProfileSerializer makes Gson turn Profile into JSON with that
        // serializer instead of its default reflection over the fields.
        gsonBuilder.registerTypeAdapter(Profile::class.java,
                                        TalentProfileSerializer())
        // toJsonTree yields a JsonElement, which is sent as the request body.
        val postJson = gsonBuilder.create().toJsonTree(profile)
        userApi.updateTalentProfile(talentHash, postJson).load(TalentProfileCallback(callback))
    }

    private class TalentProfileCallback(private val callback: ResourceCallback<Void>): NetworkCallback<Void> {
        override fun onResponse(response: NetworkResponse<Void>) {
            callback.onResponse(response)
        }
    }

    /**
     * Removes the sent flag, so isTalentProfileSentToApi reads false afterwards.
     */
    fun clearTalentProfileSentFlag() {
        SharedPreferencesLocalStorage.getInstance().removeTalentProfileSendToApi()
    }

    /**
     * Callers must set this themselves, for example after a successful submitTalentProfile
     * response.
     */
    fun markTalentProfileSentToApi() {
        SharedPreferencesLocalStorage.getInstance().setTalentProfileSendToApi()
    }
}
