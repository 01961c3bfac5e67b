/*
 * Manages the student's timetable subscriptions: wizard steps, search, and creating, enabling,
 * disabling and deleting subscriptions and their options. It also keeps timetable display settings
 * in shared preferences. Most server calls go through loadOnce or createLiveDataOnce and return a
 * LiveData. getSubscriptions and removeSubscription instead attach callbacks that pass the raw
 * network response to a LiveData or to the caller. A stored hashcode lets a caller tell whether
 * the subscription list has changed since it was last saved.
 */
package com.velsazo.mijnstucommapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.velsazo.mijnstucommapp.resource.Resource
import com.velsazo.mijnstucommapp.resource.ResourceCallback
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import com.velsazo.mijnstucommapp.models.timetable.CalendarDisplayType
import com.velsazo.mijnstucommapp.models.timetable.SearchResult
import com.velsazo.mijnstucommapp.models.timetable.Subscription
import com.velsazo.mijnstucommapp.models.timetable.TimetableOption
import com.velsazo.mijnstucommapp.models.timetable.TimetableWizardItem
import app.network.callback.NetworkCallback
import app.network.callback.NetworkResponse

class SubscriptionViewModel : BaseRepository() {

    /**
     * Adapts a caller's ResourceCallback to NetworkCallback by forwarding every response
     * unchanged.
     */
    private class CallbackWrapper<T>(private val callback: ResourceCallback<Void>) : NetworkCallback<Void> {
        override fun onResponse(response: NetworkResponse<Void>) {
            callback.onResponse(response)
        }
    }

    /**
     * Every response, success or not, is written to the LiveData as a RESPONSE resource, so
     * observers can check hasData and hasError.
     */
    private class SubscriptionsLiveDataCallback<T>(private val liveData: MutableLiveData<Resource<ArrayList<Subscription>>>) : NetworkCallback<ArrayList<Subscription>> {
        override fun onResponse(networkResponse: NetworkResponse<ArrayList<Subscription>>) {
            liveData.value = Resource.success(networkResponse)
        }
    }

    fun getWizardItems(selectedWizardOption: String): MutableLiveData<Resource<ArrayList<TimetableWizardItem>>> {
        val liveData = MutableLiveData<Resource<ArrayList<TimetableWizardItem>>>()

        val parameters = JsonObject()
        parameters.addProperty("query", selectedWizardOption)

        val call = getStudentCardApi().getTimetableWizardSteps(parameters)
        loadOnce(call, liveData)

        return liveData
    }

    fun addSubscription(searchResult: SearchResult, options: MutableList<TimetableOption>?): MutableLiveData<Resource<Void>> {
        val liveData = MutableLiveData<Resource<Void>>()

        val parameters = JsonObject()
        parameters.addProperty("timetable_id", searchResult.id)

        // With null options the body holds only timetable_id, while an empty list gives an empty
        // timetable_options array. Example: options with ids a and b give timetable_options
        // ["a","b"].
        if (options != null) {
            val array = JsonArray()
            // (id) destructures each option's first component, so only that value is sent.
            for ((id) in options) {
                array.add(id)
            }

            parameters.add("timetable_options", array)
        }

        loadOnce(getStudentCardApi().createTimetableSubscription(parameters), liveData)

        return liveData
    }

    fun searchSubscriptions(type: String, searchQuery: String, searchLimit: Int) =
            createLiveDataOnce(getStudentCardApi().searchTimetable(type, searchQuery, searchLimit))


    fun setSubscriptionEnabled(childSubscription: Subscription, parentSubscription: Subscription, isEnabled: Boolean): MutableLiveData<Resource<Void>> {
        // The server receives 1 to enable the child under its parent and 0 to disable it.
        val call = getStudentCardApi().updateChildSubscription(parentSubscription.id, childSubscription.id, if (isEnabled) 1 else 0)
        return createLiveDataOnce(call)
    }

    /**
     * Toggles a child by rewriting the parent's whole option list instead of calling
     * updateChildSubscription. The child, as a TimetableOption of its id and name, is added to or
     * removed from the parent's enabled options. The resulting ids are then posted with the
     * parent's timetable_id to the same create endpoint that addSubscription uses.
     */
    fun updateEnabledOptions(childSubscription: Subscription, parentSubscription: Subscription, isEnabled: Boolean): MutableLiveData<Resource<Void>> {
        val options: List<TimetableOption>

        if (isEnabled) {
            options = parentSubscription.addEnabledTimetableOption(TimetableOption(childSubscription.id, childSubscription.name))
        } else {
            options = parentSubscription.removeEnabledTimetableOption(TimetableOption(childSubscription.id, childSubscription.name))
        }

        val parameters = JsonObject()
        parameters.addProperty("timetable_id", parentSubscription.id)

        val array = JsonArray()
        for ((id) in options) {
            array.add(id)
        }

        parameters.add("timetable_options", array)

        return createLiveDataOnce(getStudentCardApi().createTimetableSubscription(parameters))
    }

    fun getTimetableOptions(timetableSubscriptionId: String): MutableLiveData<Resource<ArrayList<TimetableOption>>> {
        val liveData = MutableLiveData<Resource<ArrayList<TimetableOption>>>()

        val parameters = JsonObject()
        parameters.addProperty("timetable_id", timetableSubscriptionId)

        val call = getStudentCardApi().getTimetableOptions(parameters)
        loadOnce(call, liveData)

        return liveData
    }

    fun getSubscriptions(): MutableLiveData<Resource<ArrayList<Subscription>>> {
        val liveData = MutableLiveData<Resource<ArrayList<Subscription>>>()
        // An idle resource is set first, so observers see a state before the response arrives;
        // load later delivers the response through SubscriptionsLiveDataCallback.
        val resource = Resource.idle<ArrayList<Subscription>>()
        liveData.value = resource

        getStudentCardApi().getTimetableSubscriptions().load(SubscriptionsLiveDataCallback<Any?>(liveData))

        return liveData
    }

    fun removeSubscription(subscription: Subscription, callback: ResourceCallback<Void>) {
        // The outcome reaches the caller only through callback; nothing is returned.
        getStudentCardApi().deleteTimetableSubscription(subscription.id).load(CallbackWrapper<Any?>(callback))
    }

    /**
     * The settings show a user who never chose day or week (UNSELECTED) the day, as the new timetable does.
     */
    fun getCalendarDisplayType(): CalendarDisplayType? {
        return SharedPreferencesLocalStorage.getInstance().calendarDisplayType.takeUnless { it == CalendarDisplayType.UNSELECTED } ?: CalendarDisplayType.DAY
    }

    fun setCalendarDisplayType(type: CalendarDisplayType?) {
        val localStorage = SharedPreferencesLocalStorage.getInstance()
        localStorage.calendarDisplayType = type
    }

    fun shouldShowFreeDays(): Boolean {
        return SharedPreferencesLocalStorage.getInstance().shouldScheduleShowFreeDays()
    }

    fun setShouldShowFreeDays(shouldShowFreeDays: Boolean) {
        SharedPreferencesLocalStorage.getInstance().setTimetableShouldShowScheduleFreeDays(shouldShowFreeDays)
    }

    fun hasSubscriptionsChanged(hashcode: Int): Boolean {
        // Compares against the value stored by setSubscriptionsHashcode and returns true on any
        // difference.
        return hashcode != SharedPreferencesLocalStorage.getInstance().timetableSubscriptionsHashcode
    }

    fun setSubscriptionsHashcode(hashcode: Int) {
        SharedPreferencesLocalStorage.getInstance().timetableSubscriptionsHashcode = hashcode
    }



    fun refresh() {
        // Clears the cache group of the timetable range call. The call is built with empty start
        // and end strings only to reach that group, and nothing is enqueued or loaded here.
        getStudentCardApi().getTimetableBetween("", "").evictGroup()
    }
}
