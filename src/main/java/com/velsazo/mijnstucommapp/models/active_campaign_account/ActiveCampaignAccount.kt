/*
 * Holds a person's name, institution, job title, phone, email and tags, all optional, plus an
 * opt-in flag that defaults to false.
 */
package com.velsazo.mijnstucommapp.models.active_campaign_account

data class ActiveCampaignAccount(
    var firstName: String? = null,
    var educationalInstitution: String? = null,
    var phone: String? = null,
    var tags: String? = null,
    var emailAddress: String? = null,
    var lastName: String? = null,
    var jobTitle: String? = null,
    var optIn: Boolean = false,
)
