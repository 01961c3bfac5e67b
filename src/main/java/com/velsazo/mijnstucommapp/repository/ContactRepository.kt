/*
 * Exposes the contacts request as LiveData by handing the API call and the caller's manual-refresh
 * flag to createLiveDataForced from BaseRepository.
 */
package com.velsazo.mijnstucommapp.repository

import androidx.lifecycle.MutableLiveData
import com.velsazo.mijnstucommapp.models.contacts.Contact
import com.velsazo.mijnstucommapp.resource.Resource

class ContactRepository: BaseRepository() {

    /**
     * Fetch explorer contacts
     */
    fun getContacts(isManualRefresh: Boolean): MutableLiveData<Resource<List<Contact>>> {
        return createLiveDataForced(studentCardApi.getContacts(), isManualRefresh)
    }
}
