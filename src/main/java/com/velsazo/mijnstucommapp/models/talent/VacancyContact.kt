/*
 * Pairs a contact with an appointment preference, which Gson reads from the appointment_preference
 * key.
 */
package com.velsazo.mijnstucommapp.models.talent

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class VacancyContact(
    val contact: Contact,
    @SerializedName("appointment_preference")
    val appointmentPreference: IDName
) : Serializable
