/*
 * Subscribes an ActiveCampaignAccount as a contact through the core API and returns LiveData that
 * the base class loads once.
 */
package com.velsazo.mijnstucommapp.repository

import androidx.lifecycle.MutableLiveData
import com.velsazo.mijnstucommapp.models.active_campaign_account.ActiveCampaignAccount
import com.velsazo.mijnstucommapp.resource.Resource

class CampaignRepository : BaseRepository() {

    fun subscribeToCampaign(account: ActiveCampaignAccount): MutableLiveData<Resource<Void>> {
        val result = MutableLiveData<Resource<Void>>()
        // Missing account fields are sent as empty strings, and the source is always the fixed
        // value Demo-app. optIn is passed as is.
        val call = coreApi.subscribeContact(account.firstName.orEmpty(),
                account.educationalInstitution.orEmpty(),
                account.phone.orEmpty(),
                "Demo-app",
                account.emailAddress.orEmpty(),
                account.lastName.orEmpty(),
                account.jobTitle.orEmpty(),
                account.optIn)
        loadOnce(call, result)
        return result
    }

}
